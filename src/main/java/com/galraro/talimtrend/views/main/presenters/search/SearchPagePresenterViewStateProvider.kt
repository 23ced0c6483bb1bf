/*
 * Supplies the Moxy framework with a new SearchPageView$$State object to serve as
 * SearchPagePresenter's view state.
 */
package com.galraro.talimtrend.views.main.presenters.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SearchPagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SearchPageView$$State`()
}
