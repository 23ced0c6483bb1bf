/*
 * Gives Moxy a new CodeView$$State as CodePresenter's viewState, the object through which its
 * commands reach the view.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CodeView$$State`()
    }
}
