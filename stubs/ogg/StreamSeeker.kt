// Replacement for the media player library's Ogg seeker contract (its own is not public).
package ogg

import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.SeekMap

interface StreamSeeker {
    fun createSeekMap(): SeekMap
    fun read(input: DefaultExtractorInput): Long
    fun startSeek(timeUs: Long)
}
