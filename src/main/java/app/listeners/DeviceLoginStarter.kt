/*
 * Builds the login manager for a device login button: a crash-shield check on this object can cut
 * the work short, and otherwise the shared DeviceLoginManager instance is configured from the
 * button's settings and returned.
 */
package app.listeners

import com.facebook.login.DeviceLoginManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.widget.DeviceLoginButton
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * [DeviceLoginButton] 的登录管理器创建者.
 */
class DeviceLoginStarter(val loginButton: DeviceLoginButton) : DeviceLoginBase(loginButton) {
    override fun createLoginManager(): LoginManager? {
        val button = loginButton
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        // Returns null when this object is flagged as crashing or when configuring the manager
        // throws, and in the second case the throwable is first handed to CrashShieldHandler.
        return try {
            DeviceLoginManager.instance.also {
                it.setDefaultAudience(button.defaultAudience)
                it.setLoginBehavior(LoginBehavior.DEVICE_AUTH)
                // The redirect URI is applied; the crash check is evaluated but not applied
                it.deviceRedirectUri = button.deviceRedirectUri
                CrashShieldHandler.isObjectCrashing(it)
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            null
        }
    }
}
