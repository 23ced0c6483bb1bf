/*
 * Player view whose onTouchEvent always returns false, bypassing PlayerView's own touch handling
 * so touches reach parent views; controllerHideOnTouch is set at construction.
 */
package com.galraro.talimtrend.global.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.PlayerView

class CustomPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    PlayerView(context, attrs, defStyleAttr) {

    init {
        this.controllerHideOnTouch = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

}
