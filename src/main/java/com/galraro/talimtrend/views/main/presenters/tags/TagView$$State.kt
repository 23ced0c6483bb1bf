/*
 * Sits between TagPresenter and its attached views: each TagView call is wrapped in a command,
 * recorded in the command queue, then forwarded to every attached view. Under the one-execution
 * strategy, a command that reaches a view is dropped after being applied. A command issued while
 * no view is attached stays queued and is replayed through its apply method when a view attaches.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video.AllItemData

class `TagView$$State` : MvpViewState<TagView>(), TagView {

    override fun setTagAdapter(list: List<TagItem>) {
        val setTagCommand = SetTagAdapterCommand(list)
        // Recorded before the view check so that the call is not lost while no view is attached.
        mViewCommands.beforeApply(setTagCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setTagAdapter(list)
        }
        // Reached only when views were present; the strategy then removes the command from the
        // queue.
        mViewCommands.afterApply(setTagCommand)
    }

    override fun setCategoryAdapter(list: List<AllItemData>) {
        val setCategoryAdapterCommand = SetCategoryAdapterCommand(list)
        mViewCommands.beforeApply(setCategoryAdapterCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setCategoryAdapter(list)
        }
        mViewCommands.afterApply(setCategoryAdapterCommand)
    }

    override fun setVideoAdapter(list: List<SearchItem>) {
        val setVideoAdapterCommand = SetVideoAdapterCommand(list)
        mViewCommands.beforeApply(setVideoAdapterCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setVideoAdapter(list)
        }
        mViewCommands.afterApply(setVideoAdapterCommand)
    }

    /**
     * The string is the command's tag; apply replays the stored list on a view that attaches
     * later.
     */
    inner class SetTagAdapterCommand(
        val data: List<TagItem>
    ) : ViewCommand<TagView>(
        "setTagAdapter",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TagView) { view.setTagAdapter(data) }
    }

    inner class SetCategoryAdapterCommand(
        val data: List<AllItemData>
    ) : ViewCommand<TagView>(
        "setCategoryAdapter",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TagView) { view.setCategoryAdapter(data) }
    }

    inner class SetVideoAdapterCommand(
        val data: List<SearchItem>
    ) : ViewCommand<TagView>(
        "setVideoAdapter",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TagView) { view.setVideoAdapter(data) }
    }
}
