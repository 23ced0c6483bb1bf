/*
 * Lists the three updates the tag screen accepts, each delivering one complete list. The
 * annotation makes every call a one-time command that is replayed only if no view received it.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video.AllItemData

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface TagView : MvpView {

    fun setTagAdapter(data: List<TagItem>)

    fun setCategoryAdapter(data: List<AllItemData>)

    fun setVideoAdapter(data: List<SearchItem>)
}
