/*
 * Lists the two calls the presenter makes on the category screen. Under OneExecutionStateStrategy,
 * set for the whole interface, each call reaches a view once and is not replayed on later
 * attaches.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.channel.Data

@StateStrategyType(OneExecutionStateStrategy::class)
interface CategoryPageView: MvpView {
    fun setVideoAdapter(data: List<Data>)
    fun setCategoryPage(data: Category)
}
