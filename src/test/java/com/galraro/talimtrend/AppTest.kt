package com.galraro.talimtrend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

fun <V : View> Fragment.v(id: Int): V = requireView().findViewById(id)

fun Fragment.text(id: Int): String = v<TextView>(id).text.toString()

/**
 * Base of the app's tests: a fresh stub server per test, the app pointed at it through the
 * talimtrend.server.url setting, and MainActivity started the way the launcher starts it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    @Before
    fun startServer() {
        server = StubServer().start()
        System.setProperty("talimtrend.server.url", server.baseUrl)
    }

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
    }

    /** Starts MainActivity (optionally signed in first) and waits for the home feed. */
    fun launch(signedIn: Boolean = false, intentSetup: (android.content.Intent) -> Unit = {}): MainActivity {
        if (signedIn) LocalStorage.accessToken = server.createUser(PHONE, PASSWORD, "Asel", "Nurova")
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
        intentSetup(intent)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible()
        idle()
        return activity
    }

    /** Runs the main looper while background (Rx io) work goes on, until [done] holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(15)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out waiting for $what", done())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(view: View) { view.performClick(); idle() }

    /** A tap a second after the last one: the app drops taps closer than that (SafeClickListener).
     *  [find] looks the view up after that second, so a list page arriving meanwhile can't rebind it. */
    fun tapFound(find: () -> View) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); click(find()) }

    fun tap(view: View) = tapFound { view }

    fun <T : View> find(id: Int): T = activity.findViewById(id)

    /** Taps a bottom-navigation item. */
    fun tab(id: Int) = click(find<BottomNavigationView>(R.id.bottom_navigation).findViewById(id))

    val fm: FragmentManager get() = activity.supportFragmentManager

    /** Every fragment shown, children of fragments included. */
    fun allFragments(manager: FragmentManager = fm): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    inline fun <reified F : Fragment> fragment(): F? = allFragments().filterIsInstance<F>().lastOrNull()

    inline fun <reified F : Fragment> waitForFragment(): F {
        waitFor(F::class.java.simpleName) { fragment<F>()?.view != null }
        return fragment<F>()!!
    }

    /** Rebuilds the activity as the system does, from its saved state, and returns the [F] that
     *  comes back in place of the one shown before. */
    inline fun <reified F : Fragment> rebuilt(): F {
        val before = fragment<F>()
        controller.recreate(); idle()
        return waitForFragment<F>().also { assertTrue("a new ${F::class.java.simpleName}", it !== before) }
    }

    /** The texts of every TextView under [view]. */
    fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays a RecyclerView out tall enough to bind every item, then returns its texts. */
    fun listTexts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        return texts(list)
    }

    /** The laid-out row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View {
        listTexts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /** Runs [swipe]'s refresh listener: Robolectric never ends the spinner's settling animation,
     *  whose end calls it. Then waits out the app's refresh delay, unless [wait] is false. */
    fun refresh(swipe: SwipeRefreshLayout, wait: Boolean = true) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        if (wait) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
    }

    /** Whether [f] shows the app's progress dialog (ProgressDialog's tag). */
    fun progressShown(f: Fragment) = f.childFragmentManager.findFragmentByTag("fragment_progress") != null

    companion object {
        const val PHONE = "77011234567"
        const val PASSWORD = "secret1"
    }
}
