/*
 * Declares the five commands the search presenter sends to its screen: lists of categories,
 * videos, history and search suggestions, plus whether the history is visible.
 */
package com.galraro.talimtrend.views.main.presenters.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.search.Helper
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.video.AllItemData

/**
 * Each command is delivered once and is not replayed when a view reattaches.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface SearchPageView : MvpView {
    fun setCategoryAdapter(data: List<AllItemData>)
    fun setVideoAdapter(data: List<SearchItem>)
    fun setHistoryAdapter(data: List<History>)
    fun setSearchHelper(data: List<Helper>)
    fun visibleHistory(visible: Boolean)
}
