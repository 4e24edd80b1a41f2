package org.elvanor.more.user

import android.view.View
import com.blankj.utilcode.util.v0_2
import com.blankj.utilcode.util.w_2
import org.elvanor.arch.R
import userviews.loadButtonOther

class FindPwd1ClickListener(
    private val activity: FindPwd1Activity,
    private val account: String,

) : View.OnClickListener {
    override fun onClick(view: View) {
        // The network check comes before showLoading, so with no network the button never enters
        // loading.
        if (!w_2.b()) {
            v0_2.b(R.string.app_no_internet)
            return
        }
        activity.loadButtonOther.showLoading()
        com.bumptech.glide.e.O(
            FindPwd1Activity.FindPwd1LoadEmail(account, activity)
        )
    }
}
