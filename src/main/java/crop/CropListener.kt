package crop

/** A screen that takes the result of the image crop step (the cropped file's path). */
interface CropListener : photo.CropCallback
