/*
 * Removes every item decoration by repeatedly removing index 0 until none remain.
 */
package thousand.group.mybuh.global.extentions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.removeItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
