/*
 * Stands in for the view inside RegisterPresenter. Each RegisterView method wraps its arguments in
 * a ViewCommand, registers it with mViewCommands, forwards the call to every view in mViews, and
 * then reports it applied. Because every command uses OneExecutionStateStrategy, a command issued
 * while no view is attached stays queued until a view attaches, and a command that has reached the
 * views is dropped afterwards. The commands after showErrorMessage cover the methods RegisterView
 * inherits through BaseMvpView.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `RegisterView$$State` : MvpViewState<RegisterView>(), RegisterView {
        override fun openNextDialog() {
            val openNextDialogCommand = OpenNextDialogCommand()
            // beforeApply runs before the view check, so the command is still recorded when no
            // view is attached and can be applied on attach.
            mViewCommands.beforeApply(openNextDialogCommand)

            // With no view the method returns early and afterApply is not called, which leaves the
            // command pending.
            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.openNextDialog()
            }

            // afterApply lets the strategy remove the command, so a view attached later does not
            // receive openNextDialog a second time.
            mViewCommands.afterApply(openNextDialogCommand)
        }

        inner class OpenNextDialogCommand: ViewCommand<RegisterView>(
            "openNextDialog",
            OneExecutionStateStrategy::class.java
        ) {
            /**
             * Runs when a queued command is replayed to a newly attached view.
             */
            override fun apply(view: RegisterView) {
                view.openNextDialog()
            }
        }

        override fun showErrorMessage(message: String) {
            // The message is captured in the command, so a deferred replay shows the same text.
            val showErrorMessageCommand = ShowErrorMessageCommand(message)
            mViewCommands.beforeApply(showErrorMessageCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.showErrorMessage(message)
            }

            mViewCommands.afterApply(showErrorMessageCommand)
        }

        inner class ShowErrorMessageCommand(val message: String): ViewCommand<RegisterView>(
            "showErrorMessage",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: RegisterView) {
                view.showErrorMessage(message)
            }
        }

        override fun showProgressDialog(progress: Boolean) {
            // The flag is kept for replay; if true and then false arrive with no view attached,
            // both are replayed in order, leaving progress hidden.
            val showProgressDialogCommand = ShowProgressDialogCommand(progress)
            mViewCommands.beforeApply(showProgressDialogCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.showProgressDialog(progress)
            }

            mViewCommands.afterApply(showProgressDialogCommand)
        }

        inner class ShowProgressDialogCommand(val progress: Boolean): ViewCommand<RegisterView>(
            "showProgressDialog",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: RegisterView) {
                view.showProgressDialog(progress)
            }
        }

        override fun closeKeyboard(activity: FragmentActivity?) {
            // The activity reference stays in the command for as long as the command is queued.
            val closeKeyboardCommand = CloseKeyboardCommand(activity)
            mViewCommands.beforeApply(closeKeyboardCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.closeKeyboard(activity)
            }

            mViewCommands.afterApply(closeKeyboardCommand)
        }

        inner class CloseKeyboardCommand(val activity: FragmentActivity?): ViewCommand<RegisterView>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: RegisterView) {
                view.closeKeyboard(activity)
            }
        }

        override fun openVideoPage(id: Int) {
            // The id is captured, so a replay opens the same page.
            val openVideoPageCommand = OpenVideoPageCommand(id)
            mViewCommands.beforeApply(openVideoPageCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.openVideoPage(id)
            }

            mViewCommands.afterApply(openVideoPageCommand)
        }

        inner class OpenVideoPageCommand(val id: Int): ViewCommand<RegisterView>(
            "openVideoPage",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: RegisterView) {
                view.openVideoPage(id)
            }
        }

        override fun openRegPage() {
            val openRegPageCommand = OpenRegPageCommand()
            mViewCommands.beforeApply(openRegPageCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.openRegPage()
            }

            mViewCommands.afterApply(openRegPageCommand)
        }

        inner class OpenRegPageCommand:
            ViewCommand<RegisterView>(
                "openRegPage",
                OneExecutionStateStrategy::class.java
            ) {
            override fun apply(view: RegisterView) {
                view.openRegPage()
            }
        }

        override fun putLanguage() {
            val putLanguageCommand = PutLanguageCommand()
            mViewCommands.beforeApply(putLanguageCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.putLanguage()
            }

            mViewCommands.afterApply(putLanguageCommand)
        }

        inner class PutLanguageCommand:
            ViewCommand<RegisterView>(
                "putLanguage",
                OneExecutionStateStrategy::class.java
            ) {
            override fun apply(view: RegisterView) {
                view.putLanguage()
            }
        }

        override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
            // All three arguments are kept together, so a replay opens the same link with the same
            // id and favorite flag.
            val openAdditionCommand = OpenAdditionCommand(link, id, isFavorite)
            mViewCommands.beforeApply(openAdditionCommand)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.openAddition(link, id, isFavorite)
            }

            mViewCommands.afterApply(openAdditionCommand)
        }

        inner class OpenAdditionCommand(val link: String,
                                       val id: Int,
                                       val isFavorite: Boolean
        ): ViewCommand<RegisterView>(
            "openAddition",
            OneExecutionStateStrategy::class.java
        ) {
            /**
             * Replays the stored arguments exactly as they were first passed.
             */
            override fun apply(view: RegisterView) {
                view.openAddition(link, id, isFavorite)
            }
        }
}
