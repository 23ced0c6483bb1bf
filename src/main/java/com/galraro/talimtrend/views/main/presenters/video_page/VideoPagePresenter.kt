/*
 * Loads one video's details, its first page of comments and pages of recommended videos, and
 * pushes each to the view state; it also sends favorite, subscribe and like requests. Recommended
 * videos flow through a Paginator that calls getRecommended for each page and reports results to
 * the view controller declared inline. setVideoPage saves the author's id, and subscribe later
 * uses it. Until setVideoPage succeeds, subscribe sends authorId 0. Subscriptions for video info
 * and comments are handed to connect; the three request methods subscribe directly.
 */
package com.galraro.talimtrend.views.main.presenters.video_page

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.main.interactors.MainInteractor

import io.reactivex.Single

@InjectViewState
class VideoPagePresenter(private var mainInteractor: MainInteractor) : BasePresenter<VideoPageView>() {
    var TAG: String = "VideoPagePresenter"
    /**
     * Every request below (video info, comments, favorite, like) uses this id, so set it before
     * calling them. subscribe uses the author's id from the loaded video info.
     */
    var id = 1
    private var authorId = 0
    /**
     * setComments asks for page 1 with this limit, so changing it changes how many comments are
     * requested.
     */
    private var limit = 2
    /**
     * Loads pages through getRecommended and reports each outcome to the inline controller, which
     * updates only the recommended list.
     */
    private val paginator = Paginator(
            { page -> getRecommended(page) },
            object : Paginator.ViewController<RecommendedVideo> {
                // Empty and error outcomes both send an empty list, so the view clears the list
                // and never shows an error message. The progress callbacks below do nothing.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    viewState.setRecommended(listOf())
                }

                override fun showEmptyView(show: Boolean) {
                    viewState.setRecommended(listOf())
                }

                override fun showData(show: Boolean, data: List<RecommendedVideo>) {
                    viewState.setRecommended(data)
                }

                override fun showErrorMessage(error: Throwable) {
                    viewState.setRecommended(listOf())
                }

                override fun showRefreshProgress(show: Boolean) {
                }

                override fun showPageProgress(show: Boolean) {
                }

                override fun showEmptyProgress(show: Boolean) {
                }
            }
    )

    fun getToken() = LocalStorage.accessToken

    /**
     * Results come back through the paginator's controller above, not through a return value.
     */
    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage() {
        paginator.loadNewPage()
    }

    private fun getRecommended(page: Int): Single<List<RecommendedVideo>> {
        return mainInteractor.getRecommended(page)
    }

    /**
     * authorId is saved before the view gets the page. Errors are only printed, so the view gets
     * no update on failure.
     */
    fun setVideoPage() {
        connect(mainInteractor.getVideoInfo(id).subscribe(
                { page ->
                    authorId = page.author.id
                    viewState.setVideoInfo(page)
                },
                { throwable ->
                        throwable.printStackTrace()
                }
        ))
    }

    fun setComments() {
        connect(mainInteractor.getComment(id, 1, limit).subscribe(
                { list ->
                    viewState.setComment(list)
                },
                { throwable ->
                    throwable.printStackTrace()
                }
        ))
    }

    fun favorite() {
        // Fire-and-forget: the result is ignored and the view is not updated; errors are printed.
        mainInteractor.setFavorite(id).subscribe({}, { it.printStackTrace() })
    }

    /**
     * isAuthor is passed through unchanged. The target is the author of the video most recently
     * loaded by setVideoPage.
     */
    fun subscribe(isAuthor: Int) {
        mainInteractor.subscribe(authorId, isAuthor).subscribe({}, { it.printStackTrace() })
    }

    fun like() {
        mainInteractor.like(id).subscribe({}, { it.printStackTrace() })
    }
}
