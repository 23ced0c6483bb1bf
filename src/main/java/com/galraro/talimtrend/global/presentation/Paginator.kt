/*
 * refresh reloads from page 1 and replaces the list; loadNewPage fetches currentPage + 1 and
 * appends to it. Only one request reference is kept, and refresh disposes it before starting over.
 * refresh shows full-screen or pull-to-refresh states depending on whether data was already on
 * screen.
 */
package com.galraro.talimtrend.global.presentation

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Loads pages 1, 2, ... through requestFactory and hands the view the whole list loaded so far.
 * An empty page is the last one; loadNewPage does nothing while a page loads or after the last.
 * An empty first page also hands the view the emptied list.
 */
class Paginator<T>(
    private val requestFactory: (Int) -> Single<List<T>>,
    private val viewController: ViewController<T>
) {

    interface ViewController<T> {
        fun showEmptyProgress(show: Boolean)
        fun showEmptyError(show: Boolean, error: Throwable?)
        fun showEmptyView(show: Boolean)
        fun showData(show: Boolean, data: List<T>)
        fun showErrorMessage(error: Throwable)
        fun showRefreshProgress(show: Boolean)
        fun showPageProgress(show: Boolean)
    }

    private val currentData = mutableListOf<T>()
    private var currentPage = 0
    private var isLoading = false
    private var isLastPage = false
    private var request: Disposable? = null

    fun refresh() {
        request?.dispose()
        isLoading = true
        isLastPage = false
        // This is read before the request, so both callbacks pick the same indicator. For example,
        // a refresh over 20 shown items uses refresh progress, and if it fails it only shows a
        // message while the list stays.
        val hadData = currentData.isNotEmpty()
        if (hadData) viewController.showRefreshProgress(true) else viewController.showEmptyProgress(true)
        request = requestFactory(FIRST_PAGE).subscribe({ data ->
            isLoading = false
            if (hadData) viewController.showRefreshProgress(false) else viewController.showEmptyProgress(false)
            // Old pages are dropped only on success, so a failed refresh keeps the previous list
            // and currentPage.
            currentData.clear()
            currentData.addAll(data)
            currentPage = FIRST_PAGE
            if (data.isEmpty()) {
                isLastPage = true
                viewController.showData(false, emptyList())
                viewController.showEmptyView(true)
            } else {
                viewController.showData(true, currentData.toList())
            }
        }, { error ->
            isLoading = false
            if (hadData) {
                viewController.showRefreshProgress(false)
                viewController.showErrorMessage(error)
            } else {
                viewController.showEmptyProgress(false)
                viewController.showEmptyError(true, error)
            }
        })
    }

    fun loadNewPage() {
        if (isLoading || isLastPage) return
        isLoading = true
        viewController.showPageProgress(true)
        request = requestFactory(currentPage + 1).subscribe({ data ->
            isLoading = false
            viewController.showPageProgress(false)
            if (data.isEmpty()) {
                isLastPage = true
            } else {
                // currentPage advances only on a non-empty page. For example, after pages 1 and 2
                // of ten items each, a non-empty page 3 makes currentPage 3 and hands the view 30
                // items.
                currentData.addAll(data)
                currentPage++
                viewController.showData(true, currentData.toList())
            }
        }, { error ->
            isLoading = false
            viewController.showPageProgress(false)
            viewController.showErrorMessage(error)
        })
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}
