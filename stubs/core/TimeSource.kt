// Replacement for the crash-report library's clock contract, and the media library's seek map
// under the name its Ogg seeker contract uses.
package core

interface TimeSource {
    fun currentTimeMillis(): Long
}

typealias SeekMapping = androidx.media3.extractor.SeekMap
