package org.elvanor.audio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.getAllThemes
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.audio.fragment.HymnThemeFragment
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The player's theme picker: it lists the stand-in's themes and the chosen one becomes the selected one. */
@RunWith(AppTestRunner::class)
class PlayerThemeSwitchTest {

    private var screen: ActivityController<AudioPlayerActivity>? = null

    @After
    fun close() {
        closePlayer(screen)
    }

    @Test
    fun pickedThemeIsTheSelectedOne() {
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        val app = startApp()
        AudioDataConfig.getInstance()
        val themes = AudioDataSource.getInstance().themeDao!!

        val service = bindMusicService(app)
        screen = playAndOpenPlayer(service, listOf(Track(rowId = "ts-r1", id = "ts-t1", title = "Hymn", type = "shxg")), 0, "ts-album", "Hymns")
        val player = screen!!.get()

        player.albumPage!!.findViewById<View>(R.id.iv_player_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_player_menu_theme).performClick()
        ShadowLooper.idleMainLooper()
        val picker = player.supportFragmentManager.fragments.filterIsInstance<HymnThemeFragment>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rv_song_theme)
        // The picker asks the stand-in for its themes, which replace the stored ones.
        var waits = 0
        while (themes.getAllThemes().map { it.id } != listOf("th1", "th2") && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        rowAt(list, 0).itemView.performClick()
        // The ensure button skips taps under 500 ms after the last one it saw (kept in the process).
        AppUtils.isFastClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        picker.requireView().findViewById<View>(R.id.tv_ensure).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("th1", themes.getSelectedTheme().id)
    }
}
