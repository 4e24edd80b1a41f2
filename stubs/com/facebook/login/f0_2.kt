// Facebook's LoginManager reached the way the app's login screen calls it: f0_2.i.a() is
// LoginManager.getInstance() of the served facebook-login. Sign-in is a stand-in here: no Facebook
// app is configured for this build, so until the SDK has been initialized there is no login manager.
package com.facebook.login

import com.facebook.FacebookSdk

object f0_2 {
    @JvmField
    val i = Instance

    object Instance {
        fun a(): LoginManager? = if (FacebookSdk.isInitialized()) LoginManager.getInstance() else null
    }
}
