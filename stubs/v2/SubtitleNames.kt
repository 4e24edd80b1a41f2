// media3's subtitle types and members under the machine-made names the app's copy of media3's
// legacy subtitle conversion uses (the served media3-extractor 1.4.1 holds them under their own).
package v2

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser

typealias c_2 = Subtitle
typealias f_2 = SubtitleParser.OutputOptions
typealias a_2 = CuesWithTiming

fun Subtitle.a(timeUs: Long): Int = getNextEventTimeIndex(timeUs)
fun Subtitle.e(index: Int): Long = getEventTime(index)
fun Subtitle.j(timeUs: Long): List<Cue> = getCues(timeUs)
fun Subtitle.l(): Int = eventTimeCount

val SubtitleParser.OutputOptions.a: Long get() = startTimeUs
val SubtitleParser.OutputOptions.b: Boolean get() = outputAllCues
