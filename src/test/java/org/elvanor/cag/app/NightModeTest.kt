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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The app used by a user who turned night mode on. */
@RunWith(AppTestRunner::class)
class NightModeTest {

    /** Day again for the next test, whose start reads "isNight" through this test's app (utilcode's). */
    @After
    fun dayAgain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isNight", false).commit()
    }

    @Test
    fun aReturningNightUserGetsTheMainScreenInNightColours() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        try {
            val main = openMainScreen(night = true)
            assertTrue(main.findViewById<SwitchCompat>(R.id.sc_more_night_mode).isChecked)
            // the drawer is dark and its rows' text light
            assertTrue(Color.luminance((main.findViewById<View>(R.id.left_drawer).background as ColorDrawable).color) < 0.5f)
            assertTrue(Color.luminance(main.findViewById<TextView>(R.id.tv_more_language).currentTextColor) > 0.5f)
        } finally {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    @Test
    fun nightTurnedOnFromTheDrawerRecoloursTheOpenMainScreen() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        try {
            val main = openMainScreen(night = false)
            val language = main.findViewById<TextView>(R.id.tv_more_language)
            assertTrue(Color.luminance(language.currentTextColor) < 0.5f)
            main.findViewById<SwitchCompat>(R.id.sc_more_night_mode).performClick()
            // the same screen, switched in place: the drawer row built with dark day text has light text now, on a dark drawer
            assertTrue(Color.luminance(language.currentTextColor) > 0.5f)
            assertTrue(Color.luminance((main.findViewById<View>(R.id.left_drawer).background as ColorDrawable).color) < 0.5f)
        } finally {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    /** The main screen of a returning user with night mode on or off ("isNight"). */
    private fun openMainScreen(night: Boolean): MainActivity {
        val app = startApp()
        TipPageSettings().firstLaunchApp = false
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isNight", night).commit()
        // as the app's start sets it for "isNight"
        AppCompatDelegate.setDefaultNightMode(if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
}
