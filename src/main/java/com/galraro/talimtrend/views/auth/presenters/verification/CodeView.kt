/*
 * Commands a presenter sends to its view, on top of BaseMvpView; OneExecutionStateStrategy runs
 * each call once on an attached view and never replays it.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface CodeView : BaseMvpView {
    fun openFinishDialog()
    fun showErrorMessage(message: String)
    fun startTimer()
    fun openPasswordChange()
    fun showSuccess()
}
