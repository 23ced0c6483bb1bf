/*
 * Turns each setCategoryAdapter call into a command that is sent to all attached views and,
 * because the strategy is one-execution, kept only until it has been delivered once.
 */
package com.galraro.talimtrend.views.main.presenters.all_categories

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video.AllItemData

class `AllCategoryView$$State`: MvpViewState<AllCategoryView>(), AllCategoryView {
    override fun setCategoryAdapter(list: List<AllItemData>) {
        val command = SetCategoryAdapterCommand(list)

        // beforeApply stores the command first. If no view is attached yet, it stays stored so a
        // view that attaches later gets it.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.setCategoryAdapter(list)
        }

        // With OneExecutionStateStrategy this removes the command once it has been delivered, so
        // it is not delivered again.
        mViewCommands.afterApply(command)
    }

    inner class SetCategoryAdapterCommand(@JvmField val data: List<AllItemData>) :ViewCommand<AllCategoryView>(
        "setCategoryAdapter",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: AllCategoryView) {
            view.setCategoryAdapter(data)
        }
    }
}
