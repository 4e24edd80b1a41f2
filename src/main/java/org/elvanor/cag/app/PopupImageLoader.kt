/*
 * Stateless loader that passes the image view and URL to AppUtils.loadImage, with null as the
 * third argument.
 */
package org.elvanor.cag.app

import android.widget.ImageView
import org.elvanor.arch.util.AppUtils

internal object PopupImageLoader : (ImageView, String) -> Unit {

    override fun invoke(img: ImageView, url: String) {
        AppUtils.loadImage(img, url, null)
    }
}
