/*
 * Exercises the browsing screens against the seeded server: the home feed, the category and author
 * lists and pages, favourites, search and the tag filter. Expected lists come from server.seed
 * through names(), which sorts newest first to match the server's order. They are compared with
 * what the RecyclerViews show once scrolledTo has bound enough rows to load every page.
 * Subscriptions, favourites and search history are read back from, or seeded into, the server's
 * user record, so each test checks both the screen and the server state. Some tests stop the
 * server partway through, and the guest test checks that protected actions open the sign-in sheet
 * instead.
 */
package com.galraro.talimtrend.browse

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.text
import com.galraro.talimtrend.v
import com.galraro.talimtrend.R
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.main.presenters.addition.AdditionFragment
import com.galraro.talimtrend.views.main.presenters.all.AllFragment
import com.galraro.talimtrend.views.main.presenters.all_authors.AllAuthorFragment
import com.galraro.talimtrend.views.main.presenters.all_categories.AllCategoryFragment
import com.galraro.talimtrend.views.main.presenters.author_page.AuthorPageFragment
import com.galraro.talimtrend.views.main.presenters.category_page.CategoryPageFragment
import com.galraro.talimtrend.views.main.presenters.favorite.FavoriteFragment
import com.galraro.talimtrend.views.main.presenters.home.HomeFragment
import com.galraro.talimtrend.views.main.presenters.search.SearchPageFragment
import com.galraro.talimtrend.views.main.presenters.tags.TagFragment
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.SeedVideo

/** The home feed, categories, authors, favourites, search and tag filters. */
class BrowseJobsTest : AppTest() {

    /** Newest first, as the server lists them. */
    private fun names(keep: (SeedVideo) -> Boolean) =
        server.seed.videos.filter(keep).sortedByDescending { it.created_at }.map { it.name }

    /** Scrolls [list] down until it holds [count] rows (each scroll binds the rows that ask for more). */
    private fun scrolledTo(list: RecyclerView, count: Int) =
        waitFor("$count rows") { listTexts(list); list.adapter!!.itemCount == count }

    /** The titles [list] shows that are among [all], in the order shown. */
    private fun shown(list: RecyclerView, all: List<String>) = listTexts(list).filter { it in all }

    /**
     * The signed-in user's live record on the server; tests change it directly to seed favourites
     * and subscriptions.
     */
    private fun user() = server.user(PHONE)!!

    /**
     * False when no LoginFragment exists or its dialog is not showing, so a sheet that is attached
     * but dismissed counts as hidden.
     */
    private fun loginShown(): Boolean = fragment<LoginFragment>()?.let { it.dialog?.isShowing == true } ?: false

    @Test
    fun homeFeedPagesAndOpensVideoAdditionTagsAndSearch() {
        launch()
        val home = waitForFragment<HomeFragment>()
        val list = home.v<RecyclerView>(R.id.rv_video_list)
        val all = names { true }
        // Scrolling until the adapter holds every seeded video proves the feed pages through all
        // of them, and shown() then checks their order.
        scrolledTo(list, all.size)
        assertEquals(all, shown(list, all))

        // tapFound retries the lookup because the third-newest row may not be bound yet; its
        // three_points button opens the addition sheet for that video.
        tapFound { row(list, all[2]).findViewById(R.id.three_points) }
        val addition = waitForFragment<AdditionFragment>()
        assertEquals(server.seed.videos.first { it.name == all[2] }.id, addition.videoId)
        // The sheet is dismissed and the looper idled so the next taps reach the home screen.
        addition.dismiss(); idle()

        // Tags and search each open their own page, whose back button must return to a home
        // fragment; the feed is then looked up again from that fragment.
        tap(home.v(R.id.tags_btn))
        waitForFragment<TagFragment>().also { click(it.v(R.id.back_btn)) }
        val back = waitForFragment<HomeFragment>()
        tap(back.v(R.id.search_btn))
        waitForFragment<SearchPageFragment>().also { click(it.v(R.id.back_btn)) }

        val again = waitForFragment<HomeFragment>().v<RecyclerView>(R.id.rv_video_list)
        waitFor("feed again") { all[0] in listTexts(again) }
        tapFound { row(again, all[0]) }
        val page = waitForFragment<VideoPageFragment>()
        // A video opens in the separate fl_wrapper_video container with its id in the BUNDLE_ID
        // argument, the video page shown and the bottom navigation hidden.
        assertEquals(page, fm.findFragmentById(R.id.fl_wrapper_video))
        assertEquals(server.seed.videos.first { it.name == all[0] }.id, page.requireArguments().getInt("BUNDLE_ID"))
        assertEquals(View.VISIBLE, find<View>(R.id.video_page_main).visibility)
        assertEquals(View.GONE, find<View>(R.id.bottom_navigation).visibility)
    }

