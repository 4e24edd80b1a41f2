// Stand-in for media3's private extractor of a subtitle format that no parser reads: it declares one
// text track of that format and skips the data.
package source

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap

class FormatOnlyExtractor(private val format: Format) : Extractor {
    override fun sniff(input: ExtractorInput): Boolean = true

    override fun init(output: ExtractorOutput) {
        val track = output.track(0, C.TRACK_TYPE_TEXT)
        output.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
        output.endTracks()
        track.format(format.buildUpon().setSampleMimeType(MimeTypes.TEXT_UNKNOWN).setCodecs(format.sampleMimeType).build())
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int =
        if (input.skip(Int.MAX_VALUE) == C.RESULT_END_OF_INPUT) Extractor.RESULT_END_OF_INPUT else Extractor.RESULT_CONTINUE

    override fun seek(position: Long, timeUs: Long) {}

    override fun release() {}
}
