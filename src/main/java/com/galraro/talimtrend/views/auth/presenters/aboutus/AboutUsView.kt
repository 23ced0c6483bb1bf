/*
 * Declares the single screen call a presenter uses to hand an About record to its view; the call
 * is delivered once and is not replayed.
 */
package com.galraro.talimtrend.views.auth.presenters.aboutus

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView
import com.galraro.talimtrend.model.auth.login.About

@StateStrategyType(OneExecutionStateStrategy::class)
interface AboutUsView : BaseMvpView {

    fun putAboutUs(about: About)

}
