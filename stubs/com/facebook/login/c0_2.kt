// The activity-result callback that hands a Facebook login result to LoginManager, which then
// tells the app's FacebookCallback (as the served CallbackManagerImpl's login callback does).
package com.facebook.login

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl

class c0_2(
    private val loginManager: LoginManager,
    private val callback: FacebookCallback<LoginResult>?
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(resultCode, data, callback)
}
