/*
 * Implements FavoriteView by recording each call as a command in mViewCommands and then forwarding
 * it to every attached view. Each method wraps its arguments and calls beforeApply. It returns
 * early when no view is attached; otherwise it forwards the call and then calls afterApply.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.favorite.FavVideo

class `FavoriteView$$State` : MvpViewState<FavoriteView>(), FavoriteView {

    /**
     * Keeps the list so apply can deliver it to a view that attaches later.
     */
    inner class SetVideoAdapterCommand(
        val data: List<FavVideo>
    ) : ViewCommand<FavoriteView>("setVideoAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteView) {
            view.setVideoAdapter(data)
        }
    }

    inner class ShowEmptyMessageCommand : ViewCommand<FavoriteView>("showEmptyMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteView) {
            view.showEmptyMessage()
        }
    }

    override fun setVideoAdapter(data: List<FavVideo>) {
        val viewCommand = SetVideoAdapterCommand(data)
        mViewCommands.beforeApply(viewCommand)
        // With no view attached, afterApply is skipped and the command stays recorded for a later
        // view.
        if(hasNotView()) return

        for (view in mViews) {
            view.setVideoAdapter(data)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showEmptyMessage() {
        val viewCommand = ShowEmptyMessageCommand()
        mViewCommands.beforeApply(viewCommand)

        if(hasNotView()) return

        for (view in mViews) {
            view.showEmptyMessage()
        }

        mViewCommands.afterApply(viewCommand)
    }
}
