/*
 * Declares the HTTP API as a Retrofit interface, and Retrofit builds its implementation at
 * runtime. Each method maps one Endpoints path to a GET, a form-encoded POST or a multipart POST,
 * and no request is sent until the returned Single is subscribed. Methods that return
 * Single<Response<T>> hand back the whole response, so the caller must check the status code
 * itself. Methods that return a bare model fail the Single when the status is not 2xx. Paged lists
 * share the Pagination model and take the page number as a String.
 */
package com.galraro.talimtrend.global.services

import com.galraro.talimtrend.model.auth.login.About
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.auth.login.User
import com.galraro.talimtrend.model.common.Pagination
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video_page.VideoPage

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ServerService {

    /**
     * A null parameter is left out of the query string, so the request then carries only page,
     * target and limit.
     */
    @GET(Endpoints.SEARCH_HELPER)
    fun searchHelper(
        @Query("page") page: String,
        @Query("parameter") parameter: String?,
        @Query("target") target: String,
        @Query("limit") limit: Int): Single<Pagination>

    /**
     * Callers may omit categoryId; its default of null leaves category_id out of the URL entirely.
     */
    @GET(Endpoints.SEARCH_VIDEO)
    fun searchVideo(
        @Query("parameter") parameter: String,
        @Query("page") page: String,
        @Query("target") target: String,
        @Query("category_id") categoryId: Int? = null): Single<Pagination>

    @GET(Endpoints.ALL_AUTHORS)
    fun getAllAuthors(@Query("page") page: String): Single<Pagination>

    /**
     * Form-encoded: phone and password travel in the request body as x-www-form-urlencoded fields,
     * not in the URL.
     */
    @FormUrlEncoded
    @POST(Endpoints.LOGIN)
    fun login(
        @Field("phone") phone: String,
        @Field("password") password: String): Single<Response<MainResponse>>

    @FormUrlEncoded
    @POST(Endpoints.REGISTER)
    fun register(
        @Field("first_name") name: String,
        @Field("last_name") surname: String,
        @Field("phone") phone: String,
        @Field("password") password: String): Single<Response<MainResponse>>

    /**
     * Sends the same four fields as register, plus code, all as form fields.
     */
    @FormUrlEncoded
    @POST(Endpoints.VERIFY_TEL)
    fun verifyTel(
        @Field("first_name") name: String,
        @Field("last_name") surname: String,
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("code") code: String): Single<Response<MainResponse>>

    @GET(Endpoints.VERIFY_CODE)
    fun verifyCode(
        @Query("phone") phone: String,
        @Query("code") code: String): Single<Response<MainResponse>>

    @GET(Endpoints.NUMBER_CHANGE)
    fun verifyNumberChange(
        @Query("newPhone") newPhone: String,
        @Query("code") code: String): Single<Response<MainResponse>>

    @GET(Endpoints.ALL_CATEGORY)
    fun getAllCategory(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.CATEGORY_VIDEO_PAGE)
    fun getCategoryVideos(
        @Query("page") page: String,
        @Query("id") id: Int): Single<Pagination>

    @GET(Endpoints.VIDEO_PAGE)
    fun getVideoInfo(@Query("id") id: Int): Single<VideoPage>

    /**
     * Each map entry becomes its own query parameter, so mapOf("a" to "b") adds a=b. Because page
     * comes after a parameter that has a default, a caller who skips categoryId must pass page by
     * name.
     */
    @GET(Endpoints.FILTER_TAGS)
    fun filterTags(
        @QueryMap search: Map<String,String>,
        @Query("category_id") categoryId: Int? = null,
        @Query("page") page: String): Single<Pagination>

    @GET(Endpoints.FORGET_PASSWORD)
    fun forgetPassword(@Query("phone") phone: String): Single<Response<MainResponse>>

    @FormUrlEncoded
    @POST(Endpoints.RESTORE_PASSWORD)
    fun restorePassword(
        @Field("phone") phone: String,
        @Field("password") password: String): Single<Response<MainResponse>>

    @GET(Endpoints.LIKE)
    fun like(@Query("id") id: Int): Single<Response<MainResponse>>

    @GET(Endpoints.COMMENTS)
    fun getComment(
        @Query("id") id: Int,
        @Query("page") page: String,
        @Query("limit") limit: Int? = null): Single<Pagination>

    /**
     * Although this is a POST, text and id go into the URL query string, percent-encoded, and no
     * form body is sent.
     */
    @POST(Endpoints.SEND_COMMENT)
    fun sendComment(
        @Query("text") text: String,
        @Query("id") id: Int): Single<Response<MainResponse>>

    @GET(Endpoints.FAVORITE_PAGE)
    fun getFavorite(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.CATEGORY_PAGE)
    fun getCategoryInfo(@Query("id") id: Int): Single<Category>

    @GET(Endpoints.SUBSCRIBE)
    fun subscribe(
        @Query("id") id: Int,
        @Query("isAuthor") isAuthor: Int): Single<Response<MainResponse>>

    @GET(Endpoints.AUTHOR_PAGE)
    fun getAuthorInfo(@Query("id") id: Int): Single<Author>

    /**
     * Decodes the body straight into a list rather than into Pagination, so, like getTags, it
     * takes no page parameter.
     */
    @GET(Endpoints.HISTORY)
    fun history(): Single<List<History>>

    @GET(Endpoints.AUTHOR_VIDEO_PAGE)
    fun getAuthorVideos(
        @Query("page") page: String,
        @Query("id") id: Int): Single<Pagination>

    /**
     * Every field is nullable and defaults to null, and Retrofit leaves null fields out of the
     * form body. A call such as editProfile(firstName = "A") therefore sends only first_name.
     */
    @FormUrlEncoded
    @POST(Endpoints.EDIT_PROFILE)
    fun editProfile(
        @Field("phone") phone: String? = null,
        @Field("first_name") firstName: String? = null,
        @Field("last_name") lastName: String? = null,
        @Field("old_password") oldPassword: String? = null,
        @Field("new_password") newPassword: String? = null,
        @Field("new_password_confirmation") newPasswordConf: String? = null): Single<Response<MainResponse>>

    @FormUrlEncoded
    @POST(Endpoints.EDIT_PHONE)
    fun editPhone(@Field("phone") phone: String): Single<Response<MainResponse>>

    @GET(Endpoints.FAVORITE)
    fun setFavorite(@Query("id") id: Int): Single<Response<MainResponse>>

    /**
     * aboutUs and partners read different paths but decode into the same About model.
     */
    @GET(Endpoints.ABOUT)
    fun aboutUs(): Single<About>

    @GET(Endpoints.PARTNERS)
    fun partners(): Single<About>

    /**
     * Wrapped in Response, so a status that is not 2xx arrives as a value the caller must inspect
     * rather than as an error.
     */
    @GET(Endpoints.PROFILE)
    fun getProfileData(): Single<Response<User>>

    @GET(Endpoints.RECENT_VIDEO)
    fun getRecentVideo(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.RECOMMENDED_VIDEO)
    fun getRecommended(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.RESET_HISTORY)
    fun resetHistory(): Single<Response<MainResponse>>

    @GET(Endpoints.LOG_OUT)
    fun logOut(): Single<Response<MainResponse>>

    @GET(Endpoints.WELCOME_PAGE)
    fun welcomePage(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.TAGS)
    fun getTags(): Single<List<TagItem>>

    @GET(Endpoints.CHANGE_LANG)
    fun changeLang(): Single<Response<MainResponse>>

    @Multipart
    @POST(Endpoints.CHANGE_AVATAR)
    fun changeAvatar(@Part avatar: MultipartBody.Part?): Single<Response<MainResponse>>

    @GET(Endpoints.PUSH_NOT)
    fun pushNot(): Single<Response<MainResponse>>

}
