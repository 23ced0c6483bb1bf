/*
 * Buffers ProfileView calls for Moxy. Each override wraps its arguments in a command, registers it
 * with mViewCommands and forwards the call to every attached view. Every command uses
 * OneExecutionStateStrategy, so a call made while no view is attached is held and replayed once on
 * attach. A command that has already been delivered is not replayed again.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo

class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    override fun setProfile(name: String?, avatar: String?, lang: String?, notificationsOn: Boolean) {
        val setProfileCommand = SetProfileCommand(name, avatar, lang, notificationsOn)
        // beforeApply has to run before the hasNotView check so that a call made with no view
        // attached stays queued; the early return skips afterApply, which keeps it there.
        mViewCommands.beforeApply(setProfileCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setProfile(name, avatar, lang, notificationsOn)
        }
        // Calling afterApply after delivery drops the command from the queue, so a later re-attach
        // does not receive this profile again.
        mViewCommands.afterApply(setProfileCommand)
    }

    override fun setVideoAdapter(recentVideo: List<RecommendedVideo?>?, visibility: Int) {
        val setVideoAdapterCommand = SetVideoAdapterCommand(recentVideo, visibility)
        mViewCommands.beforeApply(setVideoAdapterCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setVideoAdapter(recentVideo, visibility)
        }
        mViewCommands.afterApply(setVideoAdapterCommand)
    }

    override fun changeSwitch() {
        val changeSwitchCommand = ChangeSwitchCommand()
        mViewCommands.beforeApply(changeSwitchCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.changeSwitch()
        }
        mViewCommands.afterApply(changeSwitchCommand)
    }

    /**
     * Stores the call's arguments so it can be replayed on a view that attaches later; the string
     * passed to ViewCommand is the command's tag.
     */
    inner class SetProfileCommand(
        val name: String?, val avatar: String?, val lang: String?, val notificationsOn: Boolean
    ) : ViewCommand<ProfileView>(
        "setProfile", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ProfileView) {
            view.setProfile(name, avatar, lang, notificationsOn)
        }
    }

    inner class SetVideoAdapterCommand(
        val recentVideo: List<RecommendedVideo?>?,
        val visibility: Int
    ) : ViewCommand<ProfileView>(
        "setVideoAdapter", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ProfileView) {
            view.setVideoAdapter(recentVideo, visibility)
        }
    }

    inner class ChangeSwitchCommand : ViewCommand<ProfileView>(
        "changeSwitch", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ProfileView) {
            view.changeSwitch()
        }
    }
}