    @Test
    fun additionSheetComesBackWhenTheActivityIsRebuilt() {
        launch()
        val list = waitForFragment<HomeFragment>().v<RecyclerView>(R.id.rv_video_list)
        val name = names { true }[1]
        waitFor("feed") { name in listTexts(list) }
        tapFound { row(list, name).findViewById(R.id.three_points) }
        waitForFragment<AdditionFragment>()
        // The sheet obtained after the rebuild must keep the video id it was opened with.
        val restored = rebuilt<AdditionFragment>()
        assertEquals(server.seed.videos.first { it.name == name }.id, restored.videoId)
    }

    @Test
    fun homeFeedLoadsBeforeThePushTokenExists() {
        val firebase = FirebaseInstanceId.getInstance()
        val token = firebase.token
        // The push token is cleared before launch so the feed must load without it; finally puts
        // the old token back even if the wait fails.
        firebase.token = null
        try {
            launch()
            val list = waitForFragment<HomeFragment>().v<RecyclerView>(R.id.rv_video_list)
            waitFor("feed") { names { true }[0] in listTexts(list) }
        } finally {
            firebase.token = token
        }
    }

    @Test
    fun listsCloseTheirProgressWhenOffline() {
        launch(signedIn = true)
        waitForFragment<HomeFragment>()
        // The server stops only after home has loaded, so every later list request fails and each
        // screen must still hide its progress indicator.
        server.stop()
        tab(R.id.all)
        val categories = waitForFragment<AllCategoryFragment>()
        waitFor("categories' progress closed") { !progressShown(categories) }
        // Tab 1 of the All screen holds the author list; idle lets AllAuthorFragment be created
        // before it is awaited.
        waitForFragment<AllFragment>().v<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val authors = waitForFragment<AllAuthorFragment>()
        waitFor("authors' progress closed") { !progressShown(authors) }
        tab(R.id.favorite)
        val favs = waitForFragment<FavoriteFragment>()
        waitFor("favourites' progress closed") { !progressShown(favs) }
    }

    @Test
    fun allCategoriesPageInAndSubscribeToggles() {
        launch(signedIn = true)
        tab(R.id.all)
        val list = waitForFragment<AllCategoryFragment>().v<RecyclerView>(R.id.rv_category_all)
        val all = server.seed.categories.map { it.name }
        scrolledTo(list, all.size)
        assertEquals(all, listTexts(list).filter { it in all })

        // Физика has id 2 in the seed, so subscribing must leave exactly {2} on the server.
        val toggle = row(list, "Физика").findViewById<CompoundButton>(R.id.subscribe_btn)
        click(toggle)
        waitFor("subscribed on the server") { user().subscribedCategories == setOf(2) }
        assertTrue(toggle.isChecked)
        // The row's subscriber count should start with 1 after subscribing and with 0 after
        // unsubscribing.
        assertTrue(texts(row(list, "Физика")).any { it.startsWith("1 ") })
        click(toggle)
        waitFor("unsubscribed on the server") { user().subscribedCategories.isEmpty() }
        assertTrue(texts(row(list, "Физика")).any { it.startsWith("0 ") })
    }

    @Test
    fun categoryPageShowsHeaderPagedVideosAndSubscribes() {
        launch(signedIn = true)
        // The subscription is added on the server before the page opens, so the header must load
        // it as checked with a count of one.
        user().subscribedCategories += 1
        tab(R.id.all)
        val list = waitForFragment<AllCategoryFragment>().v<RecyclerView>(R.id.rv_category_all)
        waitFor("categories") { "Математика" in listTexts(list) }
        click(row(list, "Математика"))
        val page = waitForFragment<CategoryPageFragment>()
        waitFor("header") { page.text(R.id.title) == "Математика" }
        val videos = names { it.category_id == 1 }
        // The header gives the count followed by видео; for example, four videos in category 1
        // would read 4 видео.
        assertEquals("${videos.size} видео", page.text(R.id.textView8))
        assertTrue(page.text(R.id.textView5).startsWith("1 "))
        val toggle = page.v<CompoundButton>(R.id.subscribe_btn)
        assertTrue(toggle.isChecked)
        val rv = page.v<RecyclerView>(R.id.rv_cat_video_list)
        scrolledTo(rv, videos.size)
        assertEquals(videos, shown(rv, videos))

        click(toggle)
        waitFor("unsubscribed on the server") { user().subscribedCategories.isEmpty() }
        // The header count follows each toggle without reloading the page.
        assertTrue(page.text(R.id.textView5).startsWith("0 "))
        click(toggle)
        waitFor("subscribed again") { user().subscribedCategories == setOf(1) }
        assertTrue(page.text(R.id.textView5).startsWith("1 "))
    }

