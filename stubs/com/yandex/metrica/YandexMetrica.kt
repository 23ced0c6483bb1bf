// Stand-in for Yandex Metrica (AppMetrica) analytics, which can't be had here: does nothing,
// records and sends nothing.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {

    fun activate(context: Context, config: YandexMetricaConfig) {}

    fun enableActivityAutoTracking(application: Application) {}
}
