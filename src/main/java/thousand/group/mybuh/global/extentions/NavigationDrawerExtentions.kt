/*
 * Checks a single item in menu group 0. Every item is unchecked first, with the group made
 * non-exclusive during the change and exclusive again afterwards.
 */
package thousand.group.mybuh.global.extentions

import com.google.android.material.navigation.NavigationView

fun NavigationView.setChecked(pos: Int)= with(this) {
    menu.setGroupCheckable(0, true, false)
        uncheckAllItems()
    with(menu.getItem(pos)) {
       isChecked = true
    }
    menu.setGroupCheckable(0, true, true)
}

fun NavigationView.uncheckAllItems()= with(this) {
    menu.setGroupCheckable(0, true, false)
    for(i in 0 until menu.size()){
        menu.getItem(i).isChecked = false
    }
    menu.setGroupCheckable(0, true, true)
}
