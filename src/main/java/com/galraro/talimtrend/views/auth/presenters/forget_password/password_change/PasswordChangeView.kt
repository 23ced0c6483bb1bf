/*
 * Contract the password-change presenter drives: success, or an error message. Both use
 * OneExecutionStateStrategy, so each command is delivered once.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface PasswordChangeView: BaseMvpView {
    fun showSuccess()
    fun showErrorMessage(message: String)
}
