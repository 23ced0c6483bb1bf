/*
 * Click listener that drops clicks arriving within defaultInterval milliseconds of the last
 * accepted one, timed on the elapsed-realtime clock.
 */
package com.galraro.talimtrend.global.base

import android.os.SystemClock
import android.view.View

class SafeClickListener(private var defaultInterval: Int = 1000,
                        private val onSafeClick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // With an interval of 1000 and a click accepted at 5000, a click at 5600 is ignored and
        // one at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
