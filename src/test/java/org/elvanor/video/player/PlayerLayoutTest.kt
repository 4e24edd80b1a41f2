package org.elvanor.video.player

import android.os.Looper
import android.view.View
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The playlist player on a tablet: the side list follows the turns of the screen; the back arrow closes the player. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
class PlayerLayoutTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSideListFollowsTurnsAndTheBackArrowCloses() {
        val app = startApp()
        ListVideoPlayerActivity.startThis("h13side", "PLh13side")
        val built = Robolectric.buildActivity(ListVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = built.get()
        idle()
        assertFalse(player.sideFragment!!.isHidden) // the up-next list beside the player, in landscape

        RuntimeEnvironment.setQualifiers("sw600dp-w800dp-h1280dp-port")
        built.configurationChange()
        idle()
        assertTrue(player.sideFragment!!.isHidden) // below the player only, in portrait

        player.findViewById<View>(R.id.iv_delete_back).performClick()
        idle()
        assertTrue(player.isFinishing)
    }
}
