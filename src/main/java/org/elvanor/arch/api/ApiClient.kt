package org.elvanor.arch.api

import api.ApiService
import app.identity.CacheInterceptor
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /** Opens the album's detail page. */
    @JvmStatic
    fun openAlbum(album: org.elvanor.arch.api.entity.Album) = org.elvanor.audio.AudioDetailActivity.openAlbum(album)

    /**
     * Must stay above apiService: object properties initialize in order, so if declared below,
     * these delegates would still be unset when apiService is built. The app client's interceptors
     * add the common parameters (language, version, token) and keep the answers' cache.
     */
    private val okHttpClient by lazy {
        createTestClient().newBuilder().addInterceptor(CacheInterceptor(0)).addInterceptor(CacheInterceptor(1)).build()
    }

    private val gson by lazy {
        AppClient.gson.value.newBuilder().enableComplexMapKeySerialization().create()
    }

    /**
     * Built on first use of ApiClient, which forces both lazy values at that moment.
     */
    @JvmField
    val apiService: ApiService = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://appserver.example/androidservice/")
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)

    fun getApiService(): ApiService = apiService

    /** The same service, under the name some screens use. */
    @get:JvmName("serviceValue")
    val service: ApiService
        get() = apiService

    /** The HTTP client the API calls share. */
    @JvmStatic
    fun getClient(): OkHttpClient = okHttpClient

    // The same service under the names the book and plan screens use.
    val instance: ApiService get() = apiService

    // The service under the names other callers use.
    val API: ApiService get() = apiService
    fun getService(): ApiService = apiService
    val planService: ApiService get() = apiService

    /**
     * Builds a client with 15-second connect, read and write timeouts.
     */
    @JvmStatic
    fun createTestClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        return builder.build()
    }
}
