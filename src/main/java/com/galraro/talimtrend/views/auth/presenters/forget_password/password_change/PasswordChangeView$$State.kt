/*
 * Moxy view state for PasswordChangeView. Each view method wraps its arguments in a ViewCommand,
 * queues it, forwards the call to every attached view, then lets the queue settle. All commands
 * use OneExecutionStateStrategy, so a call made while no view is attached waits in the queue, runs
 * once when a view attaches, and is then dropped. Besides the two methods declared in
 * PasswordChangeView, it also relays the inherited methods showProgressDialog, closeKeyboard,
 * openVideoPage, openRegPage, putLanguage and openAddition.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `PasswordChangeView$$State` : MvpViewState<PasswordChangeView>(), PasswordChangeView {
    override fun showSuccess() {
        val command = ShowSuccessCommand()
        // beforeApply must come first because it queues the command, so an early return when no
        // view is attached still leaves the command pending for replay.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, and that is what keeps the command pending until a view
        // attaches.
        if (hasNotView()) return
        mViews.forEach {
            it.showSuccess()
        }

        // afterApply lets the strategy drop the command now that the views have received it, so it
        // is not replayed on reattach.
        mViewCommands.afterApply(command)

    }

    /**
     * The name and strategy class tell the queue how to handle this command. apply is what the
     * queue calls when it replays the command to a newly attached view.
     */
    inner class ShowSuccessCommand : ViewCommand<PasswordChangeView>("showSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.showSuccess()
        }
    }

    override fun showErrorMessage(message: String) {
        // The message is captured in the command, so a replay shows the same text.
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.showErrorMessage(message)
        }

        mViewCommands.afterApply(command)

    }

    inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<PasswordChangeView>("showErrorMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
            view.showErrorMessage(message)
        }
    }

    override fun showProgressDialog(progress: Boolean) {
        // The progress flag is stored in the command, so a replay sets that same state rather than
        // a newer one.
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.showProgressDialog(progress)
        }

        mViewCommands.afterApply(command)

    }

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<PasswordChangeView>("showProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.showProgressDialog(progress)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The activity reference is held in the queued command until the command runs or is
        // dropped.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)

    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<PasswordChangeView>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PasswordChangeView) {
        view.closeKeyboard(activity)
        }
    }


    override fun openVideoPage(id: Int) {
        // The id is kept in the command, so a replayed call opens the same page.
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.openVideoPage(id)
        }

        mViewCommands.afterApply(command)

    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<PasswordChangeView>("openVideoPage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.openVideoPage(id)
        }
    }

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.openRegPage()
        }

        mViewCommands.afterApply(command)

    }

    inner class OpenRegPageCommand :
        ViewCommand<PasswordChangeView>("openRegPage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.openRegPage()
        }
    }

    override fun putLanguage() {
        val command = PutLanguageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.putLanguage()
        }

        mViewCommands.afterApply(command)

    }

    inner class PutLanguageCommand :
        ViewCommand<PasswordChangeView>("putLanguage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.putLanguage()
        }
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        // All three arguments are kept together, so a replay reproduces the original call exactly.
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach {
            it.openAddition(link, id, isFavorite)
        }

        mViewCommands.afterApply(command)

    }

    inner class OpenAdditionCommand(
        val link: String,
        val id: Int,
        val isFavorite: Boolean
    ) : ViewCommand<PasswordChangeView>("openAddition", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PasswordChangeView) {
        view.openAddition(link, id, isFavorite)
        }
    }

}
