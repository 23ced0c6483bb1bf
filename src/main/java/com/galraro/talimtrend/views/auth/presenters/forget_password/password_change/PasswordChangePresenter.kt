/*
 * Presenter that asks UserInteractor to restore the password for the phone number held in
 * LocalStorage. It routes the result to PasswordChangeView through its view state.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

import io.reactivex.functions.Consumer

import retrofit2.Response

@InjectViewState
class PasswordChangePresenter(
    private val userInteractor: UserInteractor
) : BasePresenter<PasswordChangeView>()  {
        val TAG = "PasswordChangePresenter"

    /**
     * HTTP 200 reaches the view via showSuccess; another status or a failed request shows its
     * message.
     */
    fun submitPassword(newPassword: String) {
        // The phone number is read from LocalStorage when the request is made, not when the
        // presenter is built.
        val disposable = userInteractor.restorePassword(LocalStorage.phone,newPassword)
            .subscribe(Consumer<Response<MainResponse>> { response ->
                when (response.code()) {
                    // Only an exact 200 status reaches showSuccess. For any other status, the
                    // error body is parsed as MainResponse JSON and its message field is shown;
                    // for example, a body with message "x" shows "x".
                    200 -> {
                        viewState.showSuccess()
                    }
                    else -> viewState.showErrorMessage(
                        Gson().fromJson(response.errorBody()!!.string(), MainResponse::class.java).message)
                }
            }, Consumer<Throwable> { t ->
                t.printStackTrace()
                // A throwable with no message falls back to toString, so the view always receives
                // some text.
                viewState.showErrorMessage(t.message ?: t.toString())
            })
        connect(disposable)
    }
}
