/*
 * Fetches About through UserInteractor, whose Single already delivers on the ui scheduler, and
 * passes it to the view state's putAboutUs. getLang reads the language kept in LocalStorage.
 */
package com.galraro.talimtrend.views.auth.presenters.aboutus

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class AboutUsPresenter(
    private val userInteractor: UserInteractor
) : BasePresenter<AboutUsView>() {

    val TAG = "AboutUsPresenter"

    fun aboutUs() {
        // On an error the view only closes its progress dialog.
        userInteractor.aboutUs().subscribe({
            viewState.putAboutUs(it)
        }, {
            it.printStackTrace()
            viewState.showProgressDialog(false)
        })
    }

    fun getLang(): String = LocalStorage.language

}
