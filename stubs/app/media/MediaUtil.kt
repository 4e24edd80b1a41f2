// The crypto pattern the app's merged caption reader starts with (no encrypted or clear blocks).
package app.media

import android.media.MediaCodec

object MediaUtil {
    @JvmStatic
    fun createPattern(): MediaCodec.CryptoInfo.Pattern = MediaCodec.CryptoInfo.Pattern(0, 0)
}
