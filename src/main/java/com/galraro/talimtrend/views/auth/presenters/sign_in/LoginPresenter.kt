/*
 * Signs in through UserInteractor and sends the HTTP result to the login view. The subscription is
 * registered with connect, so it is disposed together with the presenter.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class LoginPresenter(private val userInteractor: UserInteractor) : BasePresenter<LoginView>() {

    /**
     * A 200 stores the token and the user's language and opens the profile; any other status shows
     * the message from the error body.
     */
    fun login(phone: String, password: String) {
        val disposable = userInteractor.login(phone, password)
            .subscribe({
                if (it.code() == 200) {
                    // LocalStorage is written before openProfile, so whatever the view does in
                    // openProfile already sees the new token and language.
                    val response = it.body()!!
                    LocalStorage.accessToken = response.token
                    LocalStorage.language = response.local_lang
                    viewState.openProfile(response.local_lang)
                } else {
                    // A non-200 response carries its message in a JSON error body shaped like
                    // MainResponse, which a fresh Gson instance parses.
                    val errorResponse = Gson().fromJson(it.errorBody()!!.string(), MainResponse::class.java)
                    viewState.showErrorMessage(errorResponse.message)
                }
            }, {
                it.printStackTrace()
            })
        connect(disposable)
    }
}
