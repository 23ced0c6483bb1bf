/*
 * Loads favorite videos page by page for FavoriteView. loadData restarts paging and
 * loadDataNextPage asks for the next page. The paginator requests each page from
 * mainInteractor.getFavorite and reports back through the controller below, which turns its
 * callbacks into setVideoAdapter and showEmptyMessage.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.favorite.FavVideo
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

/**
 * View commands go through FavoriteView$$State rather than straight to the fragment.
 */
@InjectViewState
class FavoritePresenter(private val mainInteractor: MainInteractor) : BasePresenter<FavoriteView>(){
    var TAG = "FavoritePresenter"

    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage(){
        paginator.loadNewPage()
    }

    fun getFavorite(page: Int): Single<List<FavVideo>> {
        return mainInteractor.getFavorite(page)
    }

    val token : String
        get() = LocalStorage.accessToken

    private val paginator = Paginator<FavVideo>(
        requestFactory = {page-> getFavorite(page)},
        viewController = object : Paginator.ViewController<FavVideo>{
            // Progress callbacks do nothing. A failed first load sends the empty list, which closes
            // the progress dialog.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                viewState.setVideoAdapter(listOf())
            }

            override fun showPageProgress(show: Boolean) {}

            override fun showEmptyProgress(show: Boolean) {}

            override fun showErrorMessage(error: Throwable) {}

            override fun showEmptyView(show: Boolean) {
                // The empty adapter also closes the fragment's progress dialog; the message is
                // shown after it, since setVideoAdapter never shows it.
                viewState.setVideoAdapter(listOf())
                viewState.showEmptyMessage()
            }

            override fun showRefreshProgress(show: Boolean) {}

            override fun showData(show: Boolean, data: List<FavVideo>) {
                // The show flag isn't read: every call rebuilds the adapter from data.
                viewState.setVideoAdapter(data)
            }
        }
    )
}
