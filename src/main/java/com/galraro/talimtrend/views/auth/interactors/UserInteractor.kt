/*
 * Wraps each LoginRepository call so the returned Single does its repository work on the io
 * scheduler and delivers its result or error on the ui scheduler. Each method only builds the
 * chain, so nothing runs until a caller subscribes. Most methods return the Retrofit Response
 * unchanged, leaving status checks to the caller. getRecentVideo instead parses the body's data
 * into a typed list, and aboutUs and partners emit About directly.
 */
package com.galraro.talimtrend.views.auth.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galraro.talimtrend.global.system.SchedulersProvider
import com.galraro.talimtrend.model.auth.login.About
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.auth.login.User
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.auth.repositories.login.LoginRepository
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Both schedulers come from the injected schedulersProvider, so the threading of every method
 * follows whichever provider is supplied.
 */
class UserInteractor(
    private val repository: LoginRepository,
    private val schedulersProvider: SchedulersProvider
) {

    fun login(phone: String, password: String): Single<Response<MainResponse>> {
        // subscribeOn puts the subscription to the repository Single on io, and observeOn hands
        // both success and error to ui; every method below repeats this pair.
        return repository.login(phone, password).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun getProfileData(): Single<Response<User>> {
        return repository.getProfileData().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun logOut(): Single<Response<MainResponse>> {
        return repository.logOut().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun getRecentVideo(page: Int): Single<List<RecommendedVideo>> {
        return repository.getRecentVideo(page).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui()).map {
                // The anonymous TypeToken subclass keeps the List<RecommendedVideo> element type
                // that erasure would drop, so Gson builds RecommendedVideo objects rather than
                // generic maps.
                val type = object : TypeToken<List<RecommendedVideo>>() {}.type
                Gson().fromJson(it.data, type)
            }
    }

    fun register(
        name: String,
        surname: String,
        phone: String,
        password: String
    ): Single<Response<MainResponse>> {
        return repository.register(name, surname, phone, password)
            .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    /**
     * Every field defaults to null so a caller can name only the fields it changes; the nulls are
     * passed to the repository as they are.
     */
    fun editProfile(
        phone: String? = null, firstName: String? = null,
        lastName: String? = null, oldPassword: String? = null,
        newPassword: String? = null, newPasswordConf: String? = null
    ): Single<Response<MainResponse>> {
        return repository.editProfile(
            phone,
            firstName,
            lastName,
            oldPassword,
            newPassword,
            newPasswordConf
        ).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    fun changeAvatar(image: MultipartBody.Part?): Single<Response<MainResponse>> {
        return repository.changeAvatar(image).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun aboutUs(): Single<About> {
        return repository.aboutUs().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun changeLang(): Single<Response<MainResponse>> {
        return repository.changeLang().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun pushNot(): Single<Response<MainResponse>> {
        return repository.pushNot().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun verifyTel(
        name: String,
        surname: String,
        phone: String,
        password: String,
        code: String
    ): Single<Response<MainResponse>> {
        // Sends the same four fields as register plus the code, so the registration data goes to
        // the repository again together with the code.
        return repository.verifyTel(name, surname, phone, password, code)
            .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.ui())
    }

    fun forgetPassword(phone: String): Single<Response<MainResponse>> {
        return repository.forgetPassword(phone).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun verifyCode(phone: String, code: String): Single<Response<MainResponse>> {
        return repository.verifyCode(phone, code).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun restorePassword(phone: String, password: String): Single<Response<MainResponse>> {
        return repository.restorePassword(phone, password).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun editPhone(phone: String): Single<Response<MainResponse>> {
        return repository.editPhone(phone).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun verifyNumberChange(newPhone: String, code: String): Single<Response<MainResponse>> {
        return repository.verifyNumberChange(newPhone, code).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun partners(): Single<About> {
        return repository.partners().subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

}
