package org.elvanor.book

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.reader.settings.ReadSettings
import carbon.widget.CheckBox
import carbon.widget.SeekBar
import com.blankj.utilcode.util.SizeUtils
import com.example.newbiechen.ireader.widget.NotePopup
import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import reader.scroll.CurlPageAnim
import reader.scroll.ScrollPageAnimation

/** The reader's settings popup, opened from its top menu: text size, line spacing, brightness, page turn (and a note's mark tapped in the vertical one) and screen saver. */
@RunWith(AppTestRunner::class)
class ReaderSettingsTest {

    /** Screens of earlier tests are never destroyed: their settings listeners are let go as their destruction would. */
    @Before @After
    fun letGoOfOtherScreens() {
        ReadSettings.observers.keys.forEach { o -> o.listener?.let { ReadSettings.instance.a.unregisterOnSharedPreferenceChangeListener(it) } }
        ReadSettings.observers.clear()
    }

    /** The stand-in's chapter opened as the book lists open it, laid out, with the settings popup opened from the top menu. */
    private fun openSettings(): Triple<BookReadActivity, PageView, View> {
        val (reader, page) = openReader()
        reader.findViewById<View>(R.id.iv_font).performClick()
        return Triple(reader, page, shadowOf(reader.application).latestPopupWindow.contentView)
    }

    private fun View.tap(id: Int, child: Int) { findViewById<ViewGroup>(id).getChildAt(child).performClick(); ShadowLooper.idleMainLooper() }

    @Test
    fun textSizeAndLineSpacingLayTheChapterOutAgain() {
        val (_, page, popup) = openSettings()
        val size = ReadSettings.textSize2
        popup.findViewById<View>(R.id.iv_font_size_add).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(size + 2, ReadSettings.textSize2)
        assertEquals(page.titlePaint.textSize, page.pageLoader.paint.textSize)

        popup.tap(R.id.rfbl_line_spacing, 2)
        assertEquals(1.5f, ReadSettings.lineSpacing)
        assertEquals(1.5f, page.pageLoader.layout.lineSpaceMultiplier)
        popup.tap(R.id.rfbl_line_spacing, 1)
        assertEquals(1.2f, page.pageLoader.layout.lineSpaceMultiplier)
        popup.findViewById<View>(R.id.iv_font_size_minus).performClick()
        assertEquals(size, ReadSettings.textSize2)
    }

    @Test
    fun theBrightnessSliderLightsTheWindowAndEndsAutoBrightness() {
        val (reader, _, popup) = openSettings()
        val auto = popup.findViewById<CheckBox>(R.id.cb_brightness)
        if (!auto.isChecked) auto.performClick()
        assertTrue(ReadSettings.instance.isAutoBrightness)

        popup.findViewById<SeekBar>(R.id.sb_brightness).value = 51f
        assertEquals(51, ReadSettings.instance.screenBrightness)
        assertEquals(0.2f, reader.window.attributes.screenBrightness, 0.001f)
        assertFalse(ReadSettings.instance.isAutoBrightness)
        assertFalse(auto.isChecked)
    }

    @Test
    fun aPageTurnChosenInItsListChangesThePageAnimation() {
        val (_, page, popup) = openSettings()
        popup.findViewById<View>(R.id.ll_page_anim).performClick()
        assertEquals(1, popup.findViewById<android.widget.ViewFlipper>(R.id.view_flipper).displayedChild)
        popup.tap(R.id.child_page_anim, 1)
        assertEquals(1, ReadSettings.pageMode2)
        assertTrue(page.pageAnim is CurlPageAnim)
        popup.tap(R.id.child_page_anim, 0)
        assertTrue(page.pageAnim is ScrollPageAnimation)
    }

    @Test
    fun theScreenSaverChoiceKeepsTheScreenOnOrTimesIt() {
        val (reader, _, popup) = openSettings()
        val keepOn = { reader.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        popup.findViewById<View>(R.id.ll_screen_save).performClick()
        popup.tap(R.id.child_screen_save, 4) // never
        assertEquals(4, ReadSettings.screenSave2)
        assertTrue(keepOn())
        popup.tap(R.id.child_screen_save, 2) // 15 minutes
        assertTrue(keepOn())
        assertNotNull(reader.closeTimer)
        popup.tap(R.id.child_screen_save, 0) // as the system
        assertFalse(keepOn())
    }

    @Test
    fun aBackgroundChosenIsStoredAndAppliedAsTheReadingTheme() {
        val (_, _, popup) = openSettings()
        popup.tap(R.id.rfbl_theme, 3)
        assertEquals(3, ReadSettings.theme2)
        assertTrue(popup.findViewById<ViewGroup>(R.id.rfbl_theme).getChildAt(3).isSelected)
        assertEquals(org.elvanor.arch.R.style.GreenTheme, nightmode.ThemeManager.themeRes)
        // the open panel's background (?attr/bg_read) takes the chosen theme's at once
        assertEquals(0xFFCEEBCE.toInt(), (popup.findViewById<View>(R.id.view_flipper).background as ColorDrawable).color)
        popup.tap(R.id.rfbl_theme, 0)
        assertEquals(org.elvanor.arch.R.style.WhiteTheme, nightmode.ThemeManager.themeRes)
        assertEquals(0xFFFAFBFC.toInt(), (popup.findViewById<View>(R.id.view_flipper).background as ColorDrawable).color)
    }

    @Test
    fun withVerticalScrollingANotesMarkTappedOpensTheNote() {
        val (reader, page, popup) = openSettings()
        popup.findViewById<View>(R.id.ll_page_anim).performClick()
        popup.tap(R.id.child_page_anim, 0)
        val words = "the old keeper lit the lamp"
        val start = page.text!!.indexOf(words)
        page.addNote(Note("en-101", "10101", start, start + words.length, "The Lamp by the Door", "The Lamp Is Lit", words, "2026-12-16 10:00", "mine", "4", "rs6-note"))
        ShadowLooper.idleMainLooper()
        // a tap on the mark drawn beside the note's first line, at the page's right edge
        val loader = page.pageLoader
        val x = page.width - ReadSettings.defaultBottomBarHeight() / 2f
        val y = loader.layout.getLineBaseline(loader.layout.getLineForOffset(start)) - SizeUtils.dp2px(12f) +
            ReadSettings.defaultTopBarHeight() - loader.getPageYOffset(false).toFloat()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { page.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        assertEquals("mine", (shadowOf(reader.application).latestPopupWindow as? NotePopup)?.note?.userNote)
    }
}
