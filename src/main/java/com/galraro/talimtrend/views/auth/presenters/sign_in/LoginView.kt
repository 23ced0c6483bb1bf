/*
 * The contract LoginPresenter uses to drive the login sheet; under OneExecutionStateStrategy, each
 * command reaches a view once and is not replayed again after delivery.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface LoginView : BaseMvpView {

    fun openProfile(lang: String)

    fun showErrorMessage(message: String)
}
