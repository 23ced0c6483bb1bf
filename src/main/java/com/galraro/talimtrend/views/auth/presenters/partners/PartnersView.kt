/*
 * Declares the one screen-specific view call. OneExecutionStateStrategy makes each command reach
 * an attached view once and not be replayed when a view reattaches.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView
import com.galraro.talimtrend.model.auth.login.About

@StateStrategyType(OneExecutionStateStrategy::class)
interface PartnersView : BaseMvpView {
    fun putPartners(about: About)
}
