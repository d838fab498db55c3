package com.edmodo.app.model.network

import okhttp3.OkHttpClient

/**
 * Holds the one [OkHttpClient] of the app; requests derive their own clients from it with
 * newBuilder(), so all of them share its connection pool and dispatcher.
 */
object NetworkManager {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .addInterceptor(FirebaseGzipInterceptor())
                .build()
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
