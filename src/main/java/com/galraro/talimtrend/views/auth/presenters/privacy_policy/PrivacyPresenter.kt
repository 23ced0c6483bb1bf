/*
 * Loads the About content through UserInteractor and pushes it to the view state. On error it
 * prints the stack trace and hides the progress dialog that the fragment opened.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class PrivacyPresenter(private val userInteractor: UserInteractor): BasePresenter<PrivacyView>() {
    val TAG = "PrivacyPresenter"
    fun privacy() {
        userInteractor.aboutUs().subscribe({
            // Success hands the About straight to putAboutUs, which also hides the progress
            // dialog.
            viewState.putAboutUs(it)
        },{
            // An error only closes the view's progress dialog.
            it.printStackTrace()
            viewState.showProgressDialog(false)
        })
    }

    fun getLang() = LocalStorage.language
}
