package fbdialog

import android.app.Activity
import android.content.Intent
import com.facebook.share.model.ShareLinkContent

/**
 * Stand-in for facebook-share's ShareDialog (the registry does not serve facebook-share): hands
 * the quote and the link to the Facebook app as a plain text share, or to the chooser when the
 * app is missing.
 */
class ShareLinkDialog(private val activity: Activity, val requestCode: Int) {

    fun show(content: ShareLinkContent) {
        val text = listOfNotNull(content.quote, content.contentUrl?.toString()).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val facebook = Intent(intent).setPackage("com.facebook.katana")
        if (facebook.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(facebook, requestCode)
        } else {
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }

    companion object {
        /** The request code of the share dialog: the Facebook base 0xface plus the share offset 1. */
        const val requestCode = 0xface + 1
    }
}
