/*
 * Wraps each MainRepository call in an RxJava Single that subscribes on the io scheduler and
 * delivers results on the ui scheduler, both taken from the injected SchedulersProvider. List
 * methods add a map step that decodes the response's data field into a typed list with Gson.
 * Single-object and action calls hand back the repository result unchanged apart from the
 * scheduler switch. No state is kept between calls besides the two constructor dependencies, so
 * the methods have no required call order.
 */
package com.galraro.talimtrend.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galraro.talimtrend.global.system.SchedulersProvider
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.channel.Data
import com.galraro.talimtrend.model.main.favorite.FavVideo
import com.galraro.talimtrend.model.main.search.Helper
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.model.main.video_page.VideoPage
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.main.repositories.MainRepository
import io.reactivex.Single
import retrofit2.Response

/**
 * The repository supplies the raw Singles, and schedulersProvider supplies the io and ui
 * schedulers applied to every one of them.
 */
class MainInteractor(
    private val repository: MainRepository,
    private val schedulersProvider: SchedulersProvider
) {
    /**
     * Pages through authors: the page number goes straight to the repository, and the decoded data
     * field becomes the emitted list.
     */
    fun getAllAuthors(page: Int): Single<List<AllItemData>> {
        return repository.getAllAuthors(page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // The anonymous TypeToken subclass keeps the element type List<AllItemData> at
                // runtime, so Gson builds AllItemData objects; a plain list class would give
                // generic map entries instead. This map comes after observeOn, so the parsing runs
                // on the ui scheduler, and any exception thrown here reaches the subscriber as
                // onError.
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<AllItemData>>() {}.type
                ) as List<AllItemData>
            }
    }

    fun getAllCategory(page: Int): Single<List<AllItemData>> {
        return repository.getAllCategory(page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // Decodes the same way as getAllAuthors, since categories share the AllItemData
                // element type with authors.
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<AllItemData>>() {}.type
                ) as List<AllItemData>
            }
    }

    /**
     * id selects the category and page selects the slice of its videos, and both are forwarded in
     * that order.
     */
    fun getCategoryVideos(id: Int, page: Int): Single<List<Data>> {
        return repository.getCategoryVideos(id, page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // Decodes into channel Data items, the same element type getAuthorVideos emits.
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<Data>>() {}.type
                ) as List<Data>
            }
    }

    /**
     * Mirrors getCategoryVideos for an author id, with the same Data decoding.
     */
    fun getAuthorVideos(id: Int, page: Int): Single<List<Data>> {
        return repository.getAuthorVideos(id, page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<Data>>() {}.type
                ) as List<Data>
            }
    }

    /**
     * There is no Gson step here because the repository Single already emits a Category, so only
     * the schedulers change.
     */
    fun getCategoryInfo(id: Int): Single<Category> {
        return repository.getCategoryInfo(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun getAuthorInfo(id: Int): Single<Author> {
        return repository.getAuthorInfo(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * isAuthor is an Int rather than a Boolean and is forwarded unchanged. The full Retrofit
     * Response is emitted, so the caller reads the status code and body itself.
     */
    fun subscribe(id: Int, isAuthor: Int): Single<Response<MainResponse>> {
        return repository.subscribe(id, isAuthor)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun getVideoInfo(id: Int): Single<VideoPage> {
        return repository.getVideoInfo(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * limit defaults to null and is forwarded as is, so callers that omit it leave the choice to
     * the repository.
     */
    fun getComment(id: Int, page: Int, limit: Int? = null): Single<List<Comment>> {
        return repository.getComment(id, page, limit)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // Decoded with a List<Comment> token on the ui scheduler, like the other list
                // methods.
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<Comment>>() {}.type
                ) as List<Comment>
            }
    }

    /**
     * Returns the raw Response, and no body decoding happens in this class.
     */
    fun like(id: Int): Single<Response<MainResponse>> {
        return repository.like(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun setFavorite(id: Int): Single<Response<MainResponse>> {
        return repository.setFavorite(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * text is passed on without trimming or checks, so an empty string reaches the repository as
     * is.
     */
    fun sendComment(id: Int, text: String): Single<Response<MainResponse>> {
        return repository.sendComment(id, text)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * Uses the same RecommendedVideo decoding as welcomePage, taking only a page number.
     */
    fun getRecommended(page: Int): Single<List<RecommendedVideo>> {
        return repository.getRecommended(page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<RecommendedVideo>>() {}.type
                ) as List<RecommendedVideo>
            }
    }

    fun getFavorite(page: Int): Single<List<FavVideo>> {
        return repository.getFavorite(page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // Each element is built as a FavVideo, and a data field holding an empty JSON
                // array yields an empty list.
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<FavVideo>>() {}.type
                ) as List<FavVideo>
            }
    }

    /**
     * The repository already emits typed tags, so this method only switches schedulers.
     */
    fun getTags(): Single<List<TagItem>> = repository.getTags()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun history(): Single<List<History>> = repository.history()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    /**
     * The search map is handed to the repository as is. categoryId may be null, and page selects
     * the result slice.
     */
    fun filterTags(
        search: MutableMap<String, String>,
        categoryId: Int?,
        page: Int
    ): Single<List<SearchItem>> = repository.filterTags(search, categoryId, page)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            Gson().fromJson(
                it.data,
                object : TypeToken<List<SearchItem>>() {}.type
            ) as List<SearchItem>
        }

    /**
     * Results are decoded to SearchItem, the same element type that filterTags emits.
     */
    fun searchVideo(
        parameter: String,
        page: Int,
        target: String,
        categoryId: Int?
    ): Single<List<SearchItem>> = repository.searchVideo(parameter, page, target, categoryId)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            Gson().fromJson(
                it.data,
                object : TypeToken<List<SearchItem>>() {}.type
            ) as List<SearchItem>
        }

    /**
     * Returns the raw Response, like the other action calls.
     */
    fun resetHistory(): Single<Response<MainResponse>> = repository.resetHistory()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    /**
     * Parameters are declared as page, target, parameter, limit but passed to the repository as
     * parameter, page, target, limit. Keep this mapping in step if either signature changes.
     */
    fun searchHelper(
        page: Int,
        target: String,
        parameter: String,
        limit: Int
    ): Single<List<Helper>> = repository.searchHelper(parameter, page, target, limit)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            Gson().fromJson(
                it.data,
                object : TypeToken<List<Helper>>() {}.type
            ) as List<Helper>
        }

    /**
     * Decodes into RecommendedVideo exactly as getRecommended does, differing only in the
     * repository call.
     */
    fun welcomePage(page: Int): Single<List<RecommendedVideo>> {
        return repository.welcomePage(page)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                Gson().fromJson(
                    it.data,
                    object : TypeToken<List<RecommendedVideo>>() {}.type
                ) as List<RecommendedVideo>
            }
    }
}
