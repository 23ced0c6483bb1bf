package com.galraro.talimtrend.auth

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.R
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps the sign-in and profile tests share: taps, typing, and the app's own restarts. */

fun <V : View> Fragment.v(id: Int): V = requireView().findViewById(id)

fun Fragment.text(id: Int): String = v<TextView>(id).text.toString()

fun type(f: Fragment, id: Int, text: String) = f.v<TextView>(id).setText(text)

/** A tap a second after the last one (the app drops taps closer than that, SafeClickListener). */
fun AppTest.tap(f: Fragment, id: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
    click(f.v(id))
}

fun AppTest.tab(id: Int) = click(find<BottomNavigationView>(R.id.bottom_navigation).findViewById(id))

/** The app finished its activity and started MainActivity again: the new one takes over. */
fun AppTest.followRestart() {
    waitFor("activity finishing") { activity.isFinishing }
    val next = shadowOf(activity).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component?.className)
    val old = controller.pause()
    controller = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible()
    old.stop().destroy()
    idle()
}

fun AppTest.waitForText(f: Fragment, id: Int, expected: String) =
    waitFor("'$expected' shown") { f.text(id) == expected }.also { assertTrue(f.v<View>(id).isShown) }
