package imaging

/** Glide's image header parser (type and EXIF orientation of an image stream). */
typealias ImageParser = com.bumptech.glide.load.ImageHeaderParser
