/*
 * When tapped, starts a whole-book download for the detail screen's book, wired to the activity's
 * update callback, and logs the event; with no network it only shows a toast.
 */
package org.elvanor.book

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import app.helper2.AppHelper
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

class BookDetailUpdateClickListener(btn: ImageView, private val activity: BookDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.app_no_internet)
            return
        }

        AppHelper.showBookDownloadDialog(activity.book!!.id, activity.initUpdateCallback(), null)
        AppUtils.logEvent("书籍整本更新")
    }
}
