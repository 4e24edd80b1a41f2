package api

import org.elvanor.arch.api.ApiClient

/** The app's one Retrofit ApiService (built by org.elvanor.arch.api.ApiClient). */
val ApiService.Companion.instance: ApiService
    get() = ApiClient.apiService

/** The app server's root, with the trailing slash Retrofit base URLs need (e.g. + "videoService/"). */
val ApiService.baseUrl: String
    get() = "https://appserver.example/"

/** The server that image paths ("/medias/...") of the home and book models are read from. */
val ApiService.basePic: String
    get() = "https://appserver.example"
