package com.mm.api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /** The web API's address: the stand-in server in stubs/ on this machine, unless -Dapi.url names another. */
    var baseUrl: String = System.getProperty("api.url", "http://localhost:8080/")

    /** Callbacks run on the main thread, as Retrofit does on a device. */
    fun build(): ApiService? = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(ApiService::class.java)
}
