/*
 * Supplies Moxy with the view state for AllPresenter, a new AllView$$State on every getViewState
 * call.
 */
package com.galraro.talimtrend.views.main.presenters.all

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AllPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllView$$State`()
    }
}
