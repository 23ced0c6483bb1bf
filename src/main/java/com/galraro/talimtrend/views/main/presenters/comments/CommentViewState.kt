/*
 * Sits between the presenter and its views. Each method wraps its call in a command, records it
 * with beforeApply, calls every attached view, then calls afterApply, which under the
 * one-execution strategy removes the command. Both methods follow this same pattern.
 */
package com.galraro.talimtrend.views.main.presenters.comments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video_page.comment.Comment

class `CommentView$$State` : MvpViewState<CommentView>(), CommentView {
    override fun setComment(data: List<Comment>) {
        val command = SetCommentCommand(data)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and is applied to the next
        // view that attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.setComment(data)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetCommentCommand(val data: List<Comment>): ViewCommand<CommentView>(
        "setComment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CommentView) {
            view.setComment(data)
        }
    }



    override fun sendComment() {
        val command = SendCommentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.sendComment()
        }

        mViewCommands.afterApply(command)
    }

    inner class SendCommentCommand : ViewCommand<CommentView>(
        "sendComment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CommentView) {
            view.sendComment()
        }
    }
}
