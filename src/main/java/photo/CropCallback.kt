package photo

/**
 * Told the path of the picture once the user has taken or picked it and cropped it.
 */
interface CropCallback {
    fun onCropFinish(path: String)
}
