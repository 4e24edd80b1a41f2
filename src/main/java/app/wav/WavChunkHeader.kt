package app.wav

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput

/** The header of a RIFF/WAV chunk: its four-letter id and the size of its data in bytes. */
class WavChunkHeader(@JvmField val id: Int, @JvmField val size: Long) {
    companion object {
        const val SIZE_IN_BYTES = 8

        /** Reads the header at the input's peek position without moving its read position. */
        @JvmStatic
        fun peek(input: ExtractorInput, scratch: ParsableByteArray): WavChunkHeader {
            input.peekFully(scratch.data, 0, SIZE_IN_BYTES)
            scratch.setPosition(0)
            val id = scratch.readInt()
            val size = scratch.readLittleEndianUnsignedInt()
            return WavChunkHeader(id, size)
        }
    }
}