    @Test
    fun allAuthorsPageInSubscribeAndOpenAuthor() {
        launch(signedIn = true)
        tab(R.id.all)
        val all = waitForFragment<AllFragment>()
        all.v<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val list = waitForFragment<AllAuthorFragment>().v<RecyclerView>(R.id.rv_author_all)
        val names = server.seed.authors.map { "${it.first_name} ${it.last_name}" }
        scrolledTo(list, names.size)
        assertEquals(names, listTexts(list).filter { it in names })

        // The second author in seed order has id 2, as the server check below confirms.
        val toggle = row(list, names[1]).findViewById<CompoundButton>(R.id.subscribe)
        click(toggle)
        waitFor("subscribed on the server") { user().subscribedAuthors == setOf(2) }
        assertTrue(texts(row(list, names[1])).any { it.startsWith("1 ") })
        click(toggle)
        waitFor("unsubscribed on the server") { user().subscribedAuthors.isEmpty() }

        // Tapping the row itself, not its toggle, opens that author's page.
        click(row(list, names[1]))
        waitFor("author page") { fragment<AuthorPageFragment>()!!.text(R.id.title_channel) == names[1] }
    }

    @Test
    fun authorPageFromVideoShowsHtmlHeaderPagedVideosAndSubscribes() {
        launch(signedIn = true)
        val home = waitForFragment<HomeFragment>().v<RecyclerView>(R.id.rv_video_list)
        // Video 18 belongs to author 1, Асель Жумабаева, whose page is reached from the video's
        // channel strip.
        val video = server.seed.videos.first { it.id == 18 }
        waitFor("feed") { video.name in listTexts(home) }
        tapFound { row(home, video.name) }
        val page = waitForFragment<VideoPageFragment>()
        waitFor("video's author") { page.text(R.id.author_title) == "Асель Жумабаева" }
        tap(page.v(R.id.ly_channel_part))

        val author = waitForFragment<AuthorPageFragment>()
        // The author page opens in fl_wrapper, not in the video container.
        assertEquals(author, fm.findFragmentById(R.id.fl_wrapper))
        waitFor("header") { author.text(R.id.title_channel) == "Асель Жумабаева" }
        val description = author.v<TextView>(R.id.textView6).text
        // The description arrives as HTML: its text is compared trimmed, and at least one
        // StyleSpan shows the markup was rendered rather than shown raw.
        assertEquals("Учитель математики с опытом 12 лет.", description.toString().trim())
        assertTrue((description as Spanned).getSpans(0, description.length, StyleSpan::class.java).isNotEmpty())
        val videos = names { it.author_id == 1 }
        assertEquals("${videos.size} видео", author.text(R.id.textView8))
        val rv = author.v<RecyclerView>(R.id.rv_video_list)
        scrolledTo(rv, videos.size)
        assertEquals(videos, shown(rv, videos))

        val toggle = author.v<CompoundButton>(R.id.subscribe_btn)
        // The user starts with no author subscriptions, so the toggle is unchecked and the count
        // reads 1 after the click.
        assertFalse(toggle.isChecked)
        click(toggle)
        waitFor("subscribed on the server") { user().subscribedAuthors == setOf(1) }
        assertEquals("1", author.text(R.id.sub_count))
    }

