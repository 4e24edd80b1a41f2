// AndroidX core's font XML parser under the name the app's merged copy of ResourcesCompat.loadFont uses.
package fontfamily

import android.content.res.Resources
import androidx.core.content.res.FontResourcesParserCompat
import org.xmlpull.v1.XmlPullParser

object FontXmlParser {
    @JvmStatic
    fun parse(parser: XmlPullParser, resources: Resources): FontResourcesParserCompat.FamilyResourceEntry? =
        FontResourcesParserCompat.parse(parser, resources)
}
