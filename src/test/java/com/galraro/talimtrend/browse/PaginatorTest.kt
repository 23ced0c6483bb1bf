/*
 * Drives a Paginator with a loader that records each page number it is asked for and a Screen that
 * logs every view callback as one line, then compares both logs with the exact expected sequences.
 * Page 2 comes from a SingleSubject that the test completes by hand, so a load can be held open
 * while more calls are made. The tests cover appending pages, stopping at an empty page, dropping
 * loads while one is in flight, and refresh starting again from page 1. They also cover an empty
 * or failing first page and retrying a failed next page.
 */
package com.galraro.talimtrend.browse

import com.galraro.talimtrend.global.presentation.Paginator
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rule every paged list rests on (global/presentation/Paginator). */
class PaginatorTest {

    /** Records what the paginator tells its view, one line a call. */
    private class Screen : Paginator.ViewController<String> {
        /**
         * Most entries keep only the data or the message. showEmptyView and showData log the same
         * whatever their show flag is, so a hide call reads like a show.
         */
        val said = mutableListOf<String>()
        override fun showEmptyProgress(show: Boolean) { said += "emptyProgress $show" }
        override fun showEmptyError(show: Boolean, error: Throwable?) { said += "emptyError ${error?.message}" }
        override fun showEmptyView(show: Boolean) { said += "empty" }
        override fun showData(show: Boolean, data: List<String>) { said += "data $data" }
        override fun showErrorMessage(error: Throwable) { said += "error ${error.message}" }
        override fun showRefreshProgress(show: Boolean) { said += "refreshProgress $show" }
        override fun showPageProgress(show: Boolean) { said += "pageProgress $show" }
    }

    @Test
    fun pagesAppendStopAtEmptyPageAndIgnoreLoadsWhileLoading() {
        // Page 1 holds two items, page 2 one and page 3 none; the expected logs show empty page 3
        // ending paging with no data call.
        val pages = mapOf(1 to listOf("a", "b"), 2 to listOf("c"), 3 to emptyList())
        val asked = mutableListOf<Int>()
        val pending = SingleSubject.create<List<String>>()
        val screen = Screen()
        // Every page except 2 completes at once with Single.just, so its callbacks land in the log
        // before the call returns. Page 2 returns the pending subject instead.
        val paginator = Paginator<String>({ page -> asked += page; if (page == 2) pending else Single.just(pages.getValue(page)) }, screen)

        paginator.refresh()
        paginator.loadNewPage()
        paginator.loadNewPage() // page 2 still loading: ignored
        // Completing page 2 only now is what proves the second loadNewPage was dropped: asked is
        // still [1, 2] at this point.
        pending.onSuccess(pages.getValue(2))
        paginator.loadNewPage() // page 3 is empty: the last one
        paginator.loadNewPage() // after the last page: ignored
        assertEquals(listOf(1, 2, 3), asked)
        // A first load on an empty screen uses emptyProgress rather than refreshProgress. Each
        // data call carries the whole list so far, [a, b] and then [a, b, c].
        assertEquals(listOf("emptyProgress true", "emptyProgress false", "data [a, b]",
            "pageProgress true", "pageProgress false", "data [a, b, c]",
            "pageProgress true", "pageProgress false"), screen.said)

        // A refresh starts again from page 1 and lets paging go on.
        screen.said.clear()
        // With data on screen, refresh uses refreshProgress and replaces the list with page 1. It
        // also clears the last-page stop, so page 2 is asked for again.
        paginator.refresh()
        paginator.loadNewPage()
        assertEquals(listOf(1, 2, 3, 1, 2), asked)
        assertEquals(listOf("refreshProgress true", "refreshProgress false", "data [a, b]",
            "pageProgress true", "pageProgress false", "data [a, b, c]"), screen.said)
    }

    @Test
    fun emptyOrFailedFirstPageAndFailedNextPage() {
        val empty = Screen()
        var found = listOf("a")
        // The loader ignores the page number and reads found at call time, so reassigning found
        // changes what the next load returns.
        val none = Paginator<String>({ Single.just(found) }, empty)
        none.refresh()
        found = emptyList()
        none.refresh() // nothing found now: the list shown before is emptied
        none.loadNewPage() // an empty first page is the last one
        // A refresh that finds nothing emits data [] before empty, and the loadNewPage after it
        // asks for nothing and logs nothing.
        assertEquals(listOf("emptyProgress true", "emptyProgress false", "data [a]",
            "refreshProgress true", "refreshProgress false", "data []", "empty"), empty.said)

        val failing = Screen()
        var fail = true
        // Each error message carries its page number, for example "down 2", so the log shows which
        // page failed.
        val flaky = Paginator<String>({ page -> if (fail) Single.error(Exception("down $page")) else Single.just(listOf("p$page")) }, failing)
        flaky.refresh()
        fail = false
        flaky.refresh()
        fail = true
        flaky.loadNewPage()
        fail = false
        flaky.loadNewPage() // a failed page is asked for again
        // A failed first page shows emptyError, while a failed later page only shows an error
        // message and keeps [p1]. The retry then asks for page 2 again and appends p2.
        assertEquals(listOf("emptyProgress true", "emptyProgress false", "emptyError down 1",
            "emptyProgress true", "emptyProgress false", "data [p1]",
            "pageProgress true", "pageProgress false", "error down 2",
            "pageProgress true", "pageProgress false", "data [p1, p2]"), failing.said)
    }
}
