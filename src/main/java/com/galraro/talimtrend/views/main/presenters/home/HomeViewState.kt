/*
 * Sits between the presenter and the attached HomeViews. Each call wraps its arguments in a
 * command and records it with beforeApply. It then forwards the call to every attached view, and
 * afterApply lets the strategy drop the command.
 */
package com.galraro.talimtrend.views.main.presenters.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {
    override fun setVideoAdapter(data: MutableList<RecommendedVideo>, size: Int) {
        val command = SetVideoAdapterCommand(data, size)
        mViewCommands.beforeApply(command)
        // This return skips afterApply, so the recorded command stays queued until a view
        // attaches.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setVideoAdapter(data, size)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPageProgress(show: Boolean) {
        val command = ShowPageProgressCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPageProgress(show)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * The command classes store the arguments so the queue can replay the call on a view that
     * attaches later.
     */
    inner class SetVideoAdapterCommand(val data: MutableList<RecommendedVideo>,val size: Int) : ViewCommand<HomeView>("setVideoAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setVideoAdapter(data, size)
        }
    }
    inner class ShowPageProgressCommand(val show: Boolean) : ViewCommand<HomeView>("showPageProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showPageProgress(show)
        }
    }
}
