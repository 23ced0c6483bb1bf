/*
 * Drives the author list by handing paging to a Paginator whose page source is
 * MainInteractor.getAllAuthors. loadData calls the paginator's refresh and loadDataNextPage calls
 * its loadNewPage. The paginator reports results through the ViewController below. That controller
 * turns data, empty and empty-error states into setAuthorAdapter calls and ignores the progress
 * and error-message signals.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

@InjectViewState
class AllAuthorPresenter (
    private var mainInteractor: MainInteractor
) : BasePresenter<AllAuthorView>() {
    var TAG = "AllAuthorPresenter"

    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage() {
        paginator.loadNewPage()
    }

    /**
     * Page source for the Paginator; the page number it supplies goes unchanged to the interactor.
     */
    private fun getAllAuthors(page: Int): Single<List<AllItemData>> {
        return mainInteractor.getAllAuthors(page)
    }

    fun subscribe(id: Int, isAuthor: Int) {
        // The result is ignored and the list is not reloaded after subscribing; errors are printed.
        mainInteractor.subscribe(id, isAuthor)
            .subscribe({}, { it.printStackTrace() })
    }

    //paginator
    private val paginator = Paginator<AllItemData>(
        { pageNumber -> getAllAuthors(pageNumber) },
        object : Paginator.ViewController<AllItemData> {
            override fun showEmptyProgress(show: Boolean) {
            }

            // An error on an empty list still sends an empty list, so the fragment gets a callback
            // and hides its progress dialog.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                viewState.setAuthorAdapter(listOf())
            }

            override fun showEmptyView(show: Boolean) {
                // Sends an empty list, just as the empty-error case does, so the fragment cannot
                // tell an empty result from a failed one.
                viewState.setAuthorAdapter(listOf())
            }

            override fun showErrorMessage(error: Throwable) {
            }

            // Passes the Paginator's list straight to the view, which builds a new adapter from
            // it.
            override fun showData(show: Boolean, data: List<AllItemData>) {
                viewState.setAuthorAdapter(data)
            }

            override fun showRefreshProgress(show: Boolean) {
            }

            override fun showPageProgress(show: Boolean) {
            }

        }
    )

}
