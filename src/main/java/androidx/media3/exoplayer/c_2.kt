package androidx.media3.exoplayer

import android.widget.TextView

/**
 * Posted view update selected by kind: 4 gives the text view the colour.
 */
class c_2(private val color: Int, private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        if (kind == 4) {
            (target as TextView).setTextColor(color)
        }
    }
}
