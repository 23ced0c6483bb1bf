/*
 * Moxy view state for VideoPageView. Each setter wraps its argument in a command and registers it
 * through beforeApply. If no view is attached, it stops there and leaves the command queued.
 * Otherwise it calls the same method on every attached view and then calls afterApply. Under
 * OneExecutionStateStrategy, a queued command runs once when a view attaches, and a delivered one
 * is not replayed on later attaches.
 */
package com.galraro.talimtrend.views.main.presenters.video_page

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video_page.VideoPage
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

open class `VideoPageView$$State`: MvpViewState<VideoPageView>(), VideoPageView{
    /**
     * Replays setVideoInfo with the stored page when the strategy delivers the queued command.
     */
    open inner class SetVideoInfoCommand(val data: VideoPage) : ViewCommand<VideoPageView>(
        "setVideoInfo",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VideoPageView) { view.setVideoInfo(data) }
    }

    override fun setVideoInfo(page: VideoPage) {
        val setVideoInfoCommand = SetVideoInfoCommand(page)
        mViewCommands.beforeApply(setVideoInfoCommand)

        // The command stays queued, so the next view to attach still receives it once.
        if (hasNotView()) return

        mViews.forEach { it.setVideoInfo(page) }

        // Lets the strategy remove the delivered command so a re-attached view does not get it
        // again.
        mViewCommands.afterApply(setVideoInfoCommand)
    }

    open inner class SetCommentCommand(val data: List<Comment>) : ViewCommand<VideoPageView>(
        "setComment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VideoPageView) {
            view.setComment(data)
        }

    }

    override fun setComment(list: List<Comment>) {
        val setCommentCommand = SetCommentCommand(list)

        mViewCommands.beforeApply(setCommentCommand)

        if (hasNotView()) return

        mViews.forEach { it.setComment(list) }

        mViewCommands.afterApply(setCommentCommand)
    }

    open inner class SetRecommendedCommand(val data: List<RecommendedVideo>): ViewCommand<VideoPageView> (
        "setRecommended",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: VideoPageView) {
            view.setRecommended(data)
        }
    }

    override fun setRecommended(list: List<RecommendedVideo>) {
        val setRecommendedCommand = SetRecommendedCommand(list)
        mViewCommands.beforeApply(setRecommendedCommand)

        if (hasNotView()) return

        mViews.forEach { it.setRecommended(list) }

        mViewCommands.afterApply(setRecommendedCommand)
    }
}
