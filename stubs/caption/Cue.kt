// Stand-in for the media library's subtitle cue with its fields and bundle keys under their
// decompiled names (the served class keeps its keys and constructor private): a text, its
// alignments, an optional bitmap, where it sits (line, position, size) and how it is styled.
package caption

import android.graphics.Bitmap
import android.text.Layout

class Cue(
    @JvmField val a: CharSequence?,
    @JvmField val b: Layout.Alignment?,
    @JvmField val c: Layout.Alignment?,
    @JvmField val d: Bitmap?,
    @JvmField val e: Float,
    @JvmField val f: Int,
    @JvmField val g: Int,
    @JvmField val h: Float,
    @JvmField val i: Int,
    @JvmField val n: Int,
    @JvmField val o: Float,
    @JvmField val j: Float,
    @JvmField val k: Float,
    @JvmField val l: Boolean,
    @JvmField val m: Int,
    @JvmField val p: Int,
    @JvmField val q: Float
) {
    companion object {
        // Bundle keys: the field numbers in base 36, as the media library writes them.
        @JvmField val r: String = key(0)
        @JvmField val s: String = key(17)
        @JvmField val t: String = key(1)
        @JvmField val u: String = key(2)
        @JvmField val v: String = key(3)
        @JvmField val w: String = key(18)
        @JvmField val x: String = key(4)
        @JvmField val y: String = key(5)
        @JvmField val z: String = key(6)
        @JvmField val A: String = key(7)
        @JvmField val B: String = key(8)
        @JvmField val C: String = key(9)
        @JvmField val D: String = key(10)
        @JvmField val E: String = key(11)
        @JvmField val F: String = key(12)
        @JvmField val G: String = key(13)
        @JvmField val H: String = key(14)
        @JvmField val I: String = key(15)
        @JvmField val J: String = key(16)

        private fun key(field: Int) = Integer.toString(field, 36)
    }
}
