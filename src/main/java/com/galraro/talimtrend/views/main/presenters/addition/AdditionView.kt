/*
 * Adds showSuccess for the favorites sheet to the calls inherited from BaseMvpView, and each of
 * these is delivered once under the one-execution strategy.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AdditionView : BaseMvpView {

    fun showSuccess(message: String)

}
