package emoji

import android.content.Context

/** emoji2 internal (its background loader of the default emoji font): the context the font provider is looked up in. */
class BackgroundFontLoader(context: Context) {
    val context: Context = context.applicationContext ?: context
}
