/*
 * Returns a new AdditionView$$State on each call, and the presenter uses it as the viewState that
 * queues its view commands.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AdditionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AdditionView$$State`()
    }
}
