/*
 * Each helper commits with commit. That schedules the transaction rather than running it at once,
 * and it throws if called after the activity has saved its state.
 */
package thousand.group.mybuh.global.extentions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.replaceFragment(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction().replace(containerViewId, fragment, tag).commit()
}

fun FragmentManager.replaceFragmentWithBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
    // The tag doubles as the back-stack entry name, so popping by that name returns to the state
    // before this replace.
    beginTransaction().replace(containerViewId, fragment, tag).addToBackStack(tag).commit()
}

fun FragmentManager.addFragmentWithBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
    beginTransaction().add(containerViewId, fragment, tag).addToBackStack(tag).commit()
}

/**
 * Drops the whole back stack, then puts the fragment in the container.
 */
fun FragmentManager.clearAndReplaceFragment(containerViewId: Int, fragment: Fragment, tag: String) {
    // A null name with INCLUSIVE pops every entry; the pop is queued ahead of the replace that
    // follows it.
    popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    replaceFragment(containerViewId, fragment, tag)
}

fun FragmentManager.removeFragment(tag: String) {
    findFragmentByTag(tag)?.let { beginTransaction().remove(it).commit() }
}
