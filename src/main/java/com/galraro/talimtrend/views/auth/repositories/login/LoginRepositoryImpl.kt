/*
 * Backs LoginRepository with ServerService, passing each argument through unchanged and returning
 * the service's Single as is. Only getRecentVideo changes its input, turning the page number into
 * a string. No scheduler, error handling or response check is applied here; these are left to the
 * service and to callers.
 */
package com.galraro.talimtrend.views.auth.repositories.login

import com.galraro.talimtrend.global.services.ServerService
import com.galraro.talimtrend.model.auth.login.About
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.auth.login.User
import com.galraro.talimtrend.model.common.Pagination

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * service is the only dependency and is held for the object's lifetime; every method is a one-line
 * delegation.
 */
class LoginRepositoryImpl(private val service: ServerService) : LoginRepository {
    override fun login(phone: String, password: String): Single<Response<MainResponse>> {
        return service.login(phone, password)
    }

    override fun getProfileData(): Single<Response<User>> {
        return service.getProfileData()
    }

    override fun logOut(): Single<Response<MainResponse>> {
        return service.logOut()
    }

    override fun getRecentVideo(page: Int): Single<Pagination> {
        // page.toString() turns 2 into "2" and turns zero or a negative page into "0" or "-1",
        // with no range check.
        return service.getRecentVideo(page.toString())
    }

    override fun register(
        name: String,
        surname: String,
        phone: String,
        password: String
    ): Single<Response<MainResponse>> {
        return service.register(name, surname, phone, password)
    }

    /**
     * No defaults are written here; callers through either type get the null defaults declared in
     * LoginRepository.
     */
    override fun editProfile(
        phone: String?, firstName: String?,
        lastName: String?,
        oldPassword: String?,
        newPassword: String?,
        newPasswordConf: String?
    ): Single<Response<MainResponse>> {
        // Null fields are forwarded as null; how the service encodes or omits them is decided
        // there.
        return service.editProfile(
            phone,
            firstName,
            lastName,
            oldPassword,
            newPassword,
            newPasswordConf
        )
    }

    /**
     * A null avatar part is passed straight through.
     */
    override fun changeAvatar(avatar: MultipartBody.Part?): Single<Response<MainResponse>> {
        return service.changeAvatar(avatar)
    }

    override fun aboutUs(): Single<About> {
        return service.aboutUs()
    }

    override fun changeLang(): Single<Response<MainResponse>> = service.changeLang()
    override fun pushNot(): Single<Response<MainResponse>> = service.pushNot()

    override fun verifyTel(
        name: String,
        surname: String,
        phone: String,
        password: String,
        code: String
    ): Single<Response<MainResponse>> {
        return service.verifyTel(name, surname, phone, password, code)
    }

    override fun forgetPassword(phone: String): Single<Response<MainResponse>> = service.forgetPassword(phone)

    override fun verifyCode(phone: String, code: String): Single<Response<MainResponse>> {
        return service.verifyCode(phone, code)
    }

    override fun restorePassword(phone: String, password: String): Single<Response<MainResponse>> =
        service.restorePassword(phone, password)

    override fun editPhone(phone: String): Single<Response<MainResponse>> {
        return service.editPhone(phone)
    }

    override fun verifyNumberChange(newPhone: String, code: String): Single<Response<MainResponse>> {
        return service.verifyNumberChange(newPhone,code)
    }

    /**
     * partners returns the same About type as aboutUs, as a parsed body without a Response
     * wrapper.
     */
    override fun partners(): Single<About> = service.partners()
}
