/*
 * Registers auth dependencies in Koin as single shared instances, binding LoginRepository to its
 * implementation.
 */
package com.galraro.talimtrend.views.auth.di

import com.galraro.talimtrend.views.auth.interactors.UserInteractor
import com.galraro.talimtrend.views.auth.repositories.login.LoginRepository
import com.galraro.talimtrend.views.auth.repositories.login.LoginRepositoryImpl
import org.koin.dsl.module

val interactorAuthModule = module {
    single<LoginRepository> { LoginRepositoryImpl(get()) }

    // Each get() resolves one constructor argument from Koin by type.
    single { UserInteractor(get(), get()) }
}
