/*
 * Drives the search screen: one paginator pages through categories and another through video
 * search results, and each pushes the loaded lists straight to the view. The search filters live
 * in three fields that the view sets through setter methods. searchVideo reads them on every page
 * request, so they must be set before loadVideo or loadVideoNextPage. History, search suggestions
 * and history reset are one-off interactor calls whose errors are only printed.
 */
package com.galraro.talimtrend.views.main.presenters.search

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

@InjectViewState
class SearchPagePresenter(private var mainInteractor: MainInteractor) : BasePresenter<SearchPageView>() {
    val TAG = "SearchPagePresenter"
    /**
     * Filters for searchVideo. By default it searches by name with an empty text and a null
     * category, and the null is passed to the interactor unchanged.
     */
    private var categoryId: Int? = null
    private var target = ""
    private var parameter = "name"
    private fun getCategories(page: Int): Single<List<AllItemData>> {
        return mainInteractor.getAllCategory(page)
    }

    /**
     * Only showData does anything here; the other callbacks are empty, so loading, empty and error
     * states never reach the view.
     */
    private val catPaginator = Paginator<AllItemData>({ getCategories(it) },

            object : Paginator.ViewController<AllItemData> {
                override fun showEmptyProgress(show: Boolean) {}
                override fun showEmptyError(show: Boolean, error: Throwable?) {}
                override fun showEmptyView(show: Boolean) {}

                override fun showData(show: Boolean, data: List<AllItemData>) {
                    viewState.setCategoryAdapter(data)
                }

                override fun showPageProgress(show: Boolean) {

                }

                override fun showErrorMessage(error: Throwable) {}

                override fun showRefreshProgress(show: Boolean) {}
            })

    /**
     * The paginator tracks the page itself and passes the page number to getCategories; the
     * presenter keeps no page count.
     */
    fun loadData() {
        catPaginator.refresh()
    }

    fun loadDataNextPage() {
        catPaginator.loadNewPage()
    }

    fun loadVideo() {
        videoPaginator.refresh()
    }

    fun loadVideoNextPage() {
        videoPaginator.loadNewPage()
    }

    /**
     * These setters only store values. Nothing reloads until loadVideo is called, and the search
     * then uses the latest values.
     */
    fun setCategoryId(id: Int?) {
        categoryId = id
    }

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    fun setText(target: String) {
        this.target = target
    }

    /**
     * Same wiring as catPaginator, but the data goes to setVideoAdapter.
     */
    private val videoPaginator = Paginator<SearchItem>({ searchVideo(it) },
            object : Paginator.ViewController<SearchItem> {
                override fun showEmptyProgress(show: Boolean) {}
                override fun showEmptyError(show: Boolean, error: Throwable?) {}
                override fun showEmptyView(show: Boolean) {}

                override fun showData(show: Boolean, data: List<SearchItem>) {
                    viewState.setVideoAdapter(data)
                }

                override fun showPageProgress(show: Boolean) {

                }

                override fun showErrorMessage(error: Throwable) {}

                override fun showRefreshProgress(show: Boolean) {}
            })

    private fun searchVideo(page: Int): Single<List<SearchItem>> {
        return mainInteractor.searchVideo(parameter, page, target, categoryId)
    }

    fun history() {
        mainInteractor.history().subscribe(
                {
                    viewState.setHistoryAdapter(it)
                }, {
            it.printStackTrace()

        })
    }

    fun resetHistory() {
        mainInteractor.resetHistory().subscribe({}, { it.printStackTrace() })
    }

    /**
     * Sends the current target and parameter, so setText and setParameter should come first.
     */
    fun searchHelper() {
        mainInteractor.searchHelper(1, target, parameter, 4).subscribe(
                {
                    viewState.setSearchHelper(it)
                }, {
            it.printStackTrace()
        })
    }

    fun showHistory() {
        // History stays hidden while this access token is stored
        if (LocalStorage.accessToken == "tokasen")
            // Any other stored value makes the history visible.
            viewState.visibleHistory(false)
        else
            viewState.visibleHistory(true)
    }
}
