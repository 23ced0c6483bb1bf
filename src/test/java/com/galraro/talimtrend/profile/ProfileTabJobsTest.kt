/*
 * Runs the app against a seeded StubServer through the AppTest base and checks the profile tab
 * both signed in and as a guest. It covers the server's profile data, the paged list of recently
 * watched videos, the notifications switch, logging out, the rows that open other screens, and a
 * stored token the server refuses. Server state is set up with direct HTTP calls carrying the
 * token header, and results are read back both from the views and from the server's user records.
 * Most checks wait on a condition rather than a fixed delay, and holds re-checks a condition over
 * time to catch a value that flips back.
 */
package com.galraro.talimtrend.profile

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.aboutus.AboutUsFragment
import com.galraro.talimtrend.views.auth.presenters.change_info.ChangeFragment
import com.galraro.talimtrend.views.auth.presenters.change_lang.ChangeLangFragment
import com.galraro.talimtrend.views.auth.presenters.partners.PartnersFragment
import com.galraro.talimtrend.views.auth.presenters.privacy_policy.PrivacyFragment
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.galraro.talimtrend.views.main.presenters.home.HomeFragment
import com.galraro.talimtrend.views.main.presenters.profile.auth.ProfileFragment
import com.galraro.talimtrend.views.main.presenters.profile.nonauth.NonAuthProfileFragment
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPageFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer.Companion.PAGE_SIZE
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The profile tab, signed in and as a guest. */
class ProfileTabJobsTest : AppTest() {

    private fun openProfileTab() = click(find(R.id.profile))

    /** Lays the horizontal list out [width] pixels wide and gives the texts of the cards shown. */
    private fun shown(list: RecyclerView, width: Int = 600): List<String> {
        // Measuring with an exact width and a capped height, then laying out, binds the cards that
        // fit at the current scroll position before their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, width, list.measuredHeight)
        return texts(list)
    }

    /** The user watches a video on the server (another device), which records it as recently viewed. */
    private fun watch(token: String, videoId: Int) {
        // Sends the token in the same header the app uses; any reply other than 200 fails the
        // test.
        val c = URL("${server.baseUrl}api/video/getById?id=$videoId").openConnection() as HttpURLConnection
        c.setRequestProperty("token", token)
        assertEquals(200, c.responseCode)
        c.disconnect()
    }

    /**
     * Only the status code is read. The logout test treats a 401 here as proof that the server no
     * longer accepts the token.
     */
    private fun profileReply(token: String) =
        (URL("${server.baseUrl}api/profile").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("token", token) }.responseCode

    /** Holds [cond] on every main-looper turn for [ms]: a listener loop would break it. */
    private fun holds(what: String, ms: Long = 800, cond: () -> Boolean) {
        // Polls roughly every 10 ms until ms milliseconds have passed, idling the main looper
        // before each check. A listener that flips the switch back on a later turn therefore fails
        // the assertion.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { idle(); assertTrue(what, cond()); Thread.sleep(10) }
    }

    @Test
    fun profileShowsServerDataRecentVideosAndSwitchTogglesOnce() {
        LocalStorage.push = false // left by an earlier session; the server's flag (on) rules
        launch(signedIn = true)
        val token = LocalStorage.accessToken
        // Watching PAGE_SIZE + 1 videos makes the recent list need exactly two pages, the second
        // holding one card; the last one watched should come first.
        val videos = server.seed.videos.take(PAGE_SIZE + 1) // newest watched last
        videos.forEach { watch(token, it.id) }
        val user = server.user(PHONE)!!
        openProfileTab()
        val v = waitForFragment<ProfileFragment>().requireView()
        waitFor("profile name") { v.findViewById<TextView>(R.id.profile_name).text == "Asel Nurova" }
        assertEquals(user.avatar, LocalStorage.avatar)
        val switch = v.findViewById<Switch>(R.id.switch_not)
        assertTrue(switch.isChecked)

        // Recently watched, newest first, a page at a time: reaching the last card brings the next.
        val list = v.findViewById<RecyclerView>(R.id.rv_last_videos)
        waitFor("recent videos") { v.findViewById<View>(R.id.video_part).visibility == View.VISIBLE }
        // Cards that are not among the watched videos are skipped; the first watched card shown
        // must be the last video watched.
        assertEquals(videos.last().name, shown(list).first { it in videos.map { it.name } })
        // Only the first page is loaded before any scrolling.
        assertEquals(PAGE_SIZE, list.adapter!!.itemCount)
        // Scrolling to the last card of page 1 and laying out again is what asks for page 2.
        list.scrollToPosition(PAGE_SIZE - 1); shown(list)
        waitFor("second page") { list.adapter?.itemCount == PAGE_SIZE + 1 }
        idle()
        // With newest first, videos[1] sits at position PAGE_SIZE - 1, the card reached. It must
        // still be visible after the one-card page is appended.
        assertTrue("stays at the card reached", videos[1].name in shown(list))
        list.scrollToPosition(PAGE_SIZE)
        assertTrue(videos.first().name in shown(list))

        // One tap turns notifications off once, on the server and on screen, and nothing re-toggles.
        tap(switch)
        // The server's notification field becoming 0 is taken as off.
        waitFor("server told") { user.notification == 0 }
        holds("switch and server stay off") { !switch.isChecked && user.notification == 0 }

        // A card opens that video's page.
        list.scrollToPosition(0); shown(list)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val page = waitForFragment<VideoPageFragment>()
        // The video page receives the card's id under BUNDLE_ID in its arguments.
        assertEquals(videos.last().id, page.requireArguments().getInt("BUNDLE_ID"))
    }

