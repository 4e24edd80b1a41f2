/*
 * Routes a view click to one of several actions chosen by the integer type given at construction,
 * casting the stored target to the class that action expects. Most branches press back on an
 * activity; others start a country-code screen for a result, open a recommended app or its web
 * page, reload a fragment, rebuild a help screen's views, or open a help article. The target and
 * the type must match: if they don't, the cast throws a ClassCastException when the view is
 * clicked.
 */
package org.elvanor.more

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import app.tasks.TaskHolder
import org.elvanor.arch.api.model.RecommendApp
import org.elvanor.arch.api.model.UsageItem
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.UseHelpArticleActivity
import services.BookService

class DispatchClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {


    /**
     * These are the codes callers pass as type. Codes 0 to 7 each have their own branch, and any
     * other value, 8 included, falls to the final branch.
     */
    companion object {
        const val REQUEST_ABOUT_ACTIVITY_BACK = 0
        const val REQUEST_CONTACT_ACTIVITY_BACK = 1
        const val REQUEST_FEEDBACK_ACTIVITY_BACK = 2
        const val REQUEST_LEAVE_MESSAGE = 3
        const val REQUEST_RECOMMEND_APP = 4
        const val REQUEST_RELOAD = 5
        const val REQUEST_USE_HELP = 6
        const val REQUEST_ENTER_USE_HELP_DETAIL = 7
        const val REQUEST_USER_MSG_ACTIVITY_BACK = 8
    }

    override fun onClick(v: View?) {

        when (type) {

            REQUEST_ABOUT_ACTIVITY_BACK -> {
                (target as AboutAppActivity).let {
                    it.onBackPressed()
                }

            }
            REQUEST_CONTACT_ACTIVITY_BACK -> {
                (target as ContactUsActivity).let {
                    it.onBackPressed()
                }

            }
            REQUEST_FEEDBACK_ACTIVITY_BACK -> {
                (target as FeedbackActivity).let {
                    it.onBackPressed()
                }


            }
            REQUEST_LEAVE_MESSAGE -> {
                (target as LeaveMessageFragment).let {
                    // The activity is started from the fragment, so the result comes back to the
                    // fragment's onActivityResult with request code 0x60.
                    it.startActivityForResult(Intent(it.activity, CountryCodeActivity::class.java), 0x60)
                }

            }
            REQUEST_RECOMMEND_APP -> {
                (target as RecommendApp).let { item ->

                    val jumpId: String? =
                        ActivityUtils.getLauncherActivity(item.appId)
                    // If no launcher activity is found for the app id (null or empty), the item's
                    // URL is opened instead. Otherwise the activity name and app id are passed to
                    // d0_2.z0 with the top activity.
                    if (jumpId == null || jumpId.isEmpty()) {
                        AppUtils.openUrl(item.url)
                    } else {
                        d0_2.z0(ActivityUtils.getTopActivity(), null,
                            item.appId, jumpId)
                    }

                    // The click is tracked on both paths and labelled with the item's name.
                    AppUtils.trackClick("侧边栏推荐应用", item.name)
                }

            }

            REQUEST_RELOAD -> {
                (target as ThreePartyFragment).let {
                    it.loadData()
                }


            }
            REQUEST_USE_HELP -> {
                (target as UseHelpActivity).let {
                    it.initViews()
                }

            }
            REQUEST_ENTER_USE_HELP_DETAIL -> {
                (target as UsageItem).let {
                    // The article screen opens only when TaskHolder has a BookService instance.
                    // Otherwise the click does nothing.
                    if (TaskHolder.lookupInstance(BookService::class.java) != null) {
                        val bundle = Bundle()
                        bundle.putString("id", it.id.toString())
                        // The stylesheet path includes the current API language, so each language
                        // loads its own guide stylesheet.
                        bundle.putString("cssUrl",
                            "https://appserver.example/medias/" + AppUtils.getApiLang() + "/article/css/guid.css")
                        bundle.putBoolean("noShare", true)
                        bundle.putBoolean("noChat", true)
                        ActivityUtils.startActivity(bundle, UseHelpArticleActivity::class.java)
                    }
                }
            }
            else -> {
                (target as UserMsgDetailActivity).let {
                    // Every type not matched above lands here, so for such codes the target must
                    // be a UserMsgDetailActivity.
                    it.onBackPressed()
                }
            }
        }
    }
}
