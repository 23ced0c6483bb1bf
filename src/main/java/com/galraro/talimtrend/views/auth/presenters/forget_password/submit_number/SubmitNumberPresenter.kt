/*
 * Sends a phone number to the password-reset request and turns the HTTP result into either an
 * error message or the command to open the code step.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class SubmitNumberPresenter(private val userInteractor: UserInteractor) :
    BasePresenter<SubmitNumberView>() {
    val TAG = "SubmitNumberPresenter"


    fun submitNumber(number: String) {
        val disposable = userInteractor.forgetPassword(number)
            .subscribe({
                // Any status other than 200 is parsed as a JSON MainResponse, and its message goes
                // to the error label; the error body is consumed here.
                if (it.code() != 200) {
                    val response = Gson().fromJson(it.errorBody()!!.string(), MainResponse::class.java)
                    viewState.showErrorMessage(response.message)
                    Log.e("Error body", response.message)
                } else {
                    // The number is kept in LocalStorage before the code step opens.
                    LocalStorage.phone = number

                    viewState.openVerifyCode()
                }
            }, {
                // A failure of the request itself shows its message.
                it.printStackTrace()
                viewState.showErrorMessage(it.message ?: it.toString())
            })

        // The subscription is handed to BasePresenter through connect.
        connect(disposable)
    }
}
