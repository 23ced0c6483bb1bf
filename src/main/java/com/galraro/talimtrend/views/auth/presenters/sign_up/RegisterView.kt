/*
 * Lists the screen callbacks that RegisterPresenter drives, on top of those inherited through
 * BaseMvpView.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

/**
 * Each command is delivered once and is not replayed to a view that reattaches after receiving it.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface RegisterView: BaseMvpView {

    fun openNextDialog()
    fun showErrorMessage(message: String)

}
