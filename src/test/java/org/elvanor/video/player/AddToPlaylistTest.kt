package org.elvanor.video.player

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.AppUtils
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.R
import org.elvanor.video.db.VideoDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The playing video added to a playlist from the player: to watch later, or to a playlist made there. */
@RunWith(AppTestRunner::class)
class AddToPlaylistTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A player showing [videoId] in its header, and its add button tapped: the sheet of playlists. */
    private fun openSheet(videoId: String): androidx.appcompat.app.AppCompatDialog {
        val app = startApp()
        RecommVideoPlayerActivity.start(videoId, "78", "m")
        val player = Robolectric.buildActivity(RecommVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the player's own article request ends unanswered first; an answer leaves its list shown
        val root = player.findViewById<LoadingLayout>(R.id.loading_layout_root)
        var waits = 0
        while (!root.b() && waits++ < 300) { idle(); Thread.sleep(50) }
        root.h()
        // as the player's video details arrive, with no other video of the article
        player.playNext.audioRoom = VideoListBinder(player.bottomFragment, player.sideFragment, player.playerView,
            NextPlayAdapter(false, "Article", 1), NextPlayAdapter(true, type = 2))
        RecommInitPlayNextSuccess(player.playNext).invoke(Video(videoId))
        RecommCalcPlayNextListSuccess(player.playNext).invoke(emptyList())
        idle()
        d_2.H(player.bottomFragment)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add).performClick()
        idle()
        return ShadowDialog.getLatestDialog() as androidx.appcompat.app.AppCompatDialog
    }

    @Test
    fun thePlayingVideoGoesToWatchLater() {
        val sheet = openSheet("h5later")
        val playlists = sheet.findViewById<RecyclerView>(R.id.rv_playlist)!!
        playlists.getChildAt(0).performClick() // watch later comes first
        val dao = VideoDb.getInstance(sheet.context).playlistDao()
        assertTrue("h5later" in dao.find("WatchLater_" + AppUtils.getApiLang())!!.getAllVideoIdList())
        assertTrue(!sheet.isShowing)
    }

    @Test
    fun aPlaylistMadeFromTheSheetHoldsTheVideo() {
        val sheet = openSheet("h5made")
        sheet.findViewById<View>(R.id.iv_create_playlist)!!.performClick()
        val naming = ShadowDialog.getLatestDialog() as AlertDialog
        naming.findViewById<EditText>(R.id.et_playlist_name)!!.setText("H5 made")
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // listed among the playlists of the app's language, as the playlists screen and the sheet list them
        val made = VideoDb.getInstance(sheet.context).playlistDao().getAllPlaylist(AppUtils.getApiLang())
            .single { it.playlistName == "H5 made" }
        assertEquals("h5made", made.videoIds)
    }
}
