// media3's MIME type normalisation under the machine-made name the app's merged caption reader uses (e0_2.k).
package androidx.media3.common

object e0_2 {
    @JvmStatic
    fun k(mimeType: String?): String? = mimeType?.let { MimeTypes.normalizeMimeType(it) }
}
