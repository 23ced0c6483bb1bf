/*
 * Moxy view state that passes setAuthorAdapter from the presenter to the attached views. It wraps
 * each call in a command object, so the command queue can keep it while no view is attached.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video.AllItemData

class `AllAuthorView$$State` : MvpViewState<AllAuthorView>(), AllAuthorView {
    override fun setAuthorAdapter(data: List<AllItemData>) {
        val command = SetAuthorAdapterCommand(data)
        // beforeApply runs before the no-view check, so the command is queued even when no view is
        // attached and can be applied when one attaches.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the queued command stays pending until a view
        // attaches.
        if (hasNotView()) return
        mViews.forEach { view ->
            view.setAuthorAdapter(data)
        }
        // afterApply lets the one-execution strategy remove the command from the queue once every
        // attached view has received it.
        mViewCommands.afterApply(command)
    }

    inner class SetAuthorAdapterCommand(val data: List<AllItemData>)
        : ViewCommand<AllAuthorView>("setAuthorAdapter", OneExecutionStateStrategy::class.java) {
        /**
         * Used when a queued command is replayed to a view that attaches later.
         */
        override fun apply(view: AllAuthorView) {
            view.setAuthorAdapter(data)
        }

    }
}