    @Test
    fun favouritesShowEmptyTextThenListAfterPullToRefresh() {
        launch(signedIn = true)
        tab(R.id.favorite)
        val favs = waitForFragment<FavoriteFragment>()
        val empty = favs.v<View>(R.id.textView3)
        val list = favs.v<RecyclerView>(R.id.rv_fav_video_list)
        // Waits for both the empty text and an attached adapter, which must then hold no rows.
        waitFor("empty text") { empty.visibility == View.VISIBLE && list.adapter != null }
        assertEquals(0, list.adapter!!.itemCount)

        // Favourites are added on the server only; the screen shows them after a pull to refresh.
        user().favorites += listOf(3, 7)
        pullDown(favs.v(R.id.bottom_part))
        waitFor("favourites listed") { list.adapter!!.itemCount == 2 }
        // Ids 3 and 7 appear in feed order, newest first: Теорема Пифагора before Казахское
        // ханство.
        assertEquals(listOf("Теорема Пифагора", "Казахское ханство"), shown(list, names { true }))
        assertEquals(View.GONE, empty.visibility)

        // A page arriving while scrolled down keeps the list where it is.
        user().favorites.clear(); user().favorites += (1..18)
        pullDown(favs.v(R.id.bottom_part))
        // With 18 favourites, 12 rows now and 18 after the next load mean pages of six; the first
        // load reaches two pages here.
        waitFor("two pages") { list.adapter!!.itemCount == 12 }
        // Measures and lays out the list at exactly 1080 by 600 pixels so rows get placed and
        // findFirstVisibleItemPosition reflects the scroll.
        fun layOut() { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 600) }
        fun top() = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        list.scrollToPosition(6); layOut()
        val shownTop = top()
        waitFor("third page") { list.adapter!!.itemCount == 18 }
        layOut()
        // A shownTop above zero proves the scroll took effect, and it must be unchanged after the
        // third page arrives.
        assertTrue(shownTop > 0)
        assertEquals(shownTop, top())

