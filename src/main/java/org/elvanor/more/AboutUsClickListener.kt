package org.elvanor.more

import android.view.View

class AboutUsClickListener(
    val activity: AboutUsActivity,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // This behaves like the back key. Any other type reruns initData().
                activity.onBackPressed()
            }
            else -> {
                activity.initData()
            }
        }
    }
}
