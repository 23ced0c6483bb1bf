/*
 * Callbacks the presenter uses to update the author page.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Data

/**
 * Under OneExecutionStateStrategy, each command reaches an attached view once and is not replayed
 * when the view is recreated.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AuthorPageView : MvpView {
    fun setAuthorPage(data:Author)
    fun setVideoAdapter(data:List<Data>)
}
