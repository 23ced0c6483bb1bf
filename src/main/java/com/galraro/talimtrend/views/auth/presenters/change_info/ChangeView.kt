/*
 * Screen contract for profile editing that ChangePresenter drives; the interface-level
 * OneExecutionStateStrategy delivers each call once and queues it while no view is attached.
 */
package com.galraro.talimtrend.views.auth.presenters.change_info

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ChangeView : BaseMvpView {
    fun showMessage(text: String, color: Int)
    fun refreshProfile()
    fun openVerifyCode()
    fun showErrorMessage(text: String)
}
