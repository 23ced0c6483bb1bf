/*
 * Declares the two commands FavoritePresenter sends its screen; under OneExecutionStateStrategy
 * each command reaches a view once and is not replayed afterwards.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.favorite.FavVideo

@StateStrategyType(OneExecutionStateStrategy::class)
interface FavoriteView: MvpView {

    fun setVideoAdapter(data: List<FavVideo>)
    fun showEmptyMessage()
}
