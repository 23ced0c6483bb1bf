/*
 * Declares the data operations behind the main screens: authors, categories, videos, comments,
 * favourites, tags, search and history. Every call returns an RxJava Single that emits one value
 * or an error. Paged listings take a page number and emit Pagination. Actions such as subscribe,
 * like, sendComment, setFavorite and resetHistory emit a Retrofit Response<MainResponse>, so the
 * HTTP status stays available to the caller.
 */
package com.galraro.talimtrend.views.main.repositories

import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.common.Pagination
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video_page.VideoPage

import io.reactivex.Single

import retrofit2.Response

interface MainRepository {
    fun getAllAuthors(page: Int): Single<Pagination>
    fun getAllCategory(page: Int): Single<Pagination>
    fun getCategoryVideos(id: Int, page: Int): Single<Pagination>
    fun getCategoryInfo(id: Int): Single<Category>
    fun getAuthorInfo(id: Int): Single<Author>
    fun getAuthorVideos(id: Int, page: Int): Single<Pagination>
    /**
     * isAuthor is an Int rather than a Boolean, and implementations pass it on as given.
     */
    fun subscribe(id: Int, isAuthor: Int): Single<Response<MainResponse>>
    fun like(id: Int): Single<Response<MainResponse>>
    fun getVideoInfo(id: Int): Single<VideoPage>
    /**
     * Implementations inherit this null default, because Kotlin overrides cannot declare default
     * values of their own.
     */
    fun getComment(id: Int, page: Int,limit:Int? = null): Single<Pagination>
    fun sendComment(id: Int, text: String): Single<Response<MainResponse>>
    fun getRecommended(page: Int): Single<Pagination>
    fun setFavorite(id: Int): Single<Response<MainResponse>>
    fun getFavorite(page: Int): Single<Pagination>
    fun getTags(): Single<List<TagItem>>
    fun filterTags(search: Map<String, String>, categoryId: Int?, page: Int): Single<Pagination>
    fun searchVideo(parameter: String, page: Int, target: String, categoryId: Int?): Single<Pagination>
    fun history(): Single<List<History>>
    fun resetHistory(): Single<Response<MainResponse>>
    fun searchHelper(parameter: String, page: Int, target: String, limit: Int): Single<Pagination>
    fun welcomePage(page: Int): Single<Pagination>
}
