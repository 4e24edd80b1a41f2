package org.elvanor.audio

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The player's "more" menu (a bottom sheet on phones, a popup on tablets): the lyric offset bar, the lyric colour, the sound quality. */
@RunWith(AppTestRunner::class)
class PlayerMoreMenuTest {

    private var screen: ActivityController<AudioPlayerActivity>? = null

    private fun openPlayer(): AudioPlayerActivity {
        val app = startApp()
        AudioDataConfig.getInstance()
        val service = bindMusicService(app)
        val track = Track(rowId = "pm-r1", id = "pm-t1", title = "Song", type = "hymn", albumTitle = "Psalms")
        screen = playAndOpenPlayer(service, listOf(track), 0, "pm-album", "Psalms")
        return screen!!.get()
    }

    private fun menuItem(player: AudioPlayerActivity, id: Int) {
        player.albumPage!!.findViewById<View>(R.id.iv_player_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun close() {
        closePlayer(screen)
    }

    @Test
    fun menuOpensTheLyricOffsetBarAndTheLyricColours() {
        val player = openPlayer()
        menuItem(player, R.id.tv_player_menu_lrc_change)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.tv_lrc_time_rewind).visibility)

        SPUtils.getInstance("").put("lrcColor", 1)
        menuItem(player, R.id.tv_player_menu_font)
        val fonts = ShadowDialog.getLatestDialog()
        fonts.findViewById<View>(R.id.iv_lrc_green).performClick()
        assertEquals(4, SPUtils.getInstance("").getInt("lrcColor"))
        assertEquals(View.VISIBLE, fonts.findViewById<View>(R.id.iv_lrc_green_selected).visibility)
        assertEquals(View.GONE, fonts.findViewById<View>(R.id.iv_lrc_yellow_selected).visibility)
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun onATabletTheMenuPopupOpensTheSoundQuality() {
        val player = openPlayer()
        SPUtils.getInstance("").put("audition_sound_quality", 0)
        player.albumPage!!.findViewById<View>(R.id.iv_player_more).performClick()
        val sound = shadowOf(player.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv_player_menu_sound)
        assertEquals(player.getString(org.elvanor.arch.R.string.audio_sound_quality), sound.text.toString())
        sound.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hd_quality).performClick()
        assertEquals(1, SPUtils.getInstance("").getInt("audition_sound_quality"))
    }
}
