package com.galraro.talimtrend.global.extentions

import android.widget.TextView
import com.galraro.talimtrend.R

/**
 * Shows a subscriber (or like) count, with the plural label after it unless withLabel is false.
 */
fun TextView.showCount(count: Int, withLabel: Boolean = true) {
    text = if (withLabel) resources.getQuantityString(R.plurals.subscribers, count, count) else count.toString()
}
