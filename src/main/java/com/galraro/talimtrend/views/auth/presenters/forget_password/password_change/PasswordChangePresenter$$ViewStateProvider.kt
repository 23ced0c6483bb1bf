/*
 * Tells Moxy which view state to use for PasswordChangePresenter; each call returns a new
 * PasswordChangeView$$State.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PasswordChangePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `PasswordChangeView$$State`()
}
