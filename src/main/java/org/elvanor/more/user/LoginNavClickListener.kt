/*
 * A navigation click listener for MainLoginActivity. Action 0 behaves as back, 1 opens
 * EmailLoginActivity with isLogin true, and any other code opens it with isLogin false.
 */
package org.elvanor.more.user

import android.content.Intent
import android.view.View

class LoginNavClickListener(val activity: MainLoginActivity, val action : Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()

            1 -> {
                activity.startActivity(
                    Intent(activity, EmailLoginActivity::class.java).putExtra("isLogin", true))
            }

            else -> {
                activity.startActivity(
                    Intent(activity, EmailLoginActivity::class.java).putExtra("isLogin", false))
            }
        }
    }
}
