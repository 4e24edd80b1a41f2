package org.elvanor.arch.app

import android.content.DialogInterface
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.app.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The language screen: a confirmed choice becomes the app's locale and the app starts again in it. */
@RunWith(AppTestRunner::class)
class LanguageChoiceTest {

    @Test
    fun confirmedLanguageIsSavedAndTheAppRestarts() {
        startApp()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val locales = AppUtils.getSupportedLocales()
        val pick = locales.indexOfFirst { it != AppUtils.currentLocale() }
        ShadowLooper.idleMainLooper()
        screen.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(pick)!!.itemView.performClick()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(locales[pick].toString(), PreferenceManager.getDefaultSharedPreferences(screen).getString("locale", null))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
    }

    /** The app's language is the checked row; a choice cancelled at the prompt changes nothing. */
    @Test
    fun currentLanguageIsCheckedAndACancelledChoiceKeepsIt() {
        startApp()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val locales = AppUtils.getSupportedLocales()
        fun checked(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RadioButton>(R.id.rb_locale).isChecked
        val current = locales.indexOf(AppUtils.currentLocale())
        val pick = locales.indexOfFirst { it != AppUtils.currentLocale() }
        assertEquals(listOf(true, false), listOf(checked(current), checked(pick)))

        list.findViewHolderForAdapterPosition(pick)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(true, false), listOf(checked(current), checked(pick)))
        assertNull(PreferenceManager.getDefaultSharedPreferences(screen).getString("locale", null))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
