/*
 * Builds the Retrofit service for the video endpoints when the object is first used. It parses
 * JSON with Gson and sends requests through an OkHttp client that has no HTTP cache.
 */
package org.elvanor.arch.vimeoApi

import okhttp3.*
import api.ApiService
import api.baseUrl
import app.identity.CacheInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object VimeoClient {
    val service: VimeoService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(ApiService.instance.baseUrl + "videoService/")
        .client(OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            cache(null)
            addInterceptor(CacheInterceptor(0))
        }.build()).build().create(VimeoService::class.java)
}
