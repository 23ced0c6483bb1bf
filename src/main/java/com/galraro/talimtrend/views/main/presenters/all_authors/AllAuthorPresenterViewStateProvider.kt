/*
 * Supplies Moxy with a new AllAuthorView$$State every time AllAuthorPresenter asks for a view
 * state.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AllAuthorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllAuthorView$$State`()
    }
}
