/*
 * Gathers the network and utility modules and the auth and main interactor and presenter Koin
 * modules into one list, so they can be loaded together.
 */
package com.galraro.talimtrend.global.di

import com.galraro.talimtrend.views.auth.di.interactorAuthModule
import com.galraro.talimtrend.views.auth.di.presenterAuthModule
import com.galraro.talimtrend.views.main.di.interactorMainModule
import com.galraro.talimtrend.views.main.di.presenterMainModule

val appModule = listOf(networkModule, utilModule, interactorAuthModule, presenterAuthModule, presenterMainModule, interactorMainModule)
