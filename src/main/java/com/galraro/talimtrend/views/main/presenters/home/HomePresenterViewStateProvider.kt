/*
 * Creates the HomeView$$State that Moxy obtains through MoxyReflector for HomePresenter, located
 * by class name.
 */
package com.galraro.talimtrend.views.main.presenters.home

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `HomeView$$State`()
}
