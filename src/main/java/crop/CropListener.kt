package crop

/** Marks a screen that takes the result of the image crop step. */
interface CropListener
