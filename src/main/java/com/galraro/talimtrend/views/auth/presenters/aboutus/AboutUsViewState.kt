/*
 * Relays each presenter call to every attached AboutUsView and also queues it as a command, so a
 * view that attaches later still receives it. Each override builds a command and registers it with
 * the queue. It then either stops when no view is attached, or calls the same method on every view
 * and reports the command as applied. The inner command classes keep the call's arguments and
 * replay them through apply when the queue delivers a pending command to a newly attached view.
 */
package com.galraro.talimtrend.views.auth.presenters.aboutus

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.auth.login.About

// Moxy resolves the view state class by this generated name.
class `AboutUsView$$State` : MvpViewState<AboutUsView>(), AboutUsView {
    override fun putAboutUs(about: About) {
        val command = PutAboutUsCommand(about)
        // beforeApply runs before the no-view check so the command is queued even when nothing can
        // receive it yet; under the one-execution strategy it waits there until a view attaches.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.putAboutUs(about)
        // afterApply lets the one-execution strategy drop the command once the views have run it,
        // so reattaching a view does not repeat it.
        mViewCommands.afterApply(command)
    }

    /**
     * This override comes from BaseMvpView, like the ones below it, and each of them follows the
     * same queue-then-dispatch steps.
     */
    override fun showProgressDialog(progress: Boolean) {
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressDialog(progress)
        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // The command keeps the activity reference in a field, so a call queued while no view is
        // attached holds that activity until the call is applied.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.closeKeyboard(activity)
        mViewCommands.afterApply(command)
    }

    override fun openVideoPage(id: Int) {
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openVideoPage(id)
        mViewCommands.afterApply(command)
    }

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openRegPage()
        mViewCommands.afterApply(command)
    }

    override fun putLanguage() {
        val command = PutLanguageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.putLanguage()
        mViewCommands.afterApply(command)
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openAddition(link, id, isFavorite)
        mViewCommands.afterApply(command)
    }

    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<AboutUsView>("openAddition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.openAddition(link, id, isFavorite)
    }

    inner class PutLanguageCommand :
        ViewCommand<AboutUsView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.putLanguage()
    }

    inner class OpenRegPageCommand :
        ViewCommand<AboutUsView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.openRegPage()
    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<AboutUsView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.openVideoPage(id)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<AboutUsView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.closeKeyboard(activity)
    }

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<AboutUsView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.showProgressDialog(progress)
    }

    inner class PutAboutUsCommand(val about: About) :
        ViewCommand<AboutUsView>("putAboutUs", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AboutUsView) = view.putAboutUs(about)
    }
}
