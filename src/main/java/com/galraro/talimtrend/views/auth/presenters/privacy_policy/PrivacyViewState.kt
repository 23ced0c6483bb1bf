/*
 * Implements PrivacyView as the proxy that the presenter calls. Each method wraps its arguments in
 * a ViewCommand and records it in mViewCommands. It then forwards the call to every attached view
 * and marks the command as applied. The inner command classes repeat the same call when a view
 * attaches later. Every command uses OneExecutionStateStrategy, so a queued command runs once and
 * is then dropped.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.auth.login.About

class `PrivacyView$$State` : MvpViewState<PrivacyView>(), PrivacyView {

    /**
     * Every override below follows this same four-step pattern, including the ones inherited from
     * BaseMvpView.
     */
    override fun putAboutUs(about: About) {
        val command: ViewCommand<PrivacyView> = PutAboutUsCommand(about)
        // beforeApply lets the strategy queue the command before delivery. If the early return
        // below fires, the command stays queued and is applied when a view attaches.
        mViewCommands.beforeApply(command)
        // With no view attached, the method stops here and skips afterApply, so the queued command
        // is not removed.
        if (hasNotView()) return
        // If several views are attached, each of them receives the call.
        for (view in mViews) {
            view.putAboutUs(about)
        }
        // afterApply lets the one-execution strategy remove the command so that it is not applied
        // again on the next attach.
        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(progress: Boolean) {
        // The error path's showProgressDialog(false) is queued the same way when the fragment is
        // detached.
        val command: ViewCommand<PrivacyView> = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressDialog(progress)
        }
        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The command holds the FragmentActivity reference until it is applied or dropped.
        val command: ViewCommand<PrivacyView> = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    override fun openVideoPage(id: Int) {
        val command: ViewCommand<PrivacyView> = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openVideoPage(id)
        }
        mViewCommands.afterApply(command)
    }

    override fun openRegPage() {
        val command: ViewCommand<PrivacyView> = OpenRegPageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openRegPage()
        }
        mViewCommands.afterApply(command)
    }

    override fun putLanguage() {
        val command: ViewCommand<PrivacyView> = PutLanguageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.putLanguage()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * For example, openAddition("x", 5, true) stores all three values in OpenAdditionCommand, so a
     * view that attaches later receives the same link, id and flag.
     */
    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        val command: ViewCommand<PrivacyView> = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The name string identifies the command to the strategy, and the captured about is the value
     * that is replayed.
     */
    inner class PutAboutUsCommand(val about: About) : ViewCommand<PrivacyView>("putAboutUs", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.putAboutUs(about) }
    }

    inner class ShowProgressDialogCommand(val progress: Boolean) : ViewCommand<PrivacyView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.showProgressDialog(progress) }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) : ViewCommand<PrivacyView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.closeKeyboard(activity) }
    }

    inner class OpenVideoPageCommand(val id: Int) : ViewCommand<PrivacyView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.openVideoPage(id) }
    }

    inner class OpenRegPageCommand : ViewCommand<PrivacyView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.openRegPage() }
    }

    inner class PutLanguageCommand : ViewCommand<PrivacyView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.putLanguage() }
    }

    inner class OpenAdditionCommand(val link: String, val id: Int,val isFavorite: Boolean) : ViewCommand<PrivacyView>("openAddition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) { view.openAddition(link, id, isFavorite) }
    }
}
