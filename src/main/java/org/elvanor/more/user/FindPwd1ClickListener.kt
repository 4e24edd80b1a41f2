/*
 * On click while online, puts FindPwd1Activity's loadButtonOther into its loading state and hands
 * e.O a FindPwd1LoadEmail built from the given account; when offline, it only shows the
 * no-internet toast.
 */
package org.elvanor.more.user

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.R
import userviews.loadButtonOther

class FindPwd1ClickListener(
    private val activity: FindPwd1Activity,
    private val account: String,

) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.app_no_internet)
            return
        }
        activity.loadButtonOther.showLoading()
        com.bumptech.glide.e.O(
            FindPwd1Activity.FindPwd1LoadEmail(account, activity)
        )
    }
}
