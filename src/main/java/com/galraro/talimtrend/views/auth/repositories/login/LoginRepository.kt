/*
 * Defines the data-access contract for auth and profile calls, each returning an RxJava Single
 * that emits once or fails. Most methods wrap the body in a Retrofit Response, so callers read the
 * status and error body themselves; getRecentVideo, aboutUs and partners emit the parsed body
 * directly.
 */
package com.galraro.talimtrend.views.auth.repositories.login

import com.galraro.talimtrend.model.auth.login.About
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.auth.login.User
import com.galraro.talimtrend.model.common.Pagination

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.Response

interface LoginRepository {
    fun login(phone: String, password: String): Single<Response<MainResponse>>
    fun getProfileData(): Single<Response<User>>
    fun logOut(): Single<Response<MainResponse>>
    /**
     * page is an Int here, and the implementation sends it as text.
     */
    fun getRecentVideo(page: Int): Single<Pagination>
    fun register(
        name: String,
        surname: String,
        phone: String,
        password: String
    ): Single<Response<MainResponse>>

    /**
     * Every field defaults to null so a caller names only the fields it sets; overrides inherit
     * these defaults and may not redeclare them.
     */
    fun editProfile(
        phone: String? = null, firstName: String? = null,
        lastName: String? = null,
        oldPassword: String? = null,
        newPassword: String? = null,
        newPasswordConf: String? = null
    ): Single<Response<MainResponse>>

    fun changeAvatar(avatar: MultipartBody.Part?): Single<Response<MainResponse>>
    fun aboutUs(): Single<About>
    fun changeLang(): Single<Response<MainResponse>>
    fun pushNot(): Single<Response<MainResponse>>
    /**
     * Takes the registration fields along with the code, unlike verifyCode, which takes only the
     * phone and code.
     */
    fun verifyTel(
        name: String,
        surname: String,
        phone: String,
        password: String,
        code: String
    ): Single<Response<MainResponse>>

    fun forgetPassword(phone: String): Single<Response<MainResponse>>
    fun verifyCode(phone: String, code: String): Single<Response<MainResponse>>
    fun restorePassword(phone: String, password: String): Single<Response<MainResponse>>
    fun editPhone(phone: String): Single<Response<MainResponse>>
    fun verifyNumberChange(newPhone: String, code: String): Single<Response<MainResponse>>
    fun partners(): Single<About>
}
