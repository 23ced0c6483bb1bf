/*
 * Stands between LoginPresenter and its views. Every LoginView call, including the BaseMvpView
 * ones, is wrapped in a ViewCommand and registered with mViewCommands through beforeApply. The
 * call is then forwarded to each attached view and finished with afterApply. When no view is
 * attached, the method returns after beforeApply, so the command stays queued until a view
 * attaches and receives it through the command's apply. Every command uses
 * OneExecutionStateStrategy, which removes a command once it has been delivered.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {
    override fun openProfile(lang: String) {
        val command = OpenProfileCommand(lang)
        // beforeApply runs before the view check so the command is queued even when there is no
        // view to receive it yet.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the queued command stays pending for the next view
        // that attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.openProfile(lang)
        }

        // afterApply comes after delivery, and under one-execution it drops the command so a later
        // attach does not open the profile twice.
        mViewCommands.afterApply(command)
    }

    inner class OpenProfileCommand(val lang: String) :
        ViewCommand<LoginView>("openProfile", OneExecutionStateStrategy::class.java) {
        /**
         * apply is the replay path: it delivers a queued command to a view that attached after the
         * call.
         */
        override fun apply(view: LoginView) {
            view.openProfile(lang)
        }
    }

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        // Each call queues a new command, so two errors raised while detached are both shown
        // later, in order.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<LoginView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showErrorMessage(message)
        }
    }

    /**
     * A true followed by false while detached is kept as two commands and replayed in that order,
     * ending with the dialog hidden.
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

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<LoginView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.showProgressDialog(progress)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The activity reference stays inside the command for as long as it is queued.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<LoginView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * The id is captured when the command is created and passed on unchanged at delivery.
     */
    override fun openVideoPage(id: Int) {
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openVideoPage(id)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<LoginView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.openVideoPage(id)
        }
    }

    override fun openRegPage() {
        // These commands take no arguments, but each call still adds its own instance, so two
        // calls while detached replay twice.
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openRegPage()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenRegPageCommand :
        ViewCommand<LoginView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.openRegPage()
        }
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

    inner class PutLanguageCommand :
        ViewCommand<LoginView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.putLanguage()
        }
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        // All three values are captured when the command is created, so later changes by the
        // caller do not affect a queued command.
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<LoginView>("openAddition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginView) {
            view.openAddition(link, id, isFavorite)
        }
    }

}
