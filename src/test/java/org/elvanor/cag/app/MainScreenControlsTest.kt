package org.elvanor.cag.app

import android.content.res.Configuration
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.graphics.Canvas
import android.view.Gravity
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import app.events.AudioRoomProvider
import app.lifecycle.AppHelper.Companion.findDrawerLayout
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.book.BookCaseFragment
import org.elvanor.cag.R
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** The main screen's own controls: back twice to leave, the drawer from the toolbar, the tab kept over a recreate, the night switch. */
@RunWith(AppTestRunner::class)
class MainScreenControlsTest {

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    // a start request's late answer would reach an open main screen in the next test, before its app is made
    @After
    fun close() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    private fun main(): ActivityController<MainActivity> {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }
    }

    @Test
    fun backTwiceLeavesAndASlowSecondBackDoesNot() {
        val main = main().get()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(main.getString(org.elvanor.arch.R.string.home_back_notice), toast.text.toString())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun toolbarButtonOpensTheDrawerAndBackClosesIt() {
        val main = main().get()
        val toolbar = AudioRoomProvider.toolbar(main)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
        slide(main)
        assertTrue(main.findDrawerLayout()!!.isDrawerOpen(Gravity.START))
        main.onBackPressed()
        slide(main)
        assertFalse(main.findDrawerLayout()!!.isDrawerOpen(Gravity.START))
        assertFalse(main.isFinishing)
    }

    @Test
    fun theSelectedTabIsKeptWhenTheScreenIsRecreated() {
        val controller = main()
        AudioRoomProvider.bottomBar(controller.get()).selectedItemId = R.id.tab_book
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val main = controller.get()
        assertEquals(R.id.tab_book, AudioRoomProvider.bottomBar(main).selectedItemId)
        assertEquals(BookCaseFragment::class.java, main._fragmentSwitcher.currentFragment!!.javaClass)
    }

    @Test
    fun theDrawersNightSwitchTurnsTheMainScreenToNightInPlace() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        try {
            val main = main().get()
            // screens that earlier tests left open (never destroyed here) are in utilcode's and AppCompat's lists, and the
            // switch would recreate them too: only this test's main screen is kept in both
            Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { type ->
                (type.getDeclaredField("mActivityList").apply { isAccessible = true }
                    .get(type.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)) as MutableList<*>).retainAll { it === main }
            }
            (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>)
                .retainAll { (it as WeakReference<*>).get() === main.delegate }
            main.findViewById<SwitchCompat>(org.elvanor.arch.R.id.sc_more_night_mode).isChecked = true
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isNight", false))
            assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            assertFalse(main.isDestroyed) // switched in place, not recreated
        } finally {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}

/** The drawer slides as the window draws. */
internal fun slide(main: MainActivity) {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    repeat(30) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        main.window.decorView.draw(canvas)
    }
}
