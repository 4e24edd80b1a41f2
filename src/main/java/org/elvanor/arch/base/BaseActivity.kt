/*
 * Base for the app's activities: onCreate runs a fixed sequence of portrait lock, preferred
 * locale, layout from getLayoutId, optional edge-to-edge inset padding, the initViews, initData
 * and initView hooks, and finally toolbar setup, so subclasses fill in hooks rather than rewriting
 * onCreate. The preferred locale from AppUtils is pushed into resources at attach, create,
 * configuration change and, when it differs, resume. Status and navigation bar colours are applied
 * once the window is attached, and again through refreshTheme. Every AppCompat delegate call goes
 * through one lazily created ViewPumpAppCompatDelegate that wraps the default delegate.
 */
package org.elvanor.arch.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import attr.ThemedStatusBar
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.facebook.appevents.cloudbridge.d_2
import androidx.core.content.ContextCompat
import app.helper.AppViewUtils
import org.elvanor.arch.R
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioPlayerActivity
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Holds the wrapper delegate; it stays null until the first getDelegate call and is reused
     * after that.
     */
    private var delegate: ViewPumpAppCompatDelegate? = null

    /**
     * Passed straight to setContentView in onCreate, so it must name a layout resource.
     */
    abstract fun getLayoutId(): Int
    open fun initViews() {}
    open fun initData() {}

    // Some screens set up under this name, from what their initData has read; it runs after initData.
    open fun initView() {}
    open fun initObserver() {}

    open fun applyPortraitLock() {

        // All four conditions must hold: the subclass allows it, the global setting is on, the
        // window is not translucent, and the activity is not a FullScreenActivity.
        if (isPortraitLockEnabled() && AppUtils.isPortraitLocked() && !AppViewUtils.isActivityTranslucent(this) && this !is FullScreenActivity) {

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    open fun setupNavigationBar() {

        // With immersive mode off, the theme's navigation bar is left untouched.
        if (AppUtils.isImmersiveEnabled()) {

            // The light-mode argument is always the opposite of the condition that picks black
            // over white, so a white bar gets dark icons.
            val navigationBarColor = if (com.bumptech.glide.e.H()) Color.BLACK else Color.WHITE

            // The navigation bar colour set on the next line only takes effect with this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = navigationBarColor
            BarUtils.setNavBarLightMode(window, !com.bumptech.glide.e.H())
        }
    }

    open fun applyStatusBarColor() {

        // Two switches pick the colour: the status-bar setting and the @ThemedStatusBar
        // annotation. With the setting off, background2 is used under one result of e.H();
        // otherwise the annotated case falls back to black and the other case to a fixed grey.
        // With the setting on, the light-mode icons are set as well.
        if (!AppUtils.isStatusBarEnabled()) {

            if (this.javaClass.isAnnotationPresent(ThemedStatusBar::class.java)) {

                val statusBarColor = ContextCompat.getColor(this, R.color.background2)

                window.statusBarColor = if (com.bumptech.glide.e.H()) statusBarColor
                else Color.BLACK
            }
            else {

                val statusBarColor = ContextCompat.getColor(this, R.color.background2)

                window.statusBarColor = if (com.bumptech.glide.e.H()) statusBarColor
                else 0xFFC9C9C9.toInt()
            }
        }
        else if (AppUtils.isStatusBarEnabled()) {

            val statusBarColor: Int

            if (this.javaClass.isAnnotationPresent(ThemedStatusBar::class.java)) {

                // Annotated classes take the colour from the theme's bg_toolbar attribute, so it
                // follows the current theme.
                statusBarColor = d_2.r(R.attr.bg_toolbar, theme)
            }
            else {

                statusBarColor = ContextCompat.getColor(this, R.color.toolbar_color)
            }

            window.statusBarColor = statusBarColor
            BarUtils.setStatusBarLightMode(window, !com.bumptech.glide.e.H())
        }
    }

    /** Applies the system bars of the current theme again. */
    fun refreshTheme() = applySystemBars()

    /**
     * Called from onAttachedToWindow and from refreshTheme; the status bar is coloured before the
     * navigation bar.
     */
    open fun applySystemBars() {

        applyStatusBarColor()
        setupNavigationBar()
    }

    open fun setupToolbar() {

        // Only a view with id toolbar that is an androidx Toolbar becomes the action bar;
        // otherwise nothing is installed.
        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar is Toolbar) {

            // The title is read before setSupportActionBar, so the empty check below sees what the
            // layout or init hooks set.
            val toolbarTitle = toolbar.title

            getDelegate().setSupportActionBar(toolbar)

            getDelegate().supportActionBar?.let {

                // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
                it.setDisplayHomeAsUpEnabled(true)

                // setDisplayShowTitleEnabled(false) runs only when the layout gave the toolbar no title.
                if (TextUtils.isEmpty(toolbarTitle))
                    it.setDisplayShowTitleEnabled(false)
            }
        }
    }

    open fun isPortraitLockEnabled() = true
    open fun isAudioPlayer() = this is AudioPlayerActivity

    // Applies the preferred locale to the given resources
    private inline fun updateLocale(resources: Resources) {

        // Sets both the JVM default locale and the configuration; the configuration is copied
        // before setLocale and then written back through updateConfiguration.
        val locale = AppUtils.getPrefLocale()
        Log.d("ConfigurationWrapper", "wrap: prefLocale $locale")
        Locale.setDefault(locale)
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    final override fun attachBaseContext(newBase: Context) {

        // The locale is applied before the context becomes the base, so resources read during
        // creation already use it.
        updateLocale(newBase.resources)

        super.attachBaseContext(newBase)
    }

    final override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        // System bars are coloured only once a window exists.
        applySystemBars()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)

        updateLocale(resources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        applyPortraitLock()

        updateLocale(this.resources)

        setContentView(getLayoutId())

        // With edge-to-edge on, each inset dispatch replaces the content view's padding with the
        // system bar insets and returns the insets unchanged. For example, a top inset of 63 and a
        // bottom inset of 126 give padding (0, 63, 0, 126).
        if (AppUtils.isEdgeToEdge()) {

            // Pads the content view by the system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView.findViewById<View>(android.R.id.content)) { view, insets ->

                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
        }

        // These hooks run before setupToolbar, so a toolbar title set in them decides whether the
        // title is shown.
        initViews()

        initData()

        initView()

        setupToolbar()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {

            // A failure while hiding the keyboard is ignored, so the back navigation below still
            // runs.
            try {

                KeyboardUtils.hideSoftInput(this)
            }
            catch (e: Exception) {

            }

            onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {

        super.onResume()

        // The locale is reapplied only when the configuration's locale no longer equals the
        // preferred one.
        if (resources.configuration.locale != AppUtils.getPrefLocale()) {

            updateLocale(resources)
        }

        val clsName = this::class.java.simpleName
        // Falls back to the simple class name when ActivityTitleMap has no entry; for example,
        // SettingsActivity with no entry is recorded as SettingsActivity.
        AppUtils.setCurrentPageTitle(clsName, ActivityTitleMap.titles[clsName] ?: clsName)
    }

    /**
     * setupToolbar's setSupportActionBar calls go through this wrapper.
     */
    final override fun getDelegate(): AppCompatDelegate = delegate
        ?: ViewPumpAppCompatDelegate(super.getDelegate(), this).also { delegate = it }
}
