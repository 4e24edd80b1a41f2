/*
 * Handles one click on an article screen, choosing the behaviour from the action code fixed at
 * construction. Code 0 starts a share and logs its URL, code 1 opens the reading-settings popup
 * and logs the app language, code 2 re-runs the activity's view setup, and any other code closes
 * the activity.
 */
package org.elvanor.book

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.readsettings.BaseReadPopup

class ArticleActionClickListener(
  val activity: HtmlArticleActivity,
  val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        // Share the article and log the share event
        AppUtils.startShare(ShareArticleCallback(activity))
        val shareUrl = activity.lazyShare.value
        val bundle = Bundle()
        com.google.android.gms.measurement.internal.a_2.d("语言", "分享url", bundle, shareUrl)
          .a(bundle, "首页文章分享")
      }
      1 -> {
        // Show the reading settings popup and log the click
        val popup: BaseReadPopup = activity.lazyPopup.value
        // The popup is anchored to the clicked view, so this branch needs a non-null view; the !!
        // throws otherwise.
        popup.show(view!!)
        val bundle = Bundle()
        bundle.putString("语言", AppUtils.getLanguage())
        FirebaseAnalytics.getInstance(Utils.getApp())
          .a(bundle, "文章阅读页设置按钮")
      }
      2 -> {
        activity.initViews()
      }
      else -> activity.finish()
    }
  }
}
