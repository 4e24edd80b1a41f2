/*
 * Splash screen that either hands off to MainActivity or waits. A task brought to the front
 * forwards only deep-link or push intents and then finishes; a cold deep-link or push launch with
 * a stored payload goes straight on; otherwise a delayed dispatch is posted.
 */
package org.elvanor.cag.app

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.cag.R
import org.elvanor.arch.R as ArchR

/**
 * SplashScreen
 */
class SplashActivity : BaseActivity() {

    companion object {

        internal const val defaultValue = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {

    }

    override fun initViews() {

    }

    /**
     * 跳转主界面 跳转原 intent
     */
    fun startMainActivity() {
        // Copying the launching intent keeps its action, data and extras for MainActivity; only
        // the target component changes.
        val intent = Intent(this.intent)
        intent.component = ComponentName(this, MainActivity::class.java)
        startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isTablet()) {
            findViewById<ImageView>(R.id.iv_back).setImageResource(ArchR.drawable.bg_splash_win)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (0 != intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            // 任务被带到前台时不再执行下面的启动逻辑，只转发深链或推送的 intent
            if (AppUtils.isDeepLinkIntent(intent) || AppUtils.isPushIntent(intent)) {
                startMainActivity()
            }
            finish()
            return
        }

        // Without a push payload the intent falls through to the normal splash delay.
        if ((AppUtils.isDeepLinkIntent(intent) || AppUtils.isPushIntent(intent))
            && AppUtils.getPushPayload() != null
        ) {
            startMainActivity()
            finish()
            return
        }

        // Posted only on first creation, so recreation after a configuration change does not queue
        // a second dispatch.
        if (savedInstanceState == null) {
            Handler().postDelayed(DispatchRunnable(this, 2), 2000)
        }
    }

    /**
     * Back presses are ignored while the splash is showing.
     */
    override fun onBackPressed() {}
}
