/*
 * Gives Moxy the view state for PartnersPresenter: each call returns a new PartnersView$$State,
 * and the presenter's viewState calls go through it.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PartnersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PartnersView$$State`()
    }
}
