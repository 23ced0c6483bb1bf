package com.galraro.talimtrend.auth

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.text
import com.galraro.talimtrend.v
import com.galraro.talimtrend.R
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Steps the sign-in and profile tests share: taps, typing, and the app's own restarts. */

fun type(f: Fragment, id: Int, text: String) = f.v<TextView>(id).setText(text)

fun AppTest.tap(f: Fragment, id: Int) = tap(f.v<View>(id))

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
