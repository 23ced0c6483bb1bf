/*
 * Checks the video page end to end against a seeded stub server. It covers opening the page from
 * home cards, next and previous links, recommendations and launch or new intents, then the player,
 * orientation and the minimise transition. It also covers playback speed, likes, favourites,
 * subscriptions, comments, sharing, downloading, and the sign-in prompt shown to guests. Helpers
 * read views from the VideoPageFragment and the player behind its PlayerView, and a page title
 * equal to the seeded name is taken as the sign that a video has loaded. OrientationRecorder, a
 * Robolectric shadow at the end, logs every orientation request so the fullscreen test can see
 * requests that a later one replaces.
 */
package com.galraro.talimtrend.video

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.Manifest
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.R
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.main.presenters.addition.AdditionFragment
import com.galraro.talimtrend.views.main.presenters.comments.CommentFragment
import com.galraro.talimtrend.views.main.presenters.home.HomeFragment
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPageFragment
import com.galraro.talimtrend.views.main.presenters.video_settings.choose_setting.ChooseSetFragment
import com.galraro.talimtrend.views.main.presenters.video_settings.speed_setttings.SpeedSetFragment
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The video page (opened from cards, next/previous, recommended and intents), its
 * player, speed, like, favourite, subscribe, comments, share and download.
 */
class VideoPageJobsTest : AppTest() {

    /**
     * first throws if the seed has no video with that id, so a wrong id fails at once.
     */
    private fun video(id: Int) = server.seed.videos.first { it.id == id }

    /**
     * Both !! make a missing page or view fail at once instead of yielding null.
     */
    private fun <T : View> onPage(id: Int): T = fragment<VideoPageFragment>()!!.requireView().findViewById(id)!!
    private fun text(id: Int) = onPage<TextView>(id).text.toString()

    private fun waitForVideo(id: Int): VideoPageFragment {
        // textView7 is treated as the page title; the page counts as loaded once it shows the
        // seeded name.
        waitFor("video page of $id") { text(R.id.textView7) == video(id).name }
        return fragment()!!
    }

    private fun player() = onPage<PlayerView>(R.id.video_play).player!!
    /**
     * The URI of the media item loaded in the player, checked below by its path suffix.
     */
    private fun mediaUri() = player().currentMediaItem!!.playbackProperties!!.uri.toString()

