// Stand-in for the Facebook login button's protected click listener (LoginButton.LoginClickListener):
// the login manager hook a device-login button overrides, and the class its logout confirmation keys
// its crash shield on. The served class is an inner class that cannot be extended from here.
package app.listeners

import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

abstract class DeviceLoginBase(val button: LoginButton) {
    abstract fun createLoginManager(): LoginManager?
}
