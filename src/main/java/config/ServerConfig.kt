package config

/** Server paths that a loaded home page hands to the rows that build media addresses. */
object ServerConfig {
    /** The image folder of the last loaded home page (HomePageModel.imageBaseUrl); "" before one loads. */
    @JvmStatic
    var imagePath: String = ""
}
