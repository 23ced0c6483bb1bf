/*
 * Sits between a presenter and every attached MainView, turning each call into a queued command.
 * Each override uses the same order: build a command holding the arguments, pass it to
 * beforeApply, return if no view is attached, call the method on each attached view, then pass the
 * command to afterApply. Under the one-execution strategy, beforeApply queues the command and
 * afterApply removes it. A call made while no view is attached therefore waits in the queue and
 * runs once, through its inner command's apply, when a view attaches.
 */
package com.galraro.talimtrend.views.main.presenters.activity

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MainView$$State` : MvpViewState<MainView>(), MainView {
    override fun openAddition(link: String, id: Int, isFav: Boolean) {
        val command = OpenAdditionCommand(link, id, isFav)
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here and skips afterApply, so the command stays
        // queued for the next view that attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.openAddition(link, id, isFav)
        }

        // This runs only after each attached view has had the call, and for this strategy it
        // removes the command so that it is not replayed.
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

    override fun openRegPage() {
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openRegPage()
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

    /**
     * The nullable activity is kept in the command exactly as given, so a queued call later passes
     * the same reference, or null, to the view.
     */
    override fun closeKeyboard(activity: FragmentActivity?) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(progress: Boolean) {
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressDialog(progress)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores one call's arguments and replays them through apply when the queue
     * delivers the call to an attached view. The first constructor argument is the method name,
     * which serves as the command's tag.
     */
    inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<MainView>(
            "openAddition",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: MainView) {
            view.openAddition(link, id, isFavorite)
        }
    }

    inner class PutLanguageCommand :
        ViewCommand<MainView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.putLanguage()
        }
    }

    inner class OpenRegPageCommand :
        ViewCommand<MainView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openRegPage()
        }
    }

    inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<MainView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openVideoPage(id)
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<MainView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.closeKeyboard(activity)
        }
    }

    inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<MainView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showProgressDialog(progress)
        }
    }
}
