// Replacement for the media player library's subtitle parser factory contract: which formats it
// parses, and a parser for one of them.
package subtitle

import androidx.media3.common.q_2

interface CueParser

interface SubtitleParserFactory {
    fun supportsFormat(format: q_2): Boolean
    fun create(format: q_2): CueParser
}
