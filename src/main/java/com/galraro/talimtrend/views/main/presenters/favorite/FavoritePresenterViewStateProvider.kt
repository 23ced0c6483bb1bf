/*
 * Supplies the view-state object that sits between FavoritePresenter and its FavoriteView, so
 * presenter commands can be recorded before a view exists.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives FavoritePresenter a new FavoriteView$$State on each call.
 */
class `FavoritePresenter$$ViewStateProvider` : ViewStateProvider (){

    override fun getViewState(): MvpViewState<out MvpView> {
        return `FavoriteView$$State`()
    }

}
