package com.galraro.talimtrend.views.auth.presenters.aboutus

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name.
class `AboutUsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Supplies the view-state class that records view commands and replays them to reattached
     * views.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `AboutUsView$$State`()

}
