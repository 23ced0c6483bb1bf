package com.galraro.talimtrend.views.auth.presenters.change_info

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy looks this class up by its name
class `ChangePresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * A fresh command queue is built on every call, so no two presenters share queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `ChangeView$$State`()
    }
}
