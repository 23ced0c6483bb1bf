/*
 * View contract for the language sheet; it adds no methods to BaseMvpView, and its commands run
 * once.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ChangeLangView : BaseMvpView{


}
