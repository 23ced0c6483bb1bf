/*
 * Contract for components handed a back press; each returns a Boolean result.
 */
package com.galraro.talimtrend.global.base

interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
