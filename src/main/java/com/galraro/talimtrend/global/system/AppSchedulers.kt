/*
 * Uses RxJava's io pool for background work and Android's main thread for UI.
 */
package com.galraro.talimtrend.global.system

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : SchedulersProvider {
    override fun io() = Schedulers.io()
    override fun ui() = AndroidSchedulers.mainThread()
}
