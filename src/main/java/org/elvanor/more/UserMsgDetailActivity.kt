/*
 * Shows one UserMessage taken from the intent extra "message" as its title, content and formatted
 * date. The toolbar's navigation goes back through DispatchClickListener's final branch, and the
 * delete icon gets a MoreClickListener built with code 6, this activity and the message.
 */
package org.elvanor.more

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.base.BaseActivity
import org.elvanor.more.util.MoreUtils

class UserMsgDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_user_msg_detail
    override fun initViews() {

    }

    override fun initData() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(

            DispatchClickListener(this, DispatchClickListener.REQUEST_USER_MSG_ACTIVITY_BACK))
        // Without the extra, no text is filled in and the delete icon gets no listener; only back
        // navigation is wired.
        intent.getParcelableExtra<UserMessage>("message")?.let {
            findViewById<TextView>(R.id.tv_title).text = it.title
            findViewById<TextView>(R.id.tv_content).text = it.message
            findViewById<TextView>(R.id.tv_date).text = MoreUtils.formatDateOrRaw(it.time)
            it.let { userMessage ->
                findViewById<ImageView>(R.id.iv_delete).setOnClickListener(MoreClickListener(
                    6,
                    this,
                    userMessage))
            }
        }
    }
}
