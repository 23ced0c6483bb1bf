/*
 * Acts as the presenter's viewState: it implements SubmitNumberView, including the methods
 * inherited from BaseMvpView, and each method follows the same steps. It wraps the call and its
 * arguments in a ViewCommand, registers it with beforeApply, invokes the method on each attached
 * view, then calls afterApply. Under OneExecutionStateStrategy a command queued while no view is
 * attached waits for the next attach, and once applied it is removed, so it is not replayed later.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SubmitNumberView$$State` : MvpViewState<SubmitNumberView>(), SubmitNumberView {


    override fun openVerifyCode() {
        val command = OpenVerifyCodeCommand()
        mViewCommands.beforeApply(command)
        // With no view attached, the command stays in the queue from beforeApply and afterApply is
        // skipped, so the command runs when a view attaches.
        if (hasNotView()) return
        for (view in mViews) {
            view.openVerifyCode()
        }
        // afterApply lets the strategy drop the command now that every attached view has received
        // it.
        mViewCommands.afterApply(command)

    }

  /**
   * apply replays the call on one view when Moxy drains queued commands for a newly attached view.
   */
  inner class OpenVerifyCodeCommand :
        ViewCommand<SubmitNumberView>("openVerifyCode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.openVerifyCode()
        }
    }
    override fun showErrorMessage(message: String) {
        // The message is stored in the command, so a queued error can still be shown after the
        // view attaches.
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessage(message)
        }

        mViewCommands.afterApply(command)
    }

 inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<SubmitNumberView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.showErrorMessage(message)
        }
    }



    override fun showProgressDialog(progress: Boolean) {
        // The progress call from BaseMvpView follows the same pattern, and progress is stored in
        // the command for replay.
        val command = ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressDialog(progress)
        }

        mViewCommands.afterApply(command)
    }

 inner class ShowProgressDialogCommand(val progress: Boolean) :
        ViewCommand<SubmitNumberView>("showProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.showProgressDialog(progress)
        }
    }



    override fun closeKeyboard(activity: FragmentActivity?) {
        // The command holds the activity reference while it waits in the queue.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

 inner class CloseKeyboardCommand(val activity: FragmentActivity?) :
        ViewCommand<SubmitNumberView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.closeKeyboard(activity)
        }
    }

    override fun openVideoPage(id: Int) {
        // id is stored in the command, so a delayed apply passes the same value.
        val command = OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openVideoPage(id)
        }

        mViewCommands.afterApply(command)
    }

inner class OpenVideoPageCommand(val id: Int) :
        ViewCommand<SubmitNumberView>("openVideoPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.openVideoPage(id)
        }
    }

    override fun openRegPage() {
        // Commands without arguments, such as this one and putLanguage, still go through the
        // queue.
        val command = OpenRegPageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openRegPage()
        }

        mViewCommands.afterApply(command)
    }

 inner class OpenRegPageCommand :
        ViewCommand<SubmitNumberView>("openRegPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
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
        ViewCommand<SubmitNumberView>("putLanguage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.putLanguage()
        }
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        // All three arguments travel with the command, so a queued call replays them unchanged.
        val command = OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }

        mViewCommands.afterApply(command)
    }

   inner class OpenAdditionCommand(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<SubmitNumberView>("openAddition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubmitNumberView) {
            view.openAddition(link,id,isFavorite)
        }
    }
}
