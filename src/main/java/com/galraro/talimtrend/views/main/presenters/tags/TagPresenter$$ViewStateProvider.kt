/*
 * Supplies TagPresenter with a new TagView$$State on each call, so the presenter's view calls go
 * through that command queue.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TagPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `TagView$$State`()
}
