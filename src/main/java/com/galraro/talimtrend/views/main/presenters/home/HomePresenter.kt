/*
 * Wires a Paginator over MainInteractor.welcomePage to HomeView: loadData restarts from page one
 * and loadDataNextPage appends the next page. Only data, page progress and the two empty cases
 * reach the view; the full-screen progress, refresh progress and error message callbacks are left
 * empty.
 */
package com.galraro.talimtrend.views.main.presenters.home

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.main.interactors.MainInteractor

/**
 * Home feed: pages of welcomePage, each time the whole list so far.
 */
@InjectViewState
class HomePresenter(private val mainInteractor: MainInteractor) : BasePresenter<HomeView>() {

    private val paginator = Paginator<RecommendedVideo>(
        requestFactory = { page -> mainInteractor.welcomePage(page) },
        viewController = object : Paginator.ViewController<RecommendedVideo> {
            override fun showEmptyProgress(show: Boolean) {}

            override fun showEmptyError(show: Boolean, error: Throwable?) {
                // A failed first load clears the list just as an empty first page does:
                // setVideoAdapter gets an empty list and a count of 0.
                viewState.setVideoAdapter(mutableListOf(), 0)
            }

            override fun showEmptyView(show: Boolean) {
                viewState.setVideoAdapter(mutableListOf(), 0)
            }

            override fun showData(show: Boolean, data: List<RecommendedVideo>) {
                // The count passed is the size of everything loaded so far, e.g. 20 after two
                // pages of ten.
                viewState.setVideoAdapter(data.toMutableList(), data.size)
            }

            override fun showErrorMessage(error: Throwable) {}

            override fun showRefreshProgress(show: Boolean) {}

            override fun showPageProgress(show: Boolean) {
                viewState.showPageProgress(show)
            }
        }
    )

    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage() {
        paginator.loadNewPage()
    }
}
