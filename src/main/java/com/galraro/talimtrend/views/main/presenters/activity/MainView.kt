/*
 * Marks the main screen's view contract so that each command it inherits from BaseMvpView runs
 * once and is not replayed.
 */
package com.galraro.talimtrend.views.main.presenters.activity

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface MainView : BaseMvpView{

}
