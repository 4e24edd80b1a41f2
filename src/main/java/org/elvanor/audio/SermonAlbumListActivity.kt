/*
 * Shows the sermon albums in a list, or as a staggered grid on pads, and keeps the shared music
 * controller in step with playback. Album data is loaded from AudioDataSource in initViews, and a
 * view model's sermon albums are observed through AudioObserver. The adapter is built lazily on
 * the first resume. Playback callbacks from AudioBaseMainActivity go to the music controller when
 * it is present. The screen joins the base class's listeners between onStart and onStop, while
 * EventBus stays registered from onStart until onDestroy.
 */
package org.elvanor.audio

import android.content.res.Configuration
import android.widget.ImageView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import attr.Tracked
import carbon.custom.itemdecoration.LinearSpacingDecor
import carbon.custom.itemdecoration.StaggeredSpacingDecor
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.NetworkUtils
import events.DownloadStateEvent
import app.helper2.AppHelper
import app.listeners.SwitchClickListener
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioRoom.AlbumViewModel
import org.elvanor.audio.AudioRoom.AudioDataSource
import androidx.lifecycle.ViewModelProvider
import org.elvanor.thechurchofalmightygod.adapter.SermonAlbumListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Tracked
class SermonAlbumListActivity : AudioBaseMainActivity() {
    var adapter: SermonAlbumListAdapter? = null
    var albums: ArrayList<Album> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_sermon_album_list
    }

    override fun onCreate2() {}

    override fun onServiceDisconnected() {}

    override fun onMetaChangeReceived() {
        AppHelper.getMusicController(this)?.onMetaChangeReceived()
    }

    override fun onPause2() {}

    override fun onPlayStateChangeReceived() {
        AppHelper.getMusicController(this)?.onPlayStateChangeReceived()
    }

    override fun onQueueChangeReceived() {
        AppHelper.getMusicController(this)?.updateSongInfo()
    }

    override fun onRefresh() {}

    override fun initViews() {
        // The adapter built in onResume is given this same list.
        albums = AudioDataSource.getInstance().getSermons()
        // The !! throws if getSermonAlbums returns null; the observer is bound to this activity's
        // lifecycle.
        ViewModelProvider(this).get(AlbumViewModel::class.java).getSermonAlbums()!!
            .observe(this, AudioObserver(this, 3))
    }

    override fun initData() {
        // On pads the list gets 36 dp side padding and 8 dp top padding; onConfigurationChanged
        // reapplies it.
        if (AppUtils.isPad()) {
            val space = SizeUtils.dp2px(36.0f)
            AppHelper.getSermonListView(this)
                .setPadding(space, SizeUtils.dp2px(8.0f), space, 0)
        }

        (AppHelper.getSermonListView(this).getItemAnimator() as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false

        // Pads use a vertical staggered grid whose span count comes from resources, with 24 dp
        // spacing; other devices only get 16 dp linear spacing here.
        if (AppUtils.isPad()) {
            val space = SizeUtils.dp2px(24.0f)
            AppHelper.getSermonListView(this).setLayoutManager(
                StaggeredGridLayoutManager(
                    resources.getInteger(R.integer.audio_sermon_span_count),
                    StaggeredGridLayoutManager.VERTICAL
                )
            )
            AppHelper.getSermonListView(this).addItemDecoration(StaggeredSpacingDecor(space))
        } else {
            AppHelper.getSermonListView(this).addItemDecoration(
                LinearSpacingDecor(SizeUtils.dp2px(16.0f))
            )
        }

        findViewById<ImageView>(R.id.iv_search)
            .setOnClickListener(SwitchClickListener(this, 20))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isPad()) {
            val space = SizeUtils.dp2px(36.0f)
            AppHelper.getSermonListView(this)
                .setPadding(space, SizeUtils.dp2px(8.0f), space, 0)
        }
        // Rows are rebound only once onResume has installed the adapter.
        if (AppHelper.getSermonListView(this).getAdapter() != null) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        // Only state 4 triggers a playlist refresh; other states are ignored.
        if (event.state == 4) {
            AppHelper.getMusicController(this)?.refreshPlaylists()
        }
    }

    override fun onResume() {
        super.onResume()

        // The adapter is built on the first resume only; later resumes rebind the same adapter and
        // refresh the music controller.
        if (AppHelper.getSermonListView(this).getAdapter() == null) {
            adapter = SermonAlbumListAdapter(this, albums)
            AppHelper.getSermonListView(this).setAdapter(adapter)
        }
        adapter?.notifyDataSetChanged()

        AppHelper.getMusicController(this)?.refresh()
    }

    override fun onStart() {
        super.onStart()
        AudioBaseMainActivity.addListener(this)
        // onStart runs on every return to the foreground, and EventBus rejects a second
        // registration of the same subscriber, which is why registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Server data is refreshed only when NetworkUtils.isConnected() is true.
        if (NetworkUtils.isConnected()) {
            AudioDataSource.getInstance().refreshServerData(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // EventBus is not unregistered here, so onMessageEvent still runs while the screen is
        // stopped.
        AudioBaseMainActivity.removeListener(this)
    }

    companion object {
        const val defaultSpanCount = 0
    }
}
