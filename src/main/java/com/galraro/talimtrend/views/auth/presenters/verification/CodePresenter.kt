/*
 * Runs the network side of the code sheet. Each method sends one UserInteractor request built from
 * values kept in LocalStorage and reports back through viewState. Only HTTP 200 counts as success;
 * for any other status the error body is parsed as a MainResponse, and its message is shown and
 * logged. On success a method opens the next sheet, stores a token or phone, or restarts the
 * countdown after a resend. Each subscription is passed to connect from BasePresenter.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import android.util.Log

import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

import retrofit2.Response

@InjectViewState
class CodePresenter(private val userInteractor: UserInteractor) : BasePresenter<CodeView>() {
    val TAG = "CodePresenter"
    fun confirmCode(code: String) {
        // Sends the name, surname, phone and password saved earlier in LocalStorage together with
        // the entered code.
        val disp = userInteractor.verifyTel(
            LocalStorage.name,
            LocalStorage.surname,
            LocalStorage.phone,
            LocalStorage.password, code
        )
            .subscribe(
                { response: Response<MainResponse> ->

                    if (response.code() != 200) {
                        // Any status other than 200, 201 included, lands here. The error body is
                        // read once as a string and parsed with Gson, and the !! throws if there
                        // is none.
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    } else {
                        // The token goes into LocalStorage before the finish sheet opens.
                        LocalStorage.accessToken = response.body()!!.token
                        viewState.openFinishDialog()
                    }


                }) { error: Throwable ->
                error.printStackTrace()
                // A failed request shows the exception message, or its toString when the message
                // is null.
                viewState.showErrorMessage(error.message ?: error.toString())
            }
        connect(disp)
    }

    fun codeConfirmPassword(code: String) {
        val disp = userInteractor.verifyCode(LocalStorage.phone, code)
            .subscribe(
                { response: Response<MainResponse> ->

                    if (response.code() != 200) {
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    } else {
                        // Moves on only when the body's message is exactly success; any other
                        // message, or a missing body, does nothing.
                        if (response.body()?.message == "success"){
                            viewState.openPasswordChange()
                        }
                    }
                }) { error: Throwable ->
                error.printStackTrace()
            }
        connect(disp)
    }

    fun sendCodeAgain() {
        // A registration resend repeats the register request with the same stored details, and
        // success restarts the countdown.
        val disp = userInteractor.register(
            LocalStorage.name,
            LocalStorage.surname,
            LocalStorage.phone,
            LocalStorage.password
        ).subscribe(
                { response: Response<MainResponse> ->

                    if (response.code() != 200) {
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    } else {
                        viewState.startTimer()

                    }
                }) { error: Throwable ->
                error.printStackTrace()

            }
        connect(disp)
    }

    fun sendCodePassAgain() {
        // Requests the reset code again for LocalStorage.phone, and success restarts the
        // countdown.
        val disp = userInteractor.forgetPassword(LocalStorage.phone)
            .subscribe(
                { response: Response<MainResponse> ->

                    if (response.code() != 200) {
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    } else {
                        viewState.startTimer()

                    }
                }) { error: Throwable ->
                error.printStackTrace()

            }
        connect(disp)
    }

    fun changeNumber(code: String) {
        // Checks the code against newPhone, the number being switched to.
        val disp = userInteractor.verifyNumberChange(LocalStorage.newPhone, code)
            .subscribe(
                { response: Response<MainResponse> ->
                    if (response.code() == 200) {
                        viewState.showSuccess()
                        // phone takes the new number only after the server accepts the code; on
                        // any error it keeps the old one.
                        LocalStorage.phone = LocalStorage.newPhone
                    } else {
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    }


                }) { error: Throwable ->
                error.printStackTrace()

            }
        connect(disp)
    }

    fun sendNumCodeAgain() {
        // The resend request goes to the new number, as the first request did.
        val disp = userInteractor.editPhone(LocalStorage.newPhone)
            .subscribe(
                { response: Response<MainResponse> ->
                    if (response.code() == 200) {
                        viewState.startTimer()
                    } else {
                        val errorResponse = Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showErrorMessage(errorResponse.message)
                        Log.e("Error body", errorResponse.message)
                    }


                }) { error: Throwable ->
                viewState.showErrorMessage(error.message ?: error.toString())
            }
        connect(disp)
    }
}
