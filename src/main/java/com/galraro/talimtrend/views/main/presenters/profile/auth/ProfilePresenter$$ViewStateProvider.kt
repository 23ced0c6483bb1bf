/*
 * Supplies Moxy with a new ProfileView$$State, the command-buffering view state through which
 * ProfilePresenter's view calls pass.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }
}
