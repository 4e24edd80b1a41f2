package prefs

import com.blankj.utilcode.util.Utils

/**
 * Makes sure the utility library knows the application before its preferences are opened.
 */
object PrefsSetup {
    @JvmStatic
    fun prepare() {
        Utils.getApp()
    }
}
