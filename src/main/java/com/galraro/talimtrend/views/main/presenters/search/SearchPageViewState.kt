/*
 * Queues SearchPageView calls and forwards them for the presenter. Each interface method wraps its
 * argument in a matching command object and registers it with the command queue. It then calls
 * every attached view directly and tells the queue the command was applied. A command's apply
 * repeats the call when the queue later delivers it to a view that attaches afterwards.
 */
package com.galraro.talimtrend.views.main.presenters.search

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.search.Helper
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.video.AllItemData

class `SearchPageView$$State` : MvpViewState<SearchPageView>(), SearchPageView {
    /**
     * Stores the list so the call can be replayed; the name string identifies the command, and the
     * class sets its delivery strategy.
     */
    inner class SetCategoryAdapterCommand(val data: List<AllItemData>) : ViewCommand<SearchPageView>("setCategoryAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchPageView) {
            view.setCategoryAdapter(data)
        }
    }

    inner class SetVideoAdapterCommand(val data: List<SearchItem>) : ViewCommand<SearchPageView>("setVideoAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchPageView) {
            view.setVideoAdapter(data)
        }
    }

    inner class SetHistoryAdapterCommand(val data: List<History>) : ViewCommand<SearchPageView>("setHistoryAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchPageView) {
            view.setHistoryAdapter(data)
        }
    }

    inner class SetSearchHelperCommand(val data: List<Helper>) : ViewCommand<SearchPageView>("setSearchHelper", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchPageView) {
            view.setSearchHelper(data)
        }
    }
    /**
     * The name string keeps the view method's spelling, visibleHistory.
     */
    inner class VisibleHistoryCommand(val visible:Boolean) : ViewCommand<SearchPageView>("visibleHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchPageView) {
            view.visibleHistory(visible)
        }
    }

    /**
     * beforeApply comes first so the command is kept even when no view is attached. Returning
     * early then skips afterApply, which leaves the command queued for the next view to attach,
     * where the one-execution strategy runs it once.
     */
    override fun setCategoryAdapter(list: List<AllItemData>) {
        val command = SetCategoryAdapterCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // Views are called directly here rather than through the command, with the same effect.
        for (view in mViews) {
            view.setCategoryAdapter(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same sequence as setCategoryAdapter, for video search results.
     */
    override fun setVideoAdapter(list: List<SearchItem>) {
        val command = SetVideoAdapterCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.setVideoAdapter(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same sequence, for search history.
     */
    override fun setHistoryAdapter(list: List<History>) {
        val command = SetHistoryAdapterCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setHistoryAdapter(list)
        }
        mViewCommands.afterApply(command)
    }

    override fun setSearchHelper(list: List<Helper>) {
        val command = SetSearchHelperCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setSearchHelper(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same sequence, for history visibility; the flag is captured in the command, so a later view
     * gets the same value.
     */
    override fun visibleHistory(visible: Boolean) {
        val command = VisibleHistoryCommand(visible)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.visibleHistory(visible)
        }
        mViewCommands.afterApply(command)
    }
}
