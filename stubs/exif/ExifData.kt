package exif

import android.media.ExifInterface
import java.io.InputStream
import java.nio.ByteOrder

/**
 * ExifInterface internal (the parsed EXIF block, as the app's copy of media3's image decoder names
 * it), read through the platform's ExifInterface: one attribute by tag.
 */
class ExifData(stream: InputStream) {
    private val exif = ExifInterface(stream)

    /** The byte order the values are read in; the platform reader has already decoded them. */
    val byteOrder: ByteOrder = ByteOrder.BIG_ENDIAN

    fun getAttribute(tag: String): Entry? = exif.getAttribute(tag)?.let { Entry(it) }

    /** One attribute's value as text. */
    class Entry(private val value: String) {
        fun getIntValue(order: ByteOrder): Int = value.trim().toInt()
    }
}