        // A pull just before leaving: its delayed reload must not outlive the screen.
        refresh(favs.v(R.id.bottom_part), wait = false)
        tab(R.id.home)
        // The main looper runs 1100 ms ahead so that any reload the pull posted fires after the
        // tab is left; the home fragment must still come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitForFragment<HomeFragment>()
    }

    /** A finger dragging the list down from its top, as pull to refresh needs. */
    private fun pullDown(swipe: SwipeRefreshLayout) {
        // All events share one timestamp t; only their position changes.
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        fun send(action: Int, y: Float) = swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 10f)
        // Twenty moves of 60 pixels drag from y 10 to 10 + 20 × 60 = 1210, and the finger lifts at
        // that same point.
        for (y in 1..20) send(MotionEvent.ACTION_MOVE, 10f + y * 60)
        send(MotionEvent.ACTION_UP, 1210f)
        // The layout must already report refreshing when the finger lifts, before refresh() waits
        // for the load.
        assertTrue(swipe.isRefreshing)
        refresh(swipe)
    }

    @Test
    fun searchHistoryHelperTabsCategoryFilterAndPaging() {
        launch(signedIn = true)
        tap(waitForFragment<HomeFragment>().v(R.id.search_btn))
        val search = waitForFragment<SearchPageFragment>()
        val query = search.v<SearchView>(R.id.search_view)
        val results = search.v<RecyclerView>(R.id.rv_search_video_list)
        val all = names { true }

        // setQuery without submitting shows suggestions only; Kotl matches two seeded titles.
        query.setQuery("Kotl", false)
        val helper = search.v<RecyclerView>(R.id.rv_helper)
        waitFor("suggestions") { listTexts(helper).toSet() == setOf("Циклы в Kotlin", "Классы в Kotlin") }
        assertTrue(search.v<View>(R.id.helper_part).isShown)
        // Picking a suggestion searches by its full title, which yields that one video.
        click(row(helper, "Классы в Kotlin"))
        waitFor("search by the suggestion") { shown(results, all) == listOf("Классы в Kotlin") }

        // Tab 1 searches by author; Асель matches author 1, whose videos must page in fully.
        search.v<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        query.setQuery("Асель", true)
        val byAuthor = names { it.author_id == 1 }
        scrolledTo(results, byAuthor.size)
        assertEquals(byAuthor, shown(results, all))

        search.v<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        assertEquals(View.GONE, search.v<View>(R.id.search_by).visibility)
        query.setQuery("Физика", true)
        waitFor("by category") { shown(results, all) == names { it.category_id == 2 } }

        search.v<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        // Back on tab 0, spinner position 3 limits results to category 3, so и finds only that
        // category's titles containing it, ignoring case.
        search.v<Spinner>(R.id.search_by).setSelection(3)
        idle()
        query.setQuery("и", true)
        waitFor("narrowed to Программирование") { shown(results, all) == names { it.category_id == 3 && "и" in it.name.lowercase() } }

        // Each submitted query and the picked suggestion are stored newest first; the unsubmitted
        // Kotl is not.
        assertEquals(listOf("и", "Физика", "Асель", "Классы в Kotlin"), user().searchHistory.map { it.text })
        click(search.v(R.id.back_btn))
        tap(waitForFragment<HomeFragment>().v(R.id.search_btn))
        val again = waitForFragment<SearchPageFragment>()
        val history = again.v<RecyclerView>(R.id.rv_rec)
        waitFor("history") { listTexts(history) == user().searchHistory.map { it.text } }
        assertTrue(again.v<View>(R.id.rec_part).isShown)
        // title4 clears the history on the server.
        tap(again.v(R.id.title4))
        waitFor("history cleared") { user().searchHistory.isEmpty() }
        // Emptying the query reloads the history (the tap's own reload races the clearing).
        again.v<SearchView>(R.id.search_view).run { setQuery("x", false); setQuery("", false) }
        waitFor("history hidden") { again.v<View>(R.id.rec_part).visibility == View.GONE }
    }

    @Test
    fun tagAndCategoryChipsListMatchingVideosPaged() {
        launch()
        tap(waitForFragment<HomeFragment>().v(R.id.tags_btn))
        val tags = waitForFragment<TagFragment>()
        val tagChips = tags.v<RecyclerView>(R.id.chip_group_tag)
        // Tag chips list all seeded tags in seed order; category chips are paged, so they are
        // scrolled until every seeded category is present.
        waitFor("tag chips") { listTexts(tagChips) == server.seed.tags.map { it.name } }
        val catChips = tags.v<RecyclerView>(R.id.chip_group_cat)
        scrolledTo(catChips, server.seed.categories.size)
        assertEquals(server.seed.categories.map { it.name }, listTexts(catChips))

        click(row(tagChips, "Практика").findViewById(R.id.chip_item))
        // Chips bound anew show their checked state.
        tagChips.adapter = tagChips.adapter
        // A chip's state is read from the drawable resource its background was created from.
        fun chip(name: String) = shadowOf(row(tagChips, name).findViewById<View>(R.id.chip_item).background).createdFromResId
        assertEquals(R.drawable.ic_toggle_active, chip("Практика"))
        assertEquals(R.drawable.ic_toggle_inactive, chip(server.seed.tags.first { it.name != "Практика" }.name))
        val videos = tags.v<RecyclerView>(R.id.rv_search_video_list)
        val all = names { true }
        // Практика is tag 3, so the list must hold every video tagged 3, newest first.
        val practice = names { 3 in it.tags }
        scrolledTo(videos, practice.size)
        assertEquals(practice, shown(videos, all))

        click(row(catChips, "Математика").findViewById(R.id.chip_item))
        // Selecting Математика adds a category filter on top of the tag, leaving the videos tagged
        // 3 in category 1.
        waitFor("narrowed to Математика") { shown(videos, all) == names { 3 in it.tags && it.category_id == 1 } }
    }

    @Test
    fun guestGetsSignInSheetInsteadOfSubscribingOrFavourites() {
        launch()
        // Each toggle a guest tries must open the sign-in sheet and stay unchecked; the sheet is
        // dismissed and the looper idled before the next try.
        fun expectSignIn(toggle: CompoundButton) {
            click(toggle)
            assertTrue(loginShown())
            assertFalse(toggle.isChecked)
            fragment<LoginFragment>()!!.dismiss(); idle()
        }
        tab(R.id.all)
        val cats = waitForFragment<AllCategoryFragment>().v<RecyclerView>(R.id.rv_category_all)
        waitFor("categories") { "Химия" in listTexts(cats) }
        expectSignIn(row(cats, "Химия").findViewById(R.id.subscribe_btn))
        click(row(cats, "Химия"))
        val category = waitForFragment<CategoryPageFragment>()
        waitFor("category header") { category.text(R.id.title) == "Химия" }
        expectSignIn(category.v(R.id.subscribe_btn))
        // back_cat_btn returns to the All screen, where the author tab is selected next.
        tap(category.v(R.id.back_cat_btn))

        waitForFragment<AllFragment>().v<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val authors = waitForFragment<AllAuthorFragment>().v<RecyclerView>(R.id.rv_author_all)
        waitFor("authors") { "John Miller" in listTexts(authors) }
        expectSignIn(row(authors, "John Miller").findViewById(R.id.subscribe))
        click(row(authors, "John Miller"))
        val author = waitForFragment<AuthorPageFragment>()
        waitFor("author header") { author.text(R.id.title_channel) == "John Miller" }
        expectSignIn(author.v(R.id.subscribe_btn))

        tab(R.id.favorite)
        // Opening favourites as a guest brings up the sign-in sheet by itself.
        waitFor("sign-in sheet") { loginShown() }
        // No guest attempt reached the server: no user holds any subscription.
        assertTrue(server.users.all { it.subscribedAuthors.isEmpty() && it.subscribedCategories.isEmpty() })
    }
}
