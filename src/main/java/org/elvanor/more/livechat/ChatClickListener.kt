/*
 * Routes a view click to this ChatActivity by mode, either a back press or a re-run of initData
 * used as retry.
 */
package org.elvanor.more.livechat

import android.view.View

class ChatClickListener(private val activity: ChatActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            MODE_BACK -> activity.onBackPressed()
            MODE_RETRY -> activity.initData()
            else -> {}
        }
    }

    companion object {
        const val MODE_BACK = 0
        const val MODE_RETRY = 1
    }
}
