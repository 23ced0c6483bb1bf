/*
 * Gives Moxy the view state for AuthorPagePresenter: each call returns a new
 * AuthorPageView$$State, which queues commands for the view.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorPagePresenter$$ViewStateProvider`  : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorPageView$$State`()
    }

}
