package api

/** The app server's root, with the trailing slash Retrofit base URLs need (e.g. + "videoService/"). */
val ApiService.baseUrl: String
    get() = "https://appserver.example/"

/** The server that image paths ("/medias/...") of the home and book models are read from. */
val ApiService.basePic: String
    get() = "https://appserver.example"
