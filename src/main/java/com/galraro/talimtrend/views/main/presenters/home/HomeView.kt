/*
 * Home screen contract. Under the one-execution strategy, a command sent while no view is attached
 * waits and is applied once.
 */
package com.galraro.talimtrend.views.main.presenters.home

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

@StateStrategyType(OneExecutionStateStrategy::class)
interface HomeView: MvpView {
    fun setVideoAdapter(data: MutableList<RecommendedVideo>, size: Int)
    fun showPageProgress(show: Boolean)
}
