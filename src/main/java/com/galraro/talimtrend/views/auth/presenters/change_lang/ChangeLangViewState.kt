/*
 * Moxy view state that sits between ChangeLangPresenter and any attached ChangeLangView instances.
 * Each view method wraps its arguments in a ViewCommand, records it with beforeApply, calls the
 * method on every attached view, then reports afterApply. If no view is attached, the method
 * returns after beforeApply, so the command stays queued and its apply replays the call when a
 * view attaches. Under OneExecutionStateStrategy a command leaves the queue once it has run.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ChangeLangView$$State` : MvpViewState<ChangeLangView>(), ChangeLangView {

    override fun showProgressDialog(progress: Boolean) {

        val command = ShowProgressDialogCommand(progress)
        // Recording comes before the view check so the command is kept even when nothing is
        // attached.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, leaving the command queued for the next attach.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressDialog(progress)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the progress flag so a replay shows the same state the presenter asked for.
     */
    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<ChangeLangView>(
            "showProgressDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.showProgressDialog(progress)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The activity reference, possibly null, is held by the command until it runs.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<ChangeLangView>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.closeKeyboard(activity)
        }
    }

    override fun openVideoPage(id: Int) {
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openVideoPage(id)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The id is captured so a queued command opens the same page when replayed.
     */
    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<ChangeLangView>(
            "openVideoPage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.openVideoPage(id)
        }
    }

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openRegPage()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so a replay only repeats the call.
     */
    inner class OpenRegPageCommand :
        ViewCommand<ChangeLangView>(
            "openRegPage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.openRegPage()
        }
    }


    override fun putLanguage() {
        val command = PutLanguageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.putLanguage()
        }

        mViewCommands.afterApply(command)
    }

    inner class PutLanguageCommand :
        ViewCommand<ChangeLangView>(
            "putLanguage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.putLanguage()
        }
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }

        // Reached only when at least one view received the call, so the command is then dropped
        // from the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * All three arguments are captured at call time and passed unchanged on replay.
     */
    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<ChangeLangView>(
            "openAddition",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ChangeLangView) {
            view.openAddition(link, id, isFavorite)
        }
    }
}