    @Test
    fun logOutTellsServerAndLeavesAsGuest() {
        launch(signedIn = true)
        val token = LocalStorage.accessToken
        openProfileTab()
        val v = waitForFragment<ProfileFragment>().requireView()
        waitFor("profile") { v.findViewById<TextView>(R.id.profile_name).text.isNotEmpty() }
        // The log out request runs only after the tap is handled: it must still carry the token.
        val held = TestScheduler()
        // Routing io work to a TestScheduler during the tap holds the logout request until
        // triggerActions runs, so the tap's handling finishes first.
        RxJavaPlugins.setIoSchedulerHandler { held }
        // The handler is reset in finally so the rest of the test's io work runs normally even if
        // the tap throws.
        try { tap(v.findViewById(R.id.change_acc_btn)) } finally { RxJavaPlugins.setIoSchedulerHandler(null) }
        held.triggerActions()
        waitFor("restart") { shadowOf(activity).peekNextStartedActivity() != null }
        // A 401 for the old token shows the server-side logout happened.
        assertEquals("server dropped the token", 401, profileReply(token))
        // After logout the stored token holds "tokasen", the same value the refused-token test
        // expects for a cleared user.
        assertEquals("tokasen", LocalStorage.accessToken)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(activity.isFinishing)
        // The finishing activity is torn down before a new one is built from the restart intent it
        // started.
        controller.pause().stop().destroy()

        // Reassigning controller makes the restarted activity the one the rest of the test drives.
        controller = Robolectric.buildActivity(MainActivity::class.java, restart).setup().visible()
        waitForFragment<HomeFragment>()
        openProfileTab()
        waitForFragment<NonAuthProfileFragment>()
        assertEquals("tokasen", LocalStorage.accessToken)
    }

    @Test
    fun profileRowsOpenTheirScreens() {
        launch(signedIn = true)
        openProfileTab()
        val v = waitForFragment<ProfileFragment>().requireView()
        waitFor("profile") { v.findViewById<TextView>(R.id.profile_name).text.isNotEmpty() }
        tap(v.findViewById(R.id.red_btn))
        // The edit screen is a bottom sheet, so it is dismissed rather than left through a back
        // button.
        dismiss(waitForFragment<ChangeFragment>())
        rowsOpenTheirScreens(v, R.id.ly_lang, R.id.ly_about_us, R.id.ly_rules, R.id.ly_partners)
        waitFor("back on profile") { fm.findFragmentById(R.id.fl_wrapper) is ProfileFragment }
    }

    @Test
    fun guestProfileRowsOpenSignInOrTheirScreens() {
        launch()
        openProfileTab()
        val v = waitForFragment<NonAuthProfileFragment>().requireView()
        // Each of the three controls must open exactly one LoginFragment, so opening two sheets
        // fails as surely as opening none.
        for (id in listOf(R.id.signIn, R.id.red_auth_btn, R.id.switch_not)) {
            tap(v.findViewById(id))
            val sheets = allFragments().filterIsInstance<LoginFragment>()
            assertEquals("sign-in sheets after tapping ${v.resources.getResourceEntryName(id)}", 1, sheets.size)
            dismiss(sheets.single())
        }
        // Tapping the switch as a guest leaves it off.
        assertFalse(v.findViewById<Switch>(R.id.switch_not).isChecked)
        rowsOpenTheirScreens(v, R.id.ly_lang_auth, R.id.ly_about_us_auth, R.id.ly_rules_auth, R.id.ly_partners_auth)
        waitFor("back on guest profile") { fm.findFragmentById(R.id.fl_wrapper) is NonAuthProfileFragment }
    }

    @Test
    fun tokenTheServerRefusesClearsStoredUser() {
        // A token the stub server does not know, together with a stale name, lets the test check
        // that a refused token clears the stored user.
        LocalStorage.accessToken = "unknown-token"
        LocalStorage.name = "Old"
        launch()
        openProfileTab()
        waitForFragment<ProfileFragment>()
        // Once refused, the token becomes "tokasen" and the name "1", the values this test expects
        // for a cleared user.
        waitFor("stored user cleared") { LocalStorage.accessToken == "tokasen" }
        assertEquals("1", LocalStorage.name)
        // Leaving the tab and reopening it shows the guest profile now that the token is cleared.
        click(find(R.id.home))
        openProfileTab()
        waitForFragment<NonAuthProfileFragment>()
    }

    /** Taps the Language, About us, Terms and Partners rows of [v] in turn, closing each screen again. */
    private fun rowsOpenTheirScreens(v: View, lang: Int, about: Int, rules: Int, partners: Int) {
        // Language opens a bottom sheet and is dismissed; the other three open full screens that
        // are left through their back button.
        tap(v.findViewById(lang))
        dismiss(waitForFragment<ChangeLangFragment>())
        tap(v.findViewById(about))
        back(waitForFragment<AboutUsFragment>().requireView())
        tap(v.findViewById(rules))
        back(waitForFragment<PrivacyFragment>().requireView())
        tap(v.findViewById(partners))
        back(waitForFragment<PartnersFragment>().requireView())
    }

    /**
     * idle lets the dismissal run before the next tap.
     */
    private fun dismiss(sheet: BottomSheetDialogFragment) { sheet.dismiss(); idle() }

    private fun back(screen: View) = tap(screen.findViewById(R.id.back_btn))
}
