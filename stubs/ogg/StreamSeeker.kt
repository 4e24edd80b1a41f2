// Replacement for the media player library's Ogg seeker contract (its own is not public).
package ogg

import androidx.media3.extractor.DefaultExtractorInput
import core.SeekMapping

interface StreamSeeker {
    fun createSeekMap(): SeekMapping
    fun read(input: DefaultExtractorInput): Long
    fun startSeek(timeUs: Long)
}
