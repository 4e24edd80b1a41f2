/*
 * Pairs a note with the rectangle it occupies on the page, with equality and hashing over both
 * fields.
 */
package com.example.newbiechen.ireader.widget.page

import android.graphics.RectF
import org.elvanor.arch.api.model.Note

class ClickNote(
        val rect:RectF,
        val note:Note
) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClickNote) return false
                val that=  other
                        // RectF equality compares the four coordinates, so two separate rectangles
                        // with the same bounds match.
                        if (!rect.equals(that.rect)) return false
                if (!note.equals(that.note)) return false
                return true
        }

        /**
         * Mixes both field hashes with the factor 31, so instances equal under equals above always
         * hash alike.
         */
        override fun hashCode(): Int {
                var result = rect.hashCode()
                result = 31 * result + note.hashCode()
                return result
        }

        override fun toString(): String {
                return "ClickNote(rect=$rect, note=$note)"
        }

}
