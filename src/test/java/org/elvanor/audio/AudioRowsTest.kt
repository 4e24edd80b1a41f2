package org.elvanor.audio

import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notification.MusicNotificationManager
import com.blankj.utilcode.util.Utils
import com.service.MusicService
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.Adapter.AudioNewHymnAdapter
import org.elvanor.audio.Adapter.AudioOfflineAdapter
import org.elvanor.thechurchofalmightygod.adapter.AudioSermonAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Audio list rows and the player notification show what their binding sets. */
@RunWith(AppTestRunner::class)
class AudioRowsTest {

    private fun bindFirst(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int = 0): RecyclerView.ViewHolder {
        val holder = adapter.createViewHolder(FrameLayout(Utils.getApp()), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder
    }

    private fun text(holder: RecyclerView.ViewHolder, id: Int) =
        holder.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun audioHomeRowsBindTheirLabels() {
        Utils.init(RuntimeEnvironment.getApplication())
        val sermons = AudioSermonAdapter().apply {
            albums = arrayListOf(Album(title = "Sermons", chapter = "One|Two", detailTitle = "One|Two", count = 3))
        }
        assertEquals("Two", text(bindFirst(sermons), R.id.tv_sermon_chapter_sec))

        val hymns = AudioNewHymnAdapter(arrayListOf(Track(rowId = "row-hymn-1", title = "New song", albumTitle = "Hymns")))
        val hymn = bindFirst(hymns)
        assertEquals("New song", text(hymn, R.id.tv_song_title))
        assertEquals("Hymns", text(hymn, R.id.tv_song_type))

        val offline = AudioOfflineAdapter().apply {
            items = arrayListOf("Hymns", AudioOfflineCategory(title = "Saved", count = 2))
            selectedItems = arrayListOf()
        }
        assertEquals("Hymns", text(bindFirst(offline), R.id.tv_audio_offline_type))
        assertEquals("Saved", text(bindFirst(offline, 1), R.id.tv_offline_name))
    }

    @Test
    fun aSermonRowInThaiKeepsItsTitleWholeWithASpaceAfterItsNumber() {
        Utils.init(RuntimeEnvironment.getApplication())
        PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString("locale", "th").commit()
        val sermons = AudioSermonAdapter().apply {
            // "Part 12: hope", written without spaces as Thai is
            albums = arrayListOf(Album(title = "\u0e15\u0e2d\u0e19\u0e17\u0e35\u0e4812\u0e04\u0e27\u0e32\u0e21\u0e2b\u0e27\u0e31\u0e07", chapter = "One", detailTitle = "One", count = 3))
        }
        assertEquals("\u0e15\u0e2d\u0e19\u0e17\u0e35\u0e4812 \u0e04\u0e27\u0e32\u0e21\u0e2b\u0e27\u0e31\u0e07",
            text(bindFirst(sermons), R.id.tv_sermon_title))
    }

    @Test
    fun playerNotificationShowsTheTrackTitle() {
        Utils.init(RuntimeEnvironment.getApplication())
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        service.playlist = arrayListOf(Track(rowId = "row-n1", title = "Evening hymn", albumTitle = "Hymns"))
        service.position = 0
        val manager = MusicNotificationManager().apply {
            this.service = service
            notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        manager.refreshNotification()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val posted = shadowOf(manager.notificationManager).allNotifications.single()
        val shown = posted.contentView.apply(service, FrameLayout(service))
        assertEquals("Evening hymn", shown.findViewById<TextView>(R.id.title).text.toString())
    }
}
