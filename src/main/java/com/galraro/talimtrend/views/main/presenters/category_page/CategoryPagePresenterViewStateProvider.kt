/*
 * Gives Moxy a new CategoryPageView$$State, which queues the presenter's view calls and forwards
 * them.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CategoryPagePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CategoryPageView$$State`()
    }
}
