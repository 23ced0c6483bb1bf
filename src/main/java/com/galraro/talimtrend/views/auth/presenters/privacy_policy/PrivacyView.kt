/*
 * Declares putAboutUs on top of BaseMvpView's methods. OneExecutionStateStrategy delivers each
 * command to the view once and does not replay it on reattach.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView
import com.galraro.talimtrend.model.auth.login.About

@StateStrategyType(OneExecutionStateStrategy::class)
interface PrivacyView : BaseMvpView {
    fun putAboutUs(about: About)
}
