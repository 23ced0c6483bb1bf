/*
 * Registers app-wide Koin singletons: AppSchedulers bound to its SchedulersProvider interface, a
 * ResourceManager and a NetworkHandler that each get the Android context, and an ErrorHandler
 * whose single argument is resolved by type.
 */
package com.galraro.talimtrend.global.di

import com.galraro.talimtrend.global.functional.NetworkHandler
import com.galraro.talimtrend.global.system.AppSchedulers
import com.galraro.talimtrend.global.system.ResourceManager
import com.galraro.talimtrend.global.system.SchedulersProvider
import com.galraro.talimtrend.global.utils.ErrorHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val utilModule = module {
    single<SchedulersProvider> { AppSchedulers() }
    single { ResourceManager(context = androidContext()) }
    single { ErrorHandler(get()) }
    single { NetworkHandler(context = androidContext()) }
}
