/*
 * Lets callers get background and main-thread schedulers without naming an implementation.
 */
package com.galraro.talimtrend.global.system

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
