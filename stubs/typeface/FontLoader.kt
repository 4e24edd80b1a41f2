// AndroidX core's TypefaceCompat pieces under the names the app's merged copy of ResourcesCompat.loadFont calls:
// the cache key of a font resource, the cache of loaded fonts, and the loading of a font family XML or font file.
package typeface

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.LruCache
import android.util.TypedValue
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompat
import fontrequest.FontCallback

object FontLoader {
    @JvmField
    val typefaceCache = LruCache<String, Typeface>(16)

    @JvmStatic
    fun createResourceUid(resources: Resources, id: Int, italic: Boolean, weight: Int): String =
        resources.getResourcePackageName(id) + '-' + id + '-' + italic + '-' + weight

    @JvmStatic
    fun createFromFamilyXml(
        context: Context, entry: FontResourcesParserCompat.FamilyResourceEntry, resources: Resources,
        id: Int, style: Int, weight: Int, callback: FontCallback,
    ): Typeface? {
        val italic = style and Typeface.ITALIC != 0
        return TypefaceCompat.createFromResourcesFamilyXml(context, entry, resources, id, null, 0, style, callback.compat, null, true)
            ?.also { typefaceCache.put(createResourceUid(resources, id, italic, weight), it) }
    }

    @JvmStatic
    fun createFromFontFile(context: Context, resources: Resources, id: Int, italic: Boolean, weight: Int): Typeface? {
        val value = TypedValue()
        resources.getValue(id, value, true)
        val path = value.string?.toString() ?: return null
        val style = if (italic) Typeface.ITALIC else Typeface.NORMAL
        return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, 0, style)
            ?.also { typefaceCache.put(createResourceUid(resources, id, italic, weight), it) }
    }
}
