// Stand-in for Yandex Metrica's (AppMetrica's) configuration, which can't be had here: holds
// nothing, as the YandexMetrica stand-in does nothing with it.
package com.yandex.metrica

class YandexMetricaConfig private constructor() {

    class Builder internal constructor() {
        fun build() = YandexMetricaConfig()
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
