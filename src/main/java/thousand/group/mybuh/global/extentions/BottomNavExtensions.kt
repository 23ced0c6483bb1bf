/*
 * Clears or sets the checked item of a bottom navigation menu, making group 0 non-exclusive while
 * items are unchecked.
 */
package thousand.group.mybuh.global.extentions

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.uncheckAllItems() = menu.run {
    setGroupCheckable(0, true, false)
    for (i in 0 until size()) {
        getItem(i).isChecked = false
    }
    setGroupCheckable(0, true, true)
}

fun BottomNavigationView.setChecked(position: Int) {
    uncheckAllItems()
    menu.setGroupCheckable(0, true, false)
    // An out-of-range position is swallowed, which leaves every item unchecked.
    try {
        menu.getItem(position).isChecked = true
    } catch (e: Exception) {
    }
    menu.setGroupCheckable(0, true, true)
}
