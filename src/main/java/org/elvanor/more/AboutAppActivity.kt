/*
 * Builds the About screen. On tablets it adjusts the layout; on phones it sizes the logo. It shows
 * the app version and connects the toolbar and each text entry to its click listener. The score
 * manager and app updater are built lazily from factory objects and handed to the listeners, and
 * the updater's listener is a TaskHolder that holds the same lazy instance.
 */
package org.elvanor.more

import android.content.res.Configuration
import com.blankj.utilcode.util.ScreenUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.SizeUtils
import dialog.LoadingDialog
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DotTextView
import screen.ScreenItem
import app.tasks.TaskHolder
import app.events.InstrumentUtils

class AboutAppActivity : BaseActivity() {

    /**
     * Set only on tablets and left null on phones, so onConfigurationChanged reapplies nothing
     * there.
     */
    var screenAdapter: ScreenAdaptManager? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_about_app
    }

    override fun initViews() {
        // do nothing
    }

    override fun initData() {
        if (AppUtils.isPad()) {
            val adaptManager = ScreenAdaptManager()
            val contentLayout: LinearLayout = findViewById(R.id.ll_content)
            // Children before index 3 are not adapted. Each later child is added with a third
            // argument of 1 for a TextView and 0 for any other view.
            for (i in 3 until contentLayout.childCount) {
                val view = contentLayout.getChildAt(i)
                if (view is TextView) {
                    // text view
                    adaptManager.addAdapter(
                        ScreenItem(64f, 4, 1, view)
                    )
                } else {
                    adaptManager.addAdapter(
                        ScreenItem(64f, 4, 0, view)
                    )
                }
            }
            adaptManager.applyAll()
            screenAdapter = adaptManager
        } else {
            val digitWidth = 0.238f
            // The logo width is 0.238 of the app screen width, so 1080 px gives 257 px. The height
            // copies the width so the logo is square, and requestLayout applies both.
            InstrumentUtils.findLogoView(this).layoutParams.width = (ScreenUtils.getAppScreenWidth() * digitWidth).toInt()
            InstrumentUtils.findLogoView(this).layoutParams.height = InstrumentUtils.findLogoView(this).layoutParams.width
            InstrumentUtils.findLogoView(this).requestLayout()
        }
        val navigationOnClickListener = DispatchClickListener(this, 0)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(navigationOnClickListener)
        // Joins the localized version label and the version name with no separator, formatted with
        // the app locale.
        findViewById<TextView>(R.id.tv_app_version).text = String.format(
            AppUtils.getAppLocale(),
            "%s%s",
            resources.getString(org.elvanor.arch.R.string.settings_version),
            com.blankj.utilcode.util.AppUtils.getAppVersionName()
        )
        val scoreUtil = lazy(ScoreUtilFactory)
        findViewById<TextView>(R.id.tv_score).setOnClickListener(AboutAppClickListener(this, scoreUtil, 0))
        findViewById<TextView>(R.id.tv_terms).setOnClickListener(SidebarClickListener(0))
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(SidebarClickListener(1))
        findViewById<TextView>(R.id.tv_open_source).setOnClickListener(SidebarClickListener(2))
        findViewById<TextView>(R.id.tv_3rd_source).setOnClickListener(SidebarClickListener(3))
        val appUpdater = lazy(AppUpdaterFactory(this))
        (findViewById<View>(R.id.tv_update) as DotTextView).hasDot = appUpdater.value.settings.hasUpdate
        appUpdater.value.listener = TaskHolder(26, this, appUpdater)
        findViewById<DotTextView>(R.id.tv_update).setOnClickListener(AboutAppClickListener(this, appUpdater, 1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenAdapter?.applyAll()
    }

    /**
     * Created on first access and tied to this activity.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    var lastClickTime: Long = 0
}
