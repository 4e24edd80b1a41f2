package li

import com.blankj.utilcode.util.AppUtils

/** Starts the app afresh, as after its data was cleared. */
class AppRestarter : Runnable {
    override fun run() {
        AppUtils.relaunchApp(true)
    }

    companion object {
        @JvmField
        val instance = AppRestarter()
    }
}
