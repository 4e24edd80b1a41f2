// Stand-in for the RichPath library's vector XML parser (the library is not served) under its
// machine-made name: P(vector, parser, context) reads a <vector> resource's attributes into the
// model (cc.b_2) and each <path> into a RichPath (name, pathData, fill, stroke and trim values).
package app.events

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.util.TypedValue
import androidx.core.graphics.PathParser
import cc.b_2
import com.richpath.RichPath
import org.xmlpull.v1.XmlPullParser

object f_2 {
    private const val NS = "http://schemas.android.com/apk/res/android"

    @JvmStatic
    fun P(vector: b_2, parser: XmlResourceParser, context: Context) {
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "vector" -> {
                        vector.a = parser.getAttributeValue(NS, "name")
                        vector.b = color(parser, context, "tint")
                        vector.d = dimension(parser, context, "width")
                        vector.c = dimension(parser, context, "height")
                        vector.e = parser.getAttributeFloatValue(NS, "alpha", 1f)
                        vector.f = parser.getAttributeBooleanValue(NS, "autoMirrored", false)
                        vector.g = parser.getAttributeFloatValue(NS, "viewportWidth", 0f)
                        vector.h = parser.getAttributeFloatValue(NS, "viewportHeight", 0f)
                        vector.i = vector.d
                        vector.j = vector.c
                    }
                    "path" -> {
                        val data = parser.getAttributeValue(NS, "pathData")
                        if (data != null) {
                            val path = RichPath(PathParser.createPathFromPathData(data))
                            path.name = parser.getAttributeValue(NS, "name")
                            path.fillColor = color(parser, context, "fillColor")
                            path.strokeColor = color(parser, context, "strokeColor")
                            path.fillAlpha = parser.getAttributeFloatValue(NS, "fillAlpha", 1f)
                            path.strokeAlpha = parser.getAttributeFloatValue(NS, "strokeAlpha", 1f)
                            path.strokeWidth = parser.getAttributeFloatValue(NS, "strokeWidth", 0f)
                            path.trimPathStart = parser.getAttributeFloatValue(NS, "trimPathStart", 0f)
                            path.trimPathEnd = parser.getAttributeFloatValue(NS, "trimPathEnd", 1f)
                            path.trimPathOffset = parser.getAttributeFloatValue(NS, "trimPathOffset", 0f)
                            path.drawnTrim = floatArrayOf(path.trimPathStart, path.trimPathEnd, path.trimPathOffset)
                            vector.k.add(path)
                        }
                    }
                }
            }
            event = parser.next()
        }
    }

    private fun color(parser: XmlResourceParser, context: Context, name: String): Int {
        val res = parser.getAttributeResourceValue(NS, name, 0)
        if (res != 0) return context.getColor(res)
        return parser.getAttributeValue(NS, name)?.let { Color.parseColor(it) } ?: 0
    }

    /** A compiled dimension such as "24.0dip", in pixels. */
    private fun dimension(parser: XmlResourceParser, context: Context, name: String): Float {
        val value = parser.getAttributeValue(NS, name) ?: return 0f
        val number = value.takeWhile { it.isDigit() || it == '.' || it == '-' }.toFloatOrNull() ?: return 0f
        val unit = when (value.substring(value.takeWhile { it.isDigit() || it == '.' || it == '-' }.length)) {
            "dip", "dp" -> TypedValue.COMPLEX_UNIT_DIP
            "sp" -> TypedValue.COMPLEX_UNIT_SP
            else -> TypedValue.COMPLEX_UNIT_PX
        }
        return TypedValue.applyDimension(unit, number, context.resources.displayMetrics)
    }
}
