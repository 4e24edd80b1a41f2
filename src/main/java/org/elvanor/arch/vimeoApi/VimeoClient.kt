package org.elvanor.arch.vimeoApi

import okhttp3.*
import api.ApiService
import api.baseUrl
import app.identity.CacheInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object VimeoClient {
    /**
     * Built on first use; the trailing slash lets relative paths like getAlbums resolve under
     * videoService/.
     */
    val service: VimeoService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(ApiService.instance.baseUrl + "videoService/")
        .client(OkHttpClient(OkHttpClient.Builder().apply {
            s = true
            b(TimeUnit.SECONDS)
            i = null
            a(CacheInterceptor(0))
        })).build().create(VimeoService::class.java)
}
