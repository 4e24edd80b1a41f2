/*
 * Dispatches clicks for several screens. kind selects both the casts applied to target and data
 * and the action: open an article, return a country code or gallery position as a result, dial a
 * number, open a contact link behind a privacy check, or confirm deleting a message. target and
 * data must match the types cast for that kind, or ClassCastException is thrown.
 */
package org.elvanor.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.tasks.TaskHolder
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.ContactLinkModel
import org.elvanor.arch.api.model.GospelhotlineModel
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookHelper
import org.elvanor.more.util.MoreUtils
import org.elvanor.router.model.AboutUsModel
import services.BookService

class MoreClickListener(val kind: Int, val target: Any, val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                target as AboutUsActivity
                data as AboutUsModel.ArticleBean
                // The article opens only when a default BookService implementation is registered;
                // otherwise the click does nothing.
                if ((TaskHolder.getDefaultImpl(BookService::class.java) as BookService?) != null) {
                    val url = "https://appserver.example" + target.articleBaseUrl + data.name
                    // Arguments 1 to 4 keep their defaults (mask 30)
                    BookHelper.openHtmlArticle(url, noShare = true, noChat = true)
                }
            }
            1 -> {
                target as CountryCodeActivity
                data as CountryCode
                // The code goes into the activity's own launching intent, which is then returned
                // as the result.
                target.intent.putExtra("countryCode", data.code)
                target.setResult(Activity.RESULT_OK, target.intent)
                target.finish()
            }
            2 -> {
                target as GalleryListActivity
                data as ScreenViewHolder
                target.apply {
                    val intent = Intent()
                    // The holder's current layout position is returned under "selectPosition".
                    intent.putExtra("selectPosition", data.layoutPosition)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            3 -> {
                target as GospelHotlineFragment
                data as String
                try {
                    // Keeps only '+' and digits, so "+852 2345-6789" becomes "+85223456789"; any
                    // exception from starting the dialer, such as no app to handle it, is
                    // swallowed.
                    val phone = data.replace("[^+0-9]".toRegex(), "")
                    target.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (ignore: Exception) {
                }
            }
            4 -> {
                target as GospelHotlineFragment
                data as GospelhotlineModel.ListBean
                try {
                    // Only the entry's first number is dialled; an empty phone list throws here
                    // and is swallowed by the catch.
                    val phone = data.phone[0].replace("[^+0-9]".toRegex(), "")
                    target.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (ignore: Exception) {
                }
            }
            5 -> {
                target as ThreePartyFragment
                data as ContactLinkModel.ListBean
                // The privacy dialog appears only when links need confirmation and the platform
                // resolved from the title is not allowed; ItemDialogClickListener gets kind 0 with
                // the fragment first.
                if (AppUtils.needsLinkConfirmation()) {
                    val title = data.title
                    val platform = target.resolvePlatform(title)
                    if (!BookHelper.moreInstance.isPlatformAllowed(platform)) {
                        MoreUtils.showPrivacyDialog(
                            target.context,
                            ItemDialogClickListener(
                                0,
                                target,
                                data
                            ),
                            null
                        )
                    } else {
                        AppUtils.openUrl(data.link)
                    }
                } else {
                    AppUtils.openUrl(data.link)
                }
                // The event is logged whether the link opened or the dialog was shown.
                AppUtils.logEvent("联系我们-联系方式", data.title)
            }
            else -> {
                target as UserMsgDetailActivity
                data as UserMessage
                // Builds a delete confirmation in the warning color; ItemDialogClickListener gets
                // kind 1 with the message first and the activity second, and the cancel button has
                // no listener.
                val builder = AlertDialogBuilder(target, 0)
                builder.textColor = ContextCompat.getColor(target, R.color.warning)
                builder.title = AppUtils.getString(R.string.message_sure_to_delete)
                builder.setPositiveButtonRes(
                    R.string.app_delete,
                    ItemDialogClickListener(
                        1,
                        data,
                        target
                    )
                )
                builder.setNegativeButtonRes(R.string.app_cancel, null)
                builder.show()
            }
        }
    }
}
