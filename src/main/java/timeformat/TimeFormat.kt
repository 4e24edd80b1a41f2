package timeformat

import java.util.Locale

/**
 * A playback time in seconds as minutes and seconds, e.g. 75.4 gives "1:15".
 */
fun formatTime(locale: Locale, seconds: Float): String {
    val total = seconds.toInt()
    return String.format(locale, "%d:%02d", total / 60, total % 60)
}
