/*
 * Gives Moxy a new LoginView$$State when MoxyReflector.getViewState looks this class up by name
 * for LoginPresenter.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `LoginView$$State`()
}
