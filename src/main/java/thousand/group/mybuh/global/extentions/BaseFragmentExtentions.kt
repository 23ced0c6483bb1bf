/*
 * Adds to BaseFragment an application-context getter that throws when no activity is attached, and
 * a close that pops the back stack.
 */
package thousand.group.mybuh.global.extentions

import android.content.Context

import com.galraro.talimtrend.global.base.BaseFragment

val BaseFragment.appContext: Context
    get() {
        if (this.activity != null && this.activity?.applicationContext != null)
            return this.activity?.applicationContext!!
        else throw NullPointerException()
    }

fun BaseFragment.close() = this.fragmentManager?.popBackStack()
