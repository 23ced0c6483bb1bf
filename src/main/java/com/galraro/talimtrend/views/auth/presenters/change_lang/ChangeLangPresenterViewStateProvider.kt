/*
 * Supplies Moxy with the view state for ChangeLangPresenter, returning a new ChangeLangView$$State
 * on each call.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChangeLangPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangeLangView$$State`()
    }
}
