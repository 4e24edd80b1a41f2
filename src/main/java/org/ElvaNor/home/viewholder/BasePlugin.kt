package org.elvanor.home.viewholder

import com.alibaba.android.arouter.launcher.ARouter

/** Opens the detail page that a home item's route names, for the item's id. */
object BasePlugin {
    fun navigateDetail(route: String, id: Any?, mode: String = "") {
        ARouter.getInstance().build(route)
            .withString("id", id?.toString() ?: "")
            .withString("mode", mode)
            .navigation()
    }
}
