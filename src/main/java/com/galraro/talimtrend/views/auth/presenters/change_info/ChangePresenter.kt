/*
 * Presenter for editing the user's profile: the getters read current values from LocalStorage, and
 * changeAvatar, editProfile and editPhone send changes through UserInteractor and report each
 * outcome to ChangeView through viewState. setPhoto has to be called before changeAvatar, because
 * changeAvatar encodes the stored bitmap. editProfile and editPhone get HTTP responses whose
 * non-200 codes arrive in the success callback, so each one parses the error body with Gson into
 * MainResponse and shows its message. Exceptions go to the second callback.
 */
package com.galraro.talimtrend.views.auth.presenters.change_info

import android.graphics.Bitmap
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.helpers.BitmapHelper
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class ChangePresenter(private val userInteractor: UserInteractor) :
    BasePresenter<ChangeView>() {

    val TAG = "ChangePresenter"
    /**
     * Only setPhoto sets it and only changeAvatar reads it; it stays null until setPhoto runs,
     * which is the case the avatar error callback stays silent for.
     */
    private var photo: Bitmap? = null
    fun setPhoto(image: Bitmap) {
        this.photo = image
    }

    fun getName(): String {
        return LocalStorage.name
    }

    fun getSurname(): String {
        return LocalStorage.surname
    }

    fun getPhone(): String {
        return LocalStorage.phone
    }

    fun getAvatar(): String {
        // LocalStorage keeps only a relative avatar path, which is appended to the fixed server
        // base to form the full address.
        return "https://backend.example/" + LocalStorage.avatar
    }

    fun changeAvatar() {
        // The bitmap is encoded as form data under the name "avatar"; on success the presenter
        // only asks the view to refreshProfile and shows no message.
        userInteractor.changeAvatar(
            image = BitmapHelper.getFileDataFromBitmap("avatar", photo)
        )
            .subscribe(
                {
                    viewState.refreshProfile()
                },
                // Without a photo there is nothing to upload, and nothing to report.
                { if (photo != null) viewState.showErrorMessage(it.message ?: it.toString()) })
    }

    fun editProfile(
        firstName: String?,
        lastName: String?,
        oldPassword: String?,
        newPassword: String?,
        newPasswordConf: String?
    ) {
        // phone is left at its default value
        userInteractor.editProfile(
            firstName = firstName,
            lastName = lastName,
            oldPassword = oldPassword,
            newPassword = newPassword,
            newPasswordConf = newPasswordConf
        )
            .subscribe(
                {
                    // When this callback runs, the request itself completed, so a rejected edit is
                    // recognised by its status code; for example, a 400 shows the server's
                    // MainResponse message in the notSuccess color.
                    if (it.code() != 200) {
                        val error =
                            Gson().fromJson(it.errorBody()!!.string(), MainResponse::class.java)
                        viewState.showMessage(error.message, R.color.notSuccess)
                        Log.e("Error body", error.message)
                    } else {
                        viewState.showMessage("Вы успешно поменяли данные", R.color.success)
                    }
                },
                {
                    // An error without a message falls back to the exception's toString, so the
                    // shown text is never null.
                    viewState.showMessage(it.message ?: it.toString(), R.color.notSuccess)
                }
            )
    }

    fun editPhone(phone: String) {
        userInteractor.editPhone(
            phone = phone
        )
            .subscribe(
                {
                    if (it.code() == 200) {
                        // Only a 200 stores the number, and it goes into newPhone rather than
                        // phone, so phone itself is not touched here.
                        LocalStorage.newPhone = phone
                        viewState.openVerifyCode()
                    } else {
                        val error =
                            Gson().fromJson(it.errorBody()!!.string(), MainResponse::class.java)
                        // Unlike editProfile, failures here go through showErrorMessage and carry
                        // no color.
                        viewState.showErrorMessage(error.message)
                        Log.e("Error body", error.message)
                    }
                },
                {
                    viewState.showErrorMessage(it.message ?: it.toString())
                }
            )
    }
}
