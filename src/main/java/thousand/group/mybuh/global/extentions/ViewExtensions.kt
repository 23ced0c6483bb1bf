/*
 * Toggles view visibility, using GONE when hidden so the view takes no layout space, and installs
 * click handlers through SafeClickListener.
 */
package thousand.group.mybuh.global.extentions

import android.view.View
import com.galraro.talimtrend.global.base.SafeClickListener

fun View.isVisible() = visibility == View.VISIBLE
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
