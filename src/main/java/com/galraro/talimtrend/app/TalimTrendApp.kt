/*
 * Application entry point that, when the process starts, activates YandexMetrica with automatic
 * activity tracking, starts Koin with appModule, installs a global RxJava error handler and
 * configures the Prefs wrapper.
 */
package com.galraro.talimtrend.app

import android.app.Application
import android.content.Context
import com.pixplicity.easyprefs.library.Prefs
import com.galraro.talimtrend.global.di.appModule
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TalimTrendApp : Application() {

    private val API_key : String = "YOUR_APPMETRICA_API_KEY"

    override fun onCreate() {
        super.onCreate()

        val config = YandexMetricaConfig.newConfigBuilder(API_key).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // Koin has to be started before anything asks for an injected dependency; androidContext
        // makes the Application available to module definitions.
        startKoin {
            androidContext(this@TalimTrendApp)
            modules(appModule)
        }

        // Undeliverable Rx errors are swallowed instead of crashing the app
        RxJavaPlugins.setErrorHandler { }

        // Prefs is built last, so any Prefs read placed earlier in onCreate would run before it is
        // configured.
        initPrefs()
    }

    private fun initPrefs() {
        Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build()

    }
}
