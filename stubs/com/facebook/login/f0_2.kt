// Facebook's LoginManager reached the way the app's login screen calls it: f0_2.i.a() is
// LoginManager.getInstance() of the served facebook-login.
package com.facebook.login

object f0_2 {
    @JvmField
    val i = Instance

    object Instance {
        fun a(): LoginManager = LoginManager.getInstance()
    }
}
