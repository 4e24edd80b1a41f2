/*
 * Builds the settings screen in initViews. It sets the title, applies tablet styling on tablets,
 * and wires each row to a listener: SidebarClickListener 5 for FCM, SettingsClickListener 0 and 1
 * for the cache and app-data rows, and SidebarClickListener 6 for privacy. The activity serves as
 * its own CoroutineScope through a MainScope, which onDestroy cancels.
 */
package org.elvanor.more

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import kotlin.coroutines.CoroutineContext
import org.elvanor.arch.R as ArchR

class SettingsActivity : FullScreenActivity(), CoroutineScope {

    companion object {
        const val zeroValue: Int = 0
    }

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initData() {
    }

    override fun initViews() {
        // Set title
        com.bumptech.glide.e.B(this).setTitle(resources.getString(ArchR.string.drawer_settings))

        if (AppUtils.isTablet()) {
            com.bumptech.glide.e.B(this).applyTabletStyle()
        }

        // Show FCM setting
        tv_fcm.setOnClickListener(SidebarClickListener(5))

        // Clear internal cache btn
        tv_clear_cache.setOnClickListener(SettingsClickListener(this, 0))

        // Clear data clicked
        tv_clear_app_data.setOnClickListener(SettingsClickListener(this, 1))

        // Only when privacy is enabled is ll_privacy passed to d0_2.w0 and the privacy row given a
        // listener.
        if (AppUtils.isPrivacyEnabled()) {
            com.blankj.utilcode.util.d0_2.w0(ll_privacy)
            tv_privacy.setOnClickListener(SidebarClickListener(6))
        }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy cancels any coroutine started in this scope while the
        // activity is still alive.
        cancel()
        super.onDestroy()
    }
}
