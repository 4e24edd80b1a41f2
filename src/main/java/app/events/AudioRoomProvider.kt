package app.events

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.video.player.ListVideoPlayerActivity
import org.lorsavan.livechat.HomeChatContainer

/**
 * The audio module's entry to its data: every caller reaches the one [MineDataSource], wired to
 * the DAOs of the audio database, through here. Also finds the main screen's shared views and
 * opens the list video player. An instance is a callback whose subclasses answer the steps they
 * need: login done, page entered, page left.
 */
open class AudioRoomProvider {
    open fun onLogin() {}

    open fun onEnter() {}

    open fun onLeave() {}

    /** Whether the user has dragged the song sheets into a new order that is not saved yet. */
    class SheetOrderState {
        var dirty: Boolean
            get() = getMineDataSource().sortPending
            set(value) {
                getMineDataSource().sortPending = value
            }
    }

    companion object {
        private val sheetOrderState = SheetOrderState()

        /** Creates the data source on first use, with the DAOs and the current API language. */
        @JvmStatic
        fun getMineDataSource(): MineDataSource {
            MineDataSource.instance?.let { return it }
            synchronized(this) {
                MineDataSource.instance?.let { return it }
                val db = AudioDataBase.helper.getDatabase() as AudioDataBase_Impl
                val source = MineDataSource().apply {
                    collectTrackDao = db.getMediaEventRelay()
                    songSheetDao = db.getSongSheetDao()
                    songSheetListDao = db.getSongSheetDao2()
                    trackSyncDao = db.getAudioDao()
                    recentPlayDao = db.getRecentPlayDao()
                    trackDao = db.getTrackDao()
                    albumDao = db.getAlbumDao()
                    language = AppUtils.getApiLang()
                }
                MineDataSource.instance = source
                return source
            }
        }

        @JvmStatic fun getInstance(): MineDataSource = getMineDataSource()
        @JvmStatic fun instance(): MineDataSource = getMineDataSource()
        @get:JvmName("instanceValue")
        @JvmStatic val instance: MineDataSource get() = getMineDataSource()
        @JvmStatic fun getAudioRoom(): MineDataSource = getMineDataSource()
        @JvmStatic fun getDao(): MineDataSource = getMineDataSource()
        @JvmStatic fun getRepository(): MineDataSource = getMineDataSource()
        @JvmStatic fun getMineRepository(): MineDataSource = getMineDataSource()
        @JvmStatic fun audioRepository(): MineDataSource = getMineDataSource()
        @JvmStatic fun getMineSource(): MineDataSource = getMineDataSource()
        @JvmStatic fun provideMineDataSource(): MineDataSource = getMineDataSource()
        @JvmStatic fun mineDataSource(): MineDataSource = getMineDataSource()
        @JvmStatic fun dataSource(): MineDataSource = getMineDataSource()
        @JvmStatic fun audioDao(): MineDataSource = getMineDataSource()
        @JvmStatic fun songSheetDao(): MineDataSource = getMineDataSource()

        @JvmStatic
        fun state(): SheetOrderState = sheetOrderState

        /** Makes sure the app's utilities are set up before the preferences are read. */
        @JvmStatic
        fun prepare() {
            com.blankj.utilcode.util.Utils.getApp()
        }

        @JvmStatic
        fun bottomBar(activity: Activity): BottomNavigationView =
            activity.findViewById(org.elvanor.cag.R.id.bottomBar)

        @JvmStatic
        fun toolbar(activity: Activity): Toolbar = activity.findViewById(org.elvanor.cag.R.id.toolbar)

        @JvmStatic
        fun homeChatContainer(activity: Activity): HomeChatContainer? =
            activity.findViewById(org.elvanor.cag.R.id.home_chat_container)

        @JvmStatic
        fun getFloatingButton(activity: Activity): View = activity.findViewById(org.elvanor.audio.R.id.iv_search)

        /** Opens the list player on [videoId] with the videos of [playlistId] after it. */
        @JvmStatic
        fun openPlaylistVideo(videoId: String, playlistId: String?) {
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            bundle.putString("playlistId", playlistId)
            ActivityUtils.startActivity(bundle, ListVideoPlayerActivity::class.java)
        }

        @JvmStatic
        fun openListPlayer(videoId: String, playlistId: String?) = openPlaylistVideo(videoId, playlistId)
    }
}
