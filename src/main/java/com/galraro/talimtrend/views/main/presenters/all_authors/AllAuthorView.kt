/*
 * View contract for the author list; under OneExecutionStateStrategy, each setAuthorAdapter
 * command is applied once to the attached views and then dropped from the queue.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video.AllItemData

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AllAuthorView : MvpView {
    fun setAuthorAdapter(data: List<AllItemData>)
}
