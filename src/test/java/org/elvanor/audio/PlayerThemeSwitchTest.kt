package org.elvanor.audio

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.insertTheme
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.audio.fragment.HymnThemeFragment
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The player's theme picker: the chosen theme becomes the only selected one and the player's background shows it. */
@RunWith(AppTestRunner::class)
class PlayerThemeSwitchTest {

    private var screen: ActivityController<AudioPlayerActivity>? = null

    @After
    fun close() {
        closePlayer(screen)
    }

    @Test
    fun pickedThemeIsTheSelectedOneAndShowsBehindThePlayer() {
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        val app = startApp()
        AudioDataConfig.getInstance()
        val themes = AudioDataSource.getInstance().themeDao!!
        themes.insertTheme(AudioTheme().apply { id = "ts-a"; number = 1; selected = 1; picName = "ts-a.jpg" })
        themes.insertTheme(AudioTheme().apply { id = "ts-b"; number = 2; genre = 2; picName = "ts-b.jpg" })

        val service = bindMusicService(app)
        screen = playAndOpenPlayer(service, listOf(Track(rowId = "ts-r1", id = "ts-t1", title = "Hymn", type = "shxg")), 0, "ts-album", "Hymns")
        val player = screen!!.get()

        player.albumPage!!.findViewById<View>(R.id.iv_player_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_player_menu_theme).performClick()
        ShadowLooper.idleMainLooper()
        val picker = player.supportFragmentManager.fragments.filterIsInstance<HymnThemeFragment>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rv_song_theme)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        // The bundled (genre 2) theme comes first.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The ensure button skips taps under 500 ms after the last one it saw (kept in the process).
        AppUtils.isFastClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        picker.requireView().findViewById<View>(R.id.tv_ensure).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("ts-b", themes.getSelectedTheme().id)
        assertEquals(R.drawable.song_theme_meteor, shadowOf(player.findViewById<ImageView>(R.id.iv_bg_player).drawable).createdFromResId)
    }
}
