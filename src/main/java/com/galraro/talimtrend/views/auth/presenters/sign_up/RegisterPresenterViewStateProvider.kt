/*
 * Supplies Moxy with the RegisterView$$State that sits between RegisterPresenter and its attached
 * views.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RegisterPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `RegisterView$$State`()

}
