/*
 * Moxy view state that sits between ChangePresenter and the real ChangeView instances. Each method
 * wraps its arguments in a ViewCommand, hands it to mViewCommands.beforeApply, forwards the call
 * to each attached view in mViews, and then calls afterApply. Every command is declared with
 * OneExecutionStateStrategy, so a call made while no view is attached stays queued and is replayed
 * once on the next attach, while a delivered call is dropped and not repeated. The methods beyond
 * ChangeView's own four come from BaseMvpView and follow the same pattern.
 */
package com.galraro.talimtrend.views.auth.presenters.change_info

import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ChangeView$$State`: MvpViewState<ChangeView>(), ChangeView {
    override fun showMessage(text: String, color: Int) {
        val viewCommand =
            ShowMessageCommand(text, color)
        // This has to run before the view check so the command is queued even when no view is
        // attached; returning right after it leaves the command waiting for replay.
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(text, color)
        }
        // This is reached only after delivery; under the one-execution strategy it removes the
        // command, so a later attach does not run it again.
        mViewCommands.afterApply(viewCommand)
    }

    override fun refreshProfile() {
        val viewCommand =
            RefreshProfileCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.refreshProfile()
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun openVerifyCode() {
        val viewCommand =
            OpenVerifyCodeCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.openVerifyCode()
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showErrorMessage(text: String) {
        val viewCommand =
            ShowErrorMessageCommand(text)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessage(text)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * If showProgressDialog(true) and then showProgressDialog(false) are called while no view is
     * attached, both stay queued and replay in that order, so the view ends with false.
     */
    override fun showProgressDialog(progress: Boolean) {
        val viewCommand =
            ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressDialog(progress)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The nullable activity is passed unchanged to the command and to every view.
     */
    override fun closeKeyboard(activity: FragmentActivity?) {
        val viewCommand =
            CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun openVideoPage(id: Int) {
        val viewCommand =
            OpenVideoPageCommand(id)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.openVideoPage(id)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun openRegPage() {
        val viewCommand =
            OpenRegPageCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.openRegPage()
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun putLanguage() {
        val viewCommand =
            PutLanguageCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.putLanguage()
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * All three arguments are captured in the command, so a queued call replays with the same
     * link, id and favorite flag.
     */
    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        val viewCommand =
            OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The first constructor argument is the command's tag, which matches the method name; the
     * strategy class decides how the queue treats the command.
     */
    inner class OpenAdditionCommand internal constructor(
        val link: String,
        val id: Int,
        val isFavorite: Boolean
    ) :
        ViewCommand<ChangeView>("openAddition", OneExecutionStateStrategy::class.java) {
        /**
         * Moxy calls this when it replays a queued command onto a newly attached view.
         */
        override fun apply(view: ChangeView) {
            view.openAddition(link, id, isFavorite)
        }
    }

    inner class PutLanguageCommand internal constructor() :
        ViewCommand<ChangeView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.putLanguage()
        }
    }

    inner class OpenRegPageCommand internal constructor() :
        ViewCommand<ChangeView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.openRegPage()
        }
    }

    inner class OpenVideoPageCommand internal constructor(val id: Int) :
        ViewCommand<ChangeView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.openVideoPage(id)
        }
    }

    inner class CloseKeyboardCommand internal constructor(val activity: FragmentActivity?) :
        ViewCommand<ChangeView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.closeKeyboard(activity)
        }
    }

    inner class ShowProgressDialogCommand internal constructor(val progress: Boolean) :
        ViewCommand<ChangeView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.showProgressDialog(progress)
        }
    }

    inner class ShowErrorMessageCommand internal constructor(val text: String) :
        ViewCommand<ChangeView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.showErrorMessage(text)
        }
    }

    inner class OpenVerifyCodeCommand internal constructor() :
        ViewCommand<ChangeView>("openVerifyCode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.openVerifyCode()
        }
    }

    inner class RefreshProfileCommand internal constructor() :
        ViewCommand<ChangeView>("refreshProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangeView) {
            view.refreshProfile()
        }
    }

    /**
     * Text and color are kept as given; the color is a resource id, such as R.color.success passed
     * by the presenter.
     */
    inner class ShowMessageCommand internal constructor(val text: String, val color: Int) : ViewCommand<ChangeView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ChangeView) {
            view.showMessage(text, color)
        }
    }
}
