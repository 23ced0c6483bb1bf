package com.galraro.talimtrend.views.main.presenters.all_categories

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.video.AllItemData

/**
 * View - интерфейс. Отвечает за манипуляцию с вью для взаимодействия с Presenter.
 */


@StateStrategyType(OneExecutionStateStrategy::class)
interface AllCategoryView: MvpView {
    /**
     * Under OneExecutionStateStrategy, a call made while no view is attached waits for the next
     * attach. After it runs once, it is not replayed.
     */
    fun setCategoryAdapter(data: List<AllItemData>)

}
