/*
 * Sits between CategoryPagePresenter and its attached views. Each method wraps its argument in a
 * command, lets the strategy record it, forwards it to every attached view and then lets the
 * strategy drop it. With no view attached, the method returns after beforeApply, so the command
 * stays queued until a view attaches.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.channel.Data

class `CategoryPageView$$State` : MvpViewState<CategoryPageView>(), CategoryPageView {

    override fun setVideoAdapter(data: List<Data>) {
        val command = SetVideoAdapterCommand(data)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews
            .forEach { it.setVideoAdapter(data) }

        mViewCommands.afterApply(command)
    }
    override fun setCategoryPage(data: Category) {
        val command = SetCategoryPageCommand(data)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews
                .forEach { it.setCategoryPage(data) }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the list so the call can be applied later. apply repeats setVideoAdapter on the given
     * view.
     */
    inner class SetVideoAdapterCommand(val data: List<Data>) : ViewCommand<CategoryPageView>("setVideoAdapter",
        OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoryPageView) =
            view.setVideoAdapter(data)
    }
    inner class SetCategoryPageCommand(val data: Category) : ViewCommand<CategoryPageView>("setCategoryPage",
        OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoryPageView) =
                view.setCategoryPage(data)
    }
}
