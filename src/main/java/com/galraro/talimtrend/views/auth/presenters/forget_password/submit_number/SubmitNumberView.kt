/*
 * Commands the presenter sends to the fragment; under OneExecutionStateStrategy each one runs once
 * on the attached views and is not replayed after a reattach.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface SubmitNumberView : BaseMvpView{
    fun openVerifyCode()
    fun showErrorMessage(message: String)
}
