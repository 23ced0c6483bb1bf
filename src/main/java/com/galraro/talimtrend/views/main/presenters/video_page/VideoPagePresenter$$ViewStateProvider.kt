package com.galraro.talimtrend.views.main.presenters.video_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name
open class `VideoPagePresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * Each call builds a new command queue that delivers view calls to attached views.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VideoPageView$$State`()
    }
}
