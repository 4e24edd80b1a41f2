package org.elvanor.cag.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.R
import org.elvanor.startApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The app used by a user who turned night mode on. */
@RunWith(AppTestRunner::class)
class NightModeTest {

    @Test
    fun aReturningNightUserGetsTheMainScreenInNightColours() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        try {
            val app = startApp()
            TipPageSettings().firstLaunchApp = false
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isNight", true).commit()
            // screens that earlier tests left open would be recreated by the mode: AppCompat forgets them
            (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // as the app's start sets it for "isNight"
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(main.findViewById<SwitchCompat>(R.id.sc_more_night_mode).isChecked)
            // the drawer is dark and its rows' text light
            assertTrue(Color.luminance((main.findViewById<View>(R.id.left_drawer).background as ColorDrawable).color) < 0.5f)
            assertTrue(Color.luminance(main.findViewById<TextView>(R.id.tv_more_language).currentTextColor) > 0.5f)
        } finally {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
