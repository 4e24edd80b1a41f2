package fbshare

import android.net.Uri
import com.facebook.share.model.ShareLinkContent

/**
 * Stand-in for facebook-share's link content builder under its machine-made name: holds the link
 * and the quote and builds facebook-common's ShareLinkContent from them.
 */
class LinkContentBuilder {
    var contentUrl: Uri? = null
    var quote: String? = null

    fun build(): ShareLinkContent = ShareLinkContent.Builder().setContentUrl(contentUrl).setQuote(quote).build()
}
