/*
 * Implements MainRepository by delegating every call to ServerService, with no caching, retries or
 * threading of its own. The only work done here is adapting arguments: page numbers are converted
 * to strings, and some arguments are reordered to match the service's parameter order. Each
 * returned Single is passed through unchanged, so subscribers choose the schedulers and handle
 * errors.
 */
package com.galraro.talimtrend.views.main.repositories

import com.galraro.talimtrend.global.services.ServerService
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.common.Pagination
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video_page.VideoPage

import io.reactivex.Single

import retrofit2.Response

/**
 * The service is the only dependency, and each method makes exactly one call on it.
 */
class MainRepositoryImpl(private val service: ServerService) :
    MainRepository {
    override fun getAllAuthors(page: Int): Single<Pagination> {
        // The page is sent as a decimal string; for example, 3 becomes "3".
        return service.getAllAuthors(page.toString())
    }

    override fun getAllCategory(page: Int): Single<Pagination> {
        return service.getAllCategory(page.toString())
    }

    override fun getCategoryVideos(id: Int, page: Int): Single<Pagination> {
        // The service takes the page string before the id, which is the reverse of this method's
        // parameter order.
        return service.getCategoryVideos(page.toString(), id)
    }

    override fun getCategoryInfo(id: Int): Single<Category> {
        return service.getCategoryInfo(id)
    }

    override fun getAuthorInfo(id: Int): Single<Author> {
        return service.getAuthorInfo(id)
    }

    override fun getAuthorVideos(id: Int, page: Int): Single<Pagination> {
        // This uses the same reordering as getCategoryVideos, with the page string first and then
        // the id.
        return service.getAuthorVideos(page.toString(), id)
    }

    override fun subscribe(id: Int, isAuthor: Int): Single<Response<MainResponse>> {
        return service.subscribe(id, isAuthor)
    }

    override fun like(id: Int): Single<Response<MainResponse>> {
        return service.like(id)
    }

    override fun getVideoInfo(id: Int): Single<VideoPage> {
        return service.getVideoInfo(id)
    }

    override fun getComment(id: Int, page: Int,limit: Int?): Single<Pagination> {
        // limit stays nullable here; when a caller omits it, the interface default of null is
        // passed on.
        return service.getComment(id, page.toString(),limit)
    }

    override fun sendComment(id: Int, text: String): Single<Response<MainResponse>> {
        // In the service call, the text comes before the id.
        return service.sendComment(text, id)
    }

    override fun getRecommended(page: Int): Single<Pagination> {
        return service.getRecommended(page.toString())
    }

    override fun setFavorite(id: Int): Single<Response<MainResponse>> {
        return service.setFavorite(id)
    }

    override fun getFavorite(page: Int): Single<Pagination> {
        return service.getFavorite(page.toString())

    }

    override fun getTags(): Single<List<TagItem>> {
        return service.getTags()
    }

    override fun filterTags(
        search: Map<String, String>,
        categoryId: Int?,
        page: Int
    ): Single<Pagination> {
        // The search map and a null categoryId are forwarded unchanged.
        return service.filterTags(search, categoryId, page.toString())
    }

    override fun searchVideo(
        parameter: String,
        page: Int,
        target: String,
        categoryId: Int?
    ): Single<Pagination> {
        // Unlike in getCategoryVideos, the page keeps its position here, after parameter.
        return service.searchVideo(parameter, page.toString(), target, categoryId)
    }

    override fun history(): Single<List<History>> {
        return service.history()
    }

    override fun resetHistory(): Single<Response<MainResponse>> {
        return service.resetHistory()
    }

    override fun searchHelper(
        parameter: String,
        page: Int,
        target: String,
        limit: Int
    ): Single<Pagination> {
        // The page string moves ahead of parameter, while target and limit follow in declaration
        // order.
        return service.searchHelper(page.toString(), parameter, target, limit)
    }

    override fun welcomePage(page: Int): Single<Pagination> {
        return service.welcomePage(page.toString())
    }
}
