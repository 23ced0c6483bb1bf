/*
 * Serves as the presenter's viewState. Every PartnersView call, including those inherited from
 * BaseMvpView, is wrapped in a command object, passed to the command queue, forwarded to each
 * attached view and then finished in the queue. Under OneExecutionStateStrategy, a command sent
 * while no view is attached waits in the queue and is applied once a view attaches. A delivered
 * command is removed in afterApply. The inner command classes carry the call arguments and repeat
 * the call in apply.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.auth.login.About

class `PartnersView$$State` : MvpViewState<PartnersView>(), PartnersView {
    override fun putPartners(about: About) {
        val command =
            PutPartnersCommand(about)
        // beforeApply must run first so the command is queued even when no view is attached and
        // the method returns early.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves the command in the queue for the next view
        // that attaches.
        if (hasNotView()) return
        for (view in mViews) {
            view.putPartners(about)
        }
        // afterApply lets the strategy remove the delivered command, so it is not sent again on
        // reattach.
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same queue, forward and finish steps as putPartners, and so do the other
     * overrides below for the BaseMvpView calls.
     */
    override fun showProgressDialog(progress: Boolean) {
        val command =
            ShowProgressDialogCommand(progress)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressDialog(progress)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The activity reference stays in the command until it is applied or removed, so a queued
     * command keeps that activity reachable.
     */
    override fun closeKeyboard(activity: FragmentActivity?) {
        val command =
            CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    override fun openVideoPage(id: Int) {
        val command =
            OpenVideoPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openVideoPage(id)
        }
        mViewCommands.afterApply(command)
    }

    override fun openRegPage() {
        val command =
            OpenRegPageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openRegPage()
        }
        mViewCommands.afterApply(command)
    }

    override fun putLanguage() {
        val command =
            PutLanguageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.putLanguage()
        }
        mViewCommands.afterApply(command)
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        val command =
            OpenAdditionCommand(link, id, isFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openAddition(link, id, isFavorite)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Its tag matches the method name, and apply repeats the call with the stored About; this is
     * how a queued putPartners reaches a view that attaches later.
     */
    inner class PutPartnersCommand
    constructor(val about: About) :
        ViewCommand<PartnersView>(
            "putPartners",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.putPartners(about)
        }
    }

    inner class ShowProgressDialogCommand
    constructor(val progress: Boolean) :
        ViewCommand<PartnersView>(
            "showProgressDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.showProgressDialog(progress)
        }
    }

    inner class CloseKeyboardCommand
    constructor(val activity: FragmentActivity?) :
        ViewCommand<PartnersView>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.closeKeyboard(activity)
        }
    }

    inner class OpenVideoPageCommand
    constructor(val id: Int) :
        ViewCommand<PartnersView>(
            "openVideoPage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.openVideoPage(id)
        }
    }

    inner class OpenRegPageCommand :
        ViewCommand<PartnersView>(
            "openRegPage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.openRegPage()
        }
    }

    inner class PutLanguageCommand :
        ViewCommand<PartnersView>(
            "putLanguage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.putLanguage()
        }
    }

    /**
     * Stores all three arguments so a replayed call gets the same link, id and favorite flag.
     */
    inner class OpenAdditionCommand
    constructor(val link: String, val id: Int, val isFavorite: Boolean) :
        ViewCommand<PartnersView>(
            "openAddition",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PartnersView) {
            view.openAddition(link, id, isFavorite)
        }
    }
}
