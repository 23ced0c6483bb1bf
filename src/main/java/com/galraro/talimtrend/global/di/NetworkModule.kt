/*
 * Sets up the HTTP stack for Koin: a single OkHttpClient whose interceptor adds the stored access
 * token, a device push token and the device type to every request, and a single ServerService that
 * Retrofit builds on that client with Gson and RxJava2 adapters. A JVM system property can replace
 * the default base URL.
 */
package com.galraro.talimtrend.global.di

import com.google.firebase.iid.FirebaseInstanceId
import com.galraro.talimtrend.global.services.ServerService
import com.galraro.talimtrend.global.services.storage.LocalStorage
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single { createOkHttpClient() }
    // Retrofit rejects a base URL that does not end in a slash, and the default ends in one.
    single<ServerService> { createWebService(okHttpClient = get(), url = System.getProperty("talimtrend.server.url", ServiceProperties.SERVER_URL)) }
}

inline fun <reified T> createWebService(okHttpClient: OkHttpClient, url: String): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    return retrofit.create(T::class.java)
}

fun createOkHttpClient(): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.addInterceptor { chain ->
        val request = chain.request()
        val url = request.url().newBuilder()
        // The token is read for each request, so one stored after login is used without rebuilding
        // the client.
        val builder = request.newBuilder()
            .addHeader(ServiceProperties.AUTH_HEADER, LocalStorage.accessToken)

        // Firebase push token identifies the device to the server; until it exists, the stored one
        val fToken = FirebaseInstanceId.getInstance().token ?: LocalStorage.deviceToken
        chain.proceed(
            builder
                .addHeader(ServiceProperties.DEVICE_TOKEN, fToken)
                .addHeader(ServiceProperties.DEVICE_TYPE, "android")
                .url(url.build())
                .build()
        )
    }
    return okHttpClientBuilder
        .build()
}
