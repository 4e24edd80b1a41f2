// Stand-in for media3's package-private CustomSpanBundler: packs one span of a cue's text (range,
// flags, type id, parameters) into a Bundle and names the keys to read it back
// (org/elvanor/arch/base/CallbackDispatcher.kt kinds 19 and 20).
package caption

import android.os.Bundle
import android.text.Spanned

object SpanBundler {
    const val START = "0"
    const val END = "1"
    const val FLAGS = "2"
    const val TYPE = "3"
    const val PARAMS = "4"

    @JvmStatic
    fun bundleSpan(spanned: Spanned, span: Any, type: Int, params: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putInt(START, spanned.getSpanStart(span))
        bundle.putInt(END, spanned.getSpanEnd(span))
        bundle.putInt(FLAGS, spanned.getSpanFlags(span))
        bundle.putInt(TYPE, type)
        if (params != null) bundle.putBundle(PARAMS, params)
        return bundle
    }
}
