/*
 * Supplies Moxy with a new SubmitNumberView$$State, the proxy through which the presenter's
 * viewState forwards commands to attached views.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SubmitNumberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SubmitNumberView$$State`()
    }
}