    /** The home feed's card of the video [id] (laid out). */
    private fun homeCard(id: Int): View {
        val list = waitForFragment<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.rv_video_list)!!
        // Waits until the feed has at least one item before looking for the card by its video
        // name.
        waitFor("home feed") { (list.adapter?.itemCount ?: 0) > 0 }
        return row(list, video(id).name)
    }

    private fun openFromHome(id: Int): VideoPageFragment {
        tapFound { homeCard(id) }
        return waitForVideo(id)
    }

    @Test
    fun cardOpensVideoPageThatPlaysAndShowsServerData() {
        launch()
        openFromHome(20)
        assertEquals(View.VISIBLE, find<View>(R.id.video_page_main).visibility)
        assertEquals(View.GONE, find<View>(R.id.bottom_navigation).visibility)
        // The player must load the server's media path for video 20.
        assertTrue(mediaUri(), mediaUri().endsWith("/media/videos/20.mp4"))
        assertTrue(player().playWhenReady)
        assertEquals(video(20).views.toString(), text(R.id.tv_views1))
        // These fixed texts come from the seed data for video 20.
        assertEquals("22.05.2021", text(R.id.tv_time1))
        assertEquals("Математика", text(R.id.tv_category1))
        assertEquals("29", text(R.id.textView2))
        assertEquals("Ерлан Касымов", text(R.id.author_title))
        assertEquals("0 подписчиков", text(R.id.textView5))
        assertEquals(View.GONE, onPage<View>(R.id.tv_description).visibility)
        tap(onPage(R.id.expand_desc))
        assertEquals(View.VISIBLE, onPage<View>(R.id.tv_description).visibility)
        assertEquals(video(20).description, text(R.id.tv_description))
        // In the seeded order, video 20 has 24 as next and 18 as previous.
        assertEquals(video(24).name, text(R.id.tv_title))
        assertEquals(video(18).name, text(R.id.tv_title_prev))

        tap(onPage(R.id.ly_next_video))
        waitForVideo(24)
        assertTrue(mediaUri().endsWith("/media/videos/24.mp4"))
        // Video 24 shows no next link, so it is last in that order.
        assertEquals(View.GONE, onPage<View>(R.id.ly_next_video).visibility)
        tap(onPage(R.id.ly_previous_video))
        waitForVideo(20)

        val rec = onPage<RecyclerView>(R.id.rv_rec_videos)
        waitFor("recommended") { (rec.adapter?.itemCount ?: 0) > 0 }
        // The most viewed video must be among the recommendations. Since tapping the first child
        // opens top, top is also expected first.
        val top = server.seed.videos.maxByOrNull { it.views }!!
        assertTrue(listTexts(rec).contains(top.name))
        tap(rec.getChildAt(0))
        waitForVideo(top.id)
        assertTrue(mediaUri().endsWith("/" + top.path))
    }

    @Test
    fun launchIntentAndLaterIntentOpenTheVideoOverHome() {
        // The launch intent carries the video id as a string extra named "id".
        launch { it.putExtra("id", "1") }
        waitForVideo(1)
        assertEquals(View.VISIBLE, find<View>(R.id.video_page_main).visibility)
        assertTrue(mediaUri().endsWith("/media/videos/1.mp4"))
        // Home is still created underneath the video page.
        waitForFragment<HomeFragment>()
        val comments = onPage<RecyclerView>(R.id.rv_comment)
        // The page first shows two comments. The check below requires the two newest by id and
        // rejects the third newest, so video 1 needs at least three seeded comments.
        waitFor("first comments") { comments.adapter?.itemCount == 2 }
        val newest = server.comments.filter { it.videoId == 1 }.sortedByDescending { it.id }.map { it.text }
        val shown = listTexts(comments)
        assertTrue(shown.toString(), shown.containsAll(newest.take(2)) && newest[2] !in shown)

        // newIntent on the running activity switches the page to video 20 without a new launch.
        controller.newIntent(Intent(activity, activity.javaClass).putExtra("id", "20"))
        waitForVideo(20)
        assertTrue(mediaUri().endsWith("/media/videos/20.mp4"))
    }

    @Test
    @Config(shadows = [OrientationRecorder::class])
    fun fullscreenMinimiseRestoreAndClose() {
        launch()
        openFromHome(20)
        val page = onPage<MotionLayout>(R.id.video_page)
        // Setting the qualifiers and calling configurationChange applies the rotation on the
        // test's side after the app has asked for an orientation.
        fun rotate(to: String) { RuntimeEnvironment.setQualifiers("+$to"); controller.configurationChange(); idle() }
        // createdFromResId tells which drawable the fullscreen button is showing.
        fun icon() = shadowOf(onPage<ImageView>(R.id.bt_fullscreen).drawable).createdFromResId
        // Bottom margin of the page container: the checks below expect 0 in landscape and _45sdp
        // in portrait.
        val margin = { (find<View>(R.id.video_page_main).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin }

        // The shared list is cleared so that only requests from this tap onward count.
        OrientationRecorder.requested.clear()
        tap(onPage(R.id.bt_fullscreen))
        // Both the recorded list and the final value are checked, because a later request could
        // hide an earlier one.
        assertTrue(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE in OrientationRecorder.requested)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.requestedOrientation)
        rotate("land")
        assertEquals(R.drawable.ic_fullscreen_exit_black_24dp, icon())
        assertEquals(0, margin())
        // In fullscreen, back_btn asks for portrait.
        tap(onPage(R.id.back_btn))
        assertTrue(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT in OrientationRecorder.requested)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.requestedOrientation)
        rotate("port")
        assertEquals(R.drawable.ic_fullscreen, icon())
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._45sdp), margin())

        // MotionLayout steps its transition on each drawn frame.
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        // Each poll draws the MotionLayout into an offscreen canvas so the transition advances
        // until progress equals to. Per the checks that follow, 1 is minimised and 0 is expanded.
        fun settle(to: Float) = waitFor("transition to $to") { page.draw(canvas); page.progress == to }
        // Back on the expanded page minimises it: the bottom navigation and the mini bar
        // textBottom return and the orientation stays portrait.
        activity.onBackPressed()
        settle(1f)
        assertEquals(View.VISIBLE, find<View>(R.id.bottom_navigation).visibility)
        assertEquals(View.VISIBLE, onPage<View>(R.id.textBottom).visibility)
        assertEquals(View.GONE, onPage<View>(R.id.viewStub).visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.requestedOrientation)
        assertEquals(video(20).name, text(R.id.textView17))
        // Clicking the mini bar expands the page again and releases the orientation to
        // UNSPECIFIED.
        click(onPage(R.id.textBottom))
        settle(0f)
        assertEquals(View.GONE, onPage<View>(R.id.textBottom).visibility)
        assertEquals(View.GONE, find<View>(R.id.bottom_navigation).visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)

        activity.onBackPressed()
        settle(1f)
        // The player is kept first, because the page and its PlayerView are gone after dismissal.
        val player = player()
        // Dismissing from the minimised bar stops playback, removes the fragment and leaves the
        // container INVISIBLE rather than GONE.
        click(onPage(R.id.dismiss))
        assertTrue(!player.playWhenReady)
        assertNull(fragment<VideoPageFragment>())
        assertEquals(View.INVISIBLE, find<View>(R.id.video_page_main).visibility)
    }

    @Test
    fun settingsSpeedSheetSetsPlayerSpeed() {
        launch()
        openFromHome(20)
        click(onPage(R.id.settings))
        click(waitForFragment<ChooseSetFragment>().requireView().findViewById(R.id.speed_change)!!)
        val speeds = waitForFragment<SpeedSetFragment>().requireView().findViewById<RecyclerView>(R.id.rv_speed)!!
        // Choosing 1.5 sets the player speed and closes both settings sheets.
        tap(row(speeds, "1.5"))
        assertEquals(1.5f, player().playbackParameters.speed)
        assertNull(fragment<ChooseSetFragment>())
        assertNull(fragment<SpeedSetFragment>())
    }
    @Test
    fun likeTogglesOnServerAndOnScreen() {
        launch(signedIn = true)
        openFromHome(20)
        click(onPage(R.id.ly_like))
        // The count changes on screen at once, from 29 to 30, before the server is checked; the
        // second click brings it back to 29.
        assertEquals("30", text(R.id.textView2))
        waitFor("like stored") { 20 in server.user(PHONE)!!.likedVideos }
        click(onPage(R.id.ly_like))
        assertEquals("29", text(R.id.textView2))
        waitFor("like removed") { 20 !in server.user(PHONE)!!.likedVideos }
    }

    @Test
    fun favouriteFromAdditionSheetAndVideoPage() {
        launch(signedIn = true)
        // A lambda, so each check reads the server's current list.
        val favourites = { server.user(PHONE)!!.favorites }
        fun sheetButton() = waitForFragment<AdditionFragment>().requireView().findViewById<TextView>(R.id.btn1)!!

        // The three-dots menu on video 24's home card opens the addition sheet, whose button reads
        // in_fav while 24 is not a favourite.
        tapFound { homeCard(24).findViewById(R.id.three_points)!! }
        assertEquals(activity.getString(R.string.in_fav), sheetButton().text)
        tap(sheetButton())
        waitFor("added toast") { ShadowToast.getTextOfLatestToast() == "Успешно добавлено" }
        // Exactly [24] means no other video was added.
        assertEquals(listOf(24), favourites())
        assertNull(fragment<AdditionFragment>())

        openFromHome(20)
        click(onPage(R.id.ly_fav))
        waitFor("favourite stored") { 20 in favourites() }
        // Once 20 is stored, the favourite button's background becomes unsubscribe_btn.
        assertEquals(R.drawable.unsubscribe_btn, shadowOf(onPage<View>(R.id.ly_fav).background).createdFromResId)

        // The sheet opened from the page's three_points shows del_fav, and removing through it
        // leaves only [20], so it acted on 24.
        tap(onPage(R.id.three_points))
        assertEquals(activity.getString(R.string.del_fav), sheetButton().text)
        tap(sheetButton())
        waitFor("removed toast") { ShadowToast.getTextOfLatestToast() == "Успешно удалено" }
        assertEquals(listOf(20), favourites())
    }

    @Test
    fun subscribeFromAuthorBlockSubscribesToTheVideosAuthor() {
        launch(signedIn = true)
        openFromHome(20)
        // The author_id of video 20 must be the only author in the stored subscriptions.
        val authorId = video(20).author_id
        click(onPage(R.id.subscribe_auth))
        waitFor("subscription stored") { server.user(PHONE)!!.subscribedAuthors == setOf(authorId) }
        // The count on screen follows the subscription: 1 after subscribing and 0 after
        // unsubscribing, each in its own word form.
        assertEquals("1 подписчик", text(R.id.textView5))
        click(onPage(R.id.subscribe_auth))
        waitFor("subscription removed") { server.user(PHONE)!!.subscribedAuthors.isEmpty() }
        assertEquals("0 подписчиков", text(R.id.textView5))
    }

    @Test
    fun commentsPageInRefreshAndSend() {
        // Opening through the intent extra shows video 1, which has the seeded comments, directly.
        launch(signedIn = true) { it.putExtra("id", "1") }
        waitForVideo(1)
        tap(onPage(R.id.ly_comments))
        val screen = waitForFragment<CommentFragment>().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.rv_comments)!!
        val seeded = server.comments.filter { it.videoId == 1 }.map { it.text }
        // The comment screen shows every seeded comment for video 1.
        waitFor("comments") { list.adapter?.itemCount == seeded.size }
        assertTrue(listTexts(list).containsAll(seeded))

        val field = screen.findViewById<EditText>(R.id.e_comment)!!
        field.setText("Спасибо за урок")
        // The adapter is kept so the test can see it replaced after sending.
        val sent = list.adapter
        // The comment is sent through the keyboard's send action rather than a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("comment stored") { server.comments.any { it.text == "Спасибо за урок" && it.videoId == 1 } }
        waitFor("sent comment shown") { list.adapter !== sent && "Спасибо за урок" in listTexts(list) }
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.commentRefresh)!!
        val before = list.adapter
        // The pull is marked as refreshing before the refresh is run.
        refresh.isRefreshing = true
        refresh(refresh)
        // One more comment than the first page holds: the oldest pages in.
        waitFor("refreshed list") { list.adapter !== before && list.adapter?.itemCount == seeded.size + 1 }
        val shown = listTexts(list)
        // The refreshed list holds the seeded comments, the sent one, and an entry with the
        // signed-in user's name.
        assertTrue(shown.toString(), shown.containsAll(seeded + "Спасибо за урок" + "Asel Nurova"))
        assertTrue(!refresh.isRefreshing)

        // A pull just before leaving: its delayed reload must not outlive the screen.
        refresh(refresh, wait = false)
        click(screen.findViewById(R.id.back_btn))
        // Idling the main looper for 1100 ms runs anything the pull delayed; afterwards the
        // fragment's view must be gone, not rebuilt.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        assertNull(fragment<CommentFragment>()?.view)
    }

    @Test
    fun shareLinkAndDownloadTheVideoFile() {
        launch()
        openFromHome(20)
        tap(onPage(R.id.ly_share))
        // Share starts a chooser wrapping an ACTION_SEND whose text ends with the video's media
        // path.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/media/videos/20.mp4"))

        // Storage permission is granted first so that the click leads straight to a
        // DownloadManager request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(onPage(R.id.ly_out))
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // Exactly one request, so the click enqueues only once.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertTrue(request.uri.toString().endsWith("/media/videos/20.mp4"))
        // The file name is the author and title joined by " - " under Download.
        assertTrue(request.destination.toString(), request.destination.toString()
            .endsWith("/Download/Ерлан Касымов - Задачи на движение.mp4"))
    }

    /** Like, favourite (page and sheet), subscribe and comments ask a guest to sign in first. */
    @Test
    fun guestGetsSignInSheetInsteadOfVideoActions() {
        launch()
        // Dismisses the sign-in sheet that must have opened, then idles so the next tap starts
        // clean.
        fun signInAsked() {
            waitForFragment<LoginFragment>().dismiss()
            idle()
        }
        tapFound { homeCard(24).findViewById(R.id.three_points)!! }
        tap(waitForFragment<AdditionFragment>().requireView().findViewById(R.id.btn1)!!)
        signInAsked()
        // The addition sheet is still open after the sign-in prompt and is closed by hand.
        fragment<AdditionFragment>()!!.dismiss()
        openFromHome(20)
        click(onPage(R.id.ly_like))
        signInAsked()
        assertEquals("29", text(R.id.textView2))
        click(onPage(R.id.ly_fav))
        signInAsked()
        click(onPage(R.id.subscribe_auth))
        signInAsked()
        // For a guest, neither the toggle nor the subscriber count changes.
        assertTrue(!onPage<ToggleButton>(R.id.subscribe_auth).isChecked)
        assertEquals("0 подписчиков", text(R.id.textView5))
        tap(onPage(R.id.ly_comments))
        val screen = waitForFragment<CommentFragment>().requireView()
        // A guest does not see the comment input row ly_person, and the sign-in sheet opens on
        // entry.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ly_person)!!.visibility)
        signInAsked()
        // No user on the server gained any like, favourite or subscription.
        assertTrue(server.users.all { it.likedVideos.isEmpty() && it.favorites.isEmpty() && it.subscribedAuthors.isEmpty() })
    }
}

/** Records every orientation the app asks for (Robolectric keeps only the last). */
@Implements(Activity::class)
class OrientationRecorder : ShadowActivity() {
    @Implementation
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Adding before calling super keeps every value in call order, while Robolectric still
        // stores the last one.
        requested += requestedOrientation
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * The list lives in the companion, so it outlives each test and must be cleared before use.
     */
    companion object { val requested = mutableListOf<Int>() }
}
