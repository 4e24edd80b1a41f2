package extraction

import android.net.Uri
import androidx.media3.extractor.Extractor

/** Library internal (media3 extractors factory): the extractors to try for a stream. */
interface ExtractorSource {
    fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor>
}
