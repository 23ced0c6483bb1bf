/*
 * Buffers CodeView calls for Moxy. Each method wraps its call and arguments in a ViewCommand,
 * registers it with the command queue, forwards it to every attached view, and then lets the
 * strategy settle the queue. When no view is attached, the call stays in the queue and is replayed
 * through the command's apply once a view attaches. Every command uses OneExecutionStateStrategy,
 * matching the annotation on CodeView.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements CodeView so a presenter can call it as its view; mViews and mViewCommands come from
 * MvpViewState and hold the attached views and the pending command queue.
 */
class `CodeView$$State` : MvpViewState<CodeView>(), CodeView {
    override fun openFinishDialog() {
        val command = OpenFinishDialogCommand()
        // beforeApply must run before the hasNotView check, so the command is queued even when no
        // view is attached and is delivered on the next attach.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        // Calls go straight to each attached view instead of through command.apply; both paths
        // make the same call.
        for (view in mViews)
            view.openFinishDialog()
        // afterApply lets OneExecutionStateStrategy drop the command so it is not replayed after a
        // later reattach; the early return above skips this, which keeps the command pending.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds no data because openFinishDialog takes no arguments; apply repeats the call on a view
     * that attaches later.
     */
    inner class OpenFinishDialogCommand :
        ViewCommand<CodeView>("openFinishDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.openFinishDialog()
        }
    }

    override fun showErrorMessage(message: String) {
        // The message is captured in the command so a queued call shows the same text when it is
        // replayed.
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.showErrorMessage(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<CodeView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.showErrorMessage(message)
        }
    }

    /**
     * startTimer is queued like the other calls, so a view that attaches late still gets exactly
     * one startTimer call if none was attached when it was issued.
     */
    override fun startTimer() {
        val command = StartTimerCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.startTimer()
        mViewCommands.afterApply(command)
    }

    inner class StartTimerCommand :
        ViewCommand<CodeView>("startTimer", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.startTimer()
        }
    }

    override fun openPasswordChange() {
        val command = OpenPasswordChangeCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.openPasswordChange()
        mViewCommands.afterApply(command)
    }

    inner class OpenPasswordChangeCommand :
        ViewCommand<CodeView>("openPasswordChange", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.openPasswordChange()
        }
    }

    override fun showSuccess() {
        val command = ShowSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.showSuccess()
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessCommand :
        ViewCommand<CodeView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.showSuccess()
        }
    }

    /**
     * showProgressDialog and the methods below are not declared in CodeView, so they come from
     * BaseMvpView; they follow the same queue-then-dispatch pattern.
     */
    override fun showProgressDialog(progress: Boolean) {
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.showProgressDialog(progress)
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<CodeView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.showProgressDialog(progress)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The activity reference is stored in the queued command, and a null activity is passed
        // through unchanged to the view.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.closeKeyboard(activity)
        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<CodeView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.closeKeyboard(activity)
        }
    }

    override fun openVideoPage(id: Int) {
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.openVideoPage(id)
        mViewCommands.afterApply(command)
    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<CodeView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.openVideoPage(id)
        }
    }

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.openRegPage()
        mViewCommands.afterApply(command)
    }

    inner class OpenRegPageCommand :
        ViewCommand<CodeView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.openRegPage()
        }
    }

    override fun putLanguage() {
        val command = PutLanguageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.putLanguage()
        mViewCommands.afterApply(command)
    }

    inner class PutLanguageCommand :
        ViewCommand<CodeView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.putLanguage()
        }
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        // All three arguments are captured so a replay opens the same link, id and favorite flag.
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.openAddition(link, id, isFavorite)
        mViewCommands.afterApply(command)
    }

    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<CodeView>("openAddition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CodeView) {
            view.openAddition(link, id, isFavorite)
        }
    }

}
