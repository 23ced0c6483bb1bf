/*
 * Registers Koin singletons: the `MainRepository` binding is a `MainRepositoryImpl` built on the
 * resolved `ServerService`, and `MainInteractor` is built from that repository and a
 * `SchedulersProvider`. Both `get` calls fail when the module starts if no loaded module defines
 * those types.
 */
package com.galraro.talimtrend.views.main.di

import com.galraro.talimtrend.global.services.ServerService
import com.galraro.talimtrend.global.system.SchedulersProvider
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import com.galraro.talimtrend.views.main.repositories.MainRepository
import com.galraro.talimtrend.views.main.repositories.MainRepositoryImpl
import org.koin.dsl.module

val interactorMainModule = module {
    single<MainRepository> {
        MainRepositoryImpl(get<ServerService>())
    }
    single<MainInteractor>  {
        MainInteractor(
            get<MainRepository>(),
            get<SchedulersProvider>()
        )
    }

}
