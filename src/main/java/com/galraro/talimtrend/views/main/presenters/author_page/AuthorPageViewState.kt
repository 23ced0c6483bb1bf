/*
 * Stands between AuthorPagePresenter and its views. Each AuthorPageView call is wrapped in a
 * ViewCommand, passed to every attached view, and tracked by the one-execution strategy so that it
 * runs only once.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Data

class `AuthorPageView$$State` : MvpViewState<AuthorPageView>(), AuthorPageView {
    inner class SetAuthorPageCommand(val data: Author) : ViewCommand<AuthorPageView>("setAuthorPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorPageView) {
            view.setAuthorPage(data)
        }
    }
    inner class SetVideoAdapterCommand(val data: List<com.galraro.talimtrend.model.main.channel.Data>) : ViewCommand<AuthorPageView>("setVideoAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorPageView) {
            view.setVideoAdapter(data)
        }

    }

    override fun setAuthorPage(author: Author) {
        val viewCommand = SetAuthorPageCommand(author)
        // beforeApply queues the command first. If no view is attached, the early return leaves it
        // queued, so it is applied when a view attaches.
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.setAuthorPage(author)
        }
        // afterApply drops the command once the views have received it, so it is not replayed.
        mViewCommands.afterApply(viewCommand)
    }

    override fun setVideoAdapter(list: List<com.galraro.talimtrend.model.main.channel.Data>) {
        val viewCommand = SetVideoAdapterCommand(list)
        // Uses the same queue-then-deliver order as setAuthorPage.
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.setVideoAdapter(list)
        }
        mViewCommands.afterApply(viewCommand)
    }

}
