/*
 * Sits between the presenter and every attached AdditionView, turning each call into a queued
 * command so that calls made while the sheet is detached are not lost. Each override builds a
 * command with the arguments, passes it to beforeApply, returns if no view is attached, calls the
 * method on each attached view, then passes the command to afterApply. Under the one-execution
 * strategy, beforeApply queues the command and afterApply removes it. A command left behind by the
 * early return is therefore applied once, through its inner class, when a view next attaches.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `AdditionView$$State` : MvpViewState<AdditionView>(), AdditionView {

    /**
     * For example, if the favorite request finishes while the sheet is detached, the message is
     * queued here and shown once a view attaches.
     */
    override fun showSuccess(message: String) {
        val command = ShowSuccessCommand(message)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, and that is what keeps the command in the queue.
        if (hasNotView()) return

        // Each attached view receives the same message.
        for (view in mViews) {
            view.showSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The progress flag is stored unchanged, so a replayed command shows or hides the dialog just
     * as the original call asked.
     */
    override fun showProgressDialog(progress: Boolean) {
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressDialog(progress)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun openVideoPage(id: Int) {
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openVideoPage(id)
        }

        mViewCommands.afterApply(command)
    }

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openRegPage()
        }

        mViewCommands.afterApply(command)
    }

    override fun putLanguage() {
        val command = PutLanguageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.putLanguage()
        }

        mViewCommands.afterApply(command)
    }

    override fun openAddition(link: String, id: Int, isFav: Boolean) {
        val command = OpenAdditionCommand(link, id, isFav)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openAddition(link, id, isFav)
        }

        mViewCommands.afterApply(command)
    }


    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<AdditionView>(
            "openAddition",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: AdditionView) {
            view.openAddition(link, id, isFavorite)
        }
    }

    inner class PutLanguageCommand :
        ViewCommand<AdditionView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.putLanguage()
        }
    }

    inner class OpenRegPageCommand :
        ViewCommand<AdditionView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.openRegPage()
        }
    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<AdditionView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.openVideoPage(id)
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<AdditionView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.closeKeyboard(activity)
        }
    }

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<AdditionView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.showProgressDialog(progress)
        }
    }

    /**
     * Holds the toast text, and its apply replays showSuccess with that stored message on a view
     * that attaches after the call.
     */
    inner class ShowSuccessCommand(val message: String) :
        ViewCommand<AdditionView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionView) {
            view.showSuccess(message)
        }
    }
}
