// media3's Format builder fields that the decompiled caption reader sets, and MIME type normalisation, under the
// machine-made names the app's merged classes use (p_2 builder, e0_2.k normalise).
package androidx.media3.common

/** Format.Builder's fields as the decompiled code sets them: a id, l sample MIME type, e selection flags, d language,
 * E accessibility channel, o initialization data; build() makes the Format. */
class p_2 {
    @JvmField var a: String? = null
    @JvmField var l: String? = null
    @JvmField var e: Int = 0
    @JvmField var d: String? = null
    @JvmField var E: Int = Format.NO_VALUE
    @JvmField var o: List<ByteArray>? = null

    fun build(): Format = Format.Builder()
        .setId(a)
        .setSampleMimeType(l)
        .setSelectionFlags(e)
        .setLanguage(d)
        .setAccessibilityChannel(E)
        .setInitializationData(o)
        .build()
}

object e0_2 {
    @JvmStatic
    fun k(mimeType: String?): String? = mimeType?.let { MimeTypes.normalizeMimeType(it) }
}
