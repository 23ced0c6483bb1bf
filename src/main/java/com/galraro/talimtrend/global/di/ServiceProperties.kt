/*
 * Holds the header names the HTTP interceptor sends and the default server base URL.
 */
package com.galraro.talimtrend.global.di

object ServiceProperties {
    const val AUTH_HEADER = "token"
    const val DEVICE_TOKEN = "deviceToken"
    const val DEVICE_TYPE = "deviceType"
    const val SERVER_URL = "https://api.service.example/"
}
