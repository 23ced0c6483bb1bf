/*
 * Lists the commands the presenter sends to the comment screen. Under the one-execution strategy,
 * a command sent while no view is attached waits, runs once on attach, then is dropped.
 */
package com.galraro.talimtrend.views.main.presenters.comments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video_page.comment.Comment

@StateStrategyType(OneExecutionStateStrategy::class)
interface CommentView: MvpView {
    fun sendComment()
fun setComment (data:List<Comment>)
}
