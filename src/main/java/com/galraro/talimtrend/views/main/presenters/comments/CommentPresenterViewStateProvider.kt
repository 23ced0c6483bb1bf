/*
 * Supplies CommentPresenter with its view state: each call returns a new CommentView$$State, which
 * relays the presenter's commands to views.
 */
package com.galraro.talimtrend.views.main.presenters.comments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CommentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CommentView$$State`()
}
