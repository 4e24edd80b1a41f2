// Replacement for the media player library's subtitle parser factory contract: which formats it
// parses, and a parser for one of them.
package subtitle

import androidx.media3.common.Format

interface CueParser

interface SubtitleParserFactory {
    fun getFormatBehavior(format: Format): Int
    fun supportsFormat(format: Format): Boolean
    fun create(format: Format): CueParser
}
