/*
 * Gives Moxy a new PrivacyView$$State on each call; the presenter uses it as its viewState.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PrivacyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `PrivacyView$$State`()
    }
}
