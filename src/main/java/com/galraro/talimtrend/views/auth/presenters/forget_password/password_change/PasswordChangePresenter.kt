package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import com.arellomobile.mvp.InjectViewState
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
     * Only HTTP 200 reaches the view, via showSuccess. Any other status produces no view call, and
     * a failed request only prints its stack trace.
     */
    fun submitPassword(newPassword: String) {
        userInteractor.restorePassword(LocalStorage.phone,newPassword)
            .subscribe(Consumer<Response<MainResponse>> { response ->
                when (response.code()) {
                    200 -> {
                        viewState.showSuccess()
                    }
                }
            }, Consumer<Throwable> { t ->
                t.printStackTrace()
            })
    }
}
