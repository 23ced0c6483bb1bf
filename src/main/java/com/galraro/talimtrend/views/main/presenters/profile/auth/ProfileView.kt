/*
 * Declares the three calls ProfilePresenter makes on the profile screen, which ProfileView$$State
 * queues and forwards to the attached view.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

/**
 * Gives all three methods one-execution delivery, so each call reaches a view once and is not
 * replayed after that.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ProfileView : MvpView {
    fun setProfile(name: String?, avatar: String?, lang: String?, notificationsOn: Boolean)

    fun setVideoAdapter(recentVideo: List<RecommendedVideo?>?, visibility: Int)
    fun changeSwitch()
}
