package org.elvanor.audio

import android.widget.ImageView
import app.music.PlaybackController
import org.elvanor.audio.config.AudioDataConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The player's theme: an album track's page gets the album theme's collect icon. */
@RunWith(AppTestRunner::class)
class PlayerThemeTest {

    @Test
    fun albumThemeSetsTheCollectIcon() {
        startApp()
        AudioDataConfig.getInstance() // made by the screens before the player, at the program's start
        val screen = Robolectric.buildActivity(AudioPlayerActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val collect = screen.get().albumPage!!.findViewById<ImageView>(R.id.iv_player_collect)
        assertEquals(R.drawable.selector_ic_audio_player_collect, shadowOf(collect.drawable).createdFromResId)
        // The player binds the music service: both go, so later tests start without them.
        screen.pause().stop().destroy()
        PlaybackController.service = null
    }
}
