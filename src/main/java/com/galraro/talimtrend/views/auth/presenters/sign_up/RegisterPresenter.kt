/*
 * Sends a registration request through UserInteractor and turns the reply into view commands. An
 * HTTP 200 stores the entered data in LocalStorage and then opens the next dialog. Any other
 * status code, or an error in the stream, shows a message instead.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import android.util.Log

import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class RegisterPresenter(private val userInteractor: UserInteractor) : BasePresenter<RegisterView>() {

        val TAG = "RegisterPresenter"

    fun register(name: String, surname: String, phone: String, password: String){
        val disposable = userInteractor.register(name, surname, phone, password)
            .subscribe ({
                // Only status 200 counts as success; other codes, such as 201 or 400, take the
                // error-body branch.
                if (it.code() == 200) {
                    // The data is stored before openNextDialog is called, so the next sheet can
                    // read it from LocalStorage.
                    LocalStorage.phone = phone
                    LocalStorage.name = name
                    LocalStorage.surname = surname
                    LocalStorage.password = password
                    viewState.openNextDialog()
                } else {
                    // The error body is parsed as JSON into MainResponse, and its message is both
                    // shown and logged.
                    val errorResponse = Gson().fromJson(it.errorBody()!!.string(), MainResponse::class.java)
                    viewState.showErrorMessage(errorResponse.message)
                    Log.e("Error body", errorResponse.message)
                }
            },
            {
                    it.printStackTrace()
                    // Falls back to toString when the throwable carries no message.
                    viewState.showErrorMessage(it.message ?: it.toString())
            })
        connect(disposable)
        }


}
