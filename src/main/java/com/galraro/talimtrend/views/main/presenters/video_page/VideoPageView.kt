/*
 * Screen contract the presenter drives. The interface-wide OneExecutionStateStrategy matches the
 * strategy each command uses in VideoPageView$$State.
 */
package com.galraro.talimtrend.views.main.presenters.video_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video_page.VideoPage
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface VideoPageView: MvpView {
    fun setComment(data: List<Comment>)
    fun setVideoInfo(data: VideoPage)
    fun setRecommended(data: List<RecommendedVideo>)
}
