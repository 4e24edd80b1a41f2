/*
 * Returns a fixed Russian phrase only when the current locale's language is ru, num is 1, and id
 * is one of two plurals resources. Otherwise it returns an empty string.
 */
package org.elvanor.arch.util

import org.elvanor.arch.R
import java.util.Locale

class PluralIntLambda(val currentLocale: Locale, val id: Int, val num: Int) :
    Function2<Locale, Int, String> {
    override fun invoke(locale: Locale, qty: Int): String {
        if ("ru" == currentLocale.language) {
            if (id == R.plurals.audio_reading_chapter && num == 1) {
                return "Всего 1 отрывок"
            } else if (id == R.plurals.audio_song && num == 1) {
                return "Всего 1 гимн"
            }
        }
        return ""
    }
}
