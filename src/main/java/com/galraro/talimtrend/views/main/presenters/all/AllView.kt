/*
 * Empty view contract for the All screen; under OneExecutionStateStrategy, any command is applied
 * once and then dropped.
 */
package com.galraro.talimtrend.views.main.presenters.all

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AllView : MvpView
