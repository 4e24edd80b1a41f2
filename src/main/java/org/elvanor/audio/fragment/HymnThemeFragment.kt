/*
 * Shows a grid of audio player themes loaded from AudioDataSource and keeps it current. initView
 * registers for EventBus and asks the source to refresh from the server. initData styles the bars
 * and builds the grid. A finished download event reloads the list into the adapter. onDestroyView
 * unregisters, clears the stored themes and restores the tablet status bar.
 */
package org.elvanor.audio.fragment

import events.DownloadStateEvent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import carbon.custom.itemdecoration.GridSpacingDecor

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.measurement.internal.a_2

import androidx.core.content.ContextCompat

import org.elvanor.audio.AudioRoom.AudioDataSource
import api.ApiClient


import app.events.InstrumentUtils.Companion.findSongThemeList

import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.getStatusBarHeight
import org.elvanor.arch.util.hasStatusBar
import org.elvanor.arch.util.isTablet
import org.elvanor.audio.Adapter.AudioThemeAdapter
import org.elvanor.audio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HymnThemeFragment : FullScreenFragment(false) {

    var adapter: AudioThemeAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Stored themes are deleted whenever the view goes, so the next open starts from a fresh
        // server refresh.
        AudioDataSource.getInstance().deleteThemes()
        if (isTablet()) {
            // Tablets switched to light status bar mode in initData; this turns it back off.
            BarUtils.setStatusBarLightMode(
                ActivityUtils.getTopActivity().window,
                false)
        }
        // The theme the adapter reports as currently playing is read here; the id "sgzt001" is
        // excluded before the bundle is built.
        val theme = adapter?.getCurrentPlaying()
        theme?.let {
            if (it.id != "sgzt001") {
                val value = ActivityTitleMap.titles
                val titleName = it.picName
                val bundle = Bundle()
                a_2.d("语言", "图片名称", bundle, titleName).a(bundle, "音频播放页主题")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        val state = event.state
        // Only state 2 triggers a reload; other download states are ignored.
        if (state == 2) {
            adapter?.let { adapter ->
                val data = loadThemes()
                // Posting to the RecyclerView queues the replacement on its message queue, so it
                // runs after any layout pass in progress.
                adapter.recyclerView?.post {
                    adapter.replaceAll(data)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_song_theme

    override fun initView() {
        // The check avoids registering twice, since initView can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Registration comes first, so any DownloadStateEvent posted during this refresh reaches
        // onMessageEvent.
        AudioDataSource.getInstance().refreshAudioThemeServer()
    }

    override fun initData() {
        if (isTablet()) {
            // Light status bar mode needs API 23 (M), so older tablets colour the status bar view
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val status = view?.findViewById<View>(R.id.status_bar)
                status?.setBackgroundColor(
                    ContextCompat.getColor(
                        Utils.getApp(),
                        ArchR.color.audio_hymn_status))
            } else {
                val activity = ActivityUtils.getTopActivity()
                BarUtils.setStatusBarLightMode(
                    activity.window,
                    !com.bumptech.glide.e.H())
            }
            val toolbar = view?.findViewById<LinearLayout>(R.id.toolbar)
            toolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    Utils.getApp(),
                    ArchR.color.toolbar_color))
        }
        if (hasStatusBar(ActivityUtils.getTopActivity())) {
            val status = view?.findViewById<View>(R.id.status_bar)
            // The placeholder view is sized to the real status bar height, so the toolbar sits
            // below it.
            status?.layoutParams?.height = getStatusBarHeight(ActivityUtils.getTopActivity())
        }
        // Tablets get 3 columns and phones 4.
        findSongThemeList()?.layoutManager = GridLayoutManager(activity,
            if (isTablet()) 3 else 4)
        adapter = AudioThemeAdapter(R.layout.item_audio_theme, loadThemes())
        findSongThemeList()?.adapter = adapter

        val spacing = resources.getDimension(ArchR.dimen.dp16_24_x).toInt()
        // The same spacing applies between columns and between rows.
        findSongThemeList()?.addItemDecoration(GridSpacingDecor()
            .apply {
                this.spacing = spacing
                verticalSpacing = spacing
            })
        // Both buttons use HymnThemeClickListener, told apart by code 0 for back and 1 for ensure.
        view?.findViewById<ImageView>(R.id.iv_back)
            ?.setOnClickListener(HymnThemeClickListener(this, 0))
        view?.findViewById<TextView>(R.id.tv_ensure)
            ?.setOnClickListener(HymnThemeClickListener(this, 1))
    }

    companion object {
        // The last hymn-genre theme is moved to the front of the list
        fun loadThemes(): ArrayList<AudioTheme> {
            // An empty source yields an empty list. For example, [A genre 1, B genre 2, C genre 2]
            // becomes [C, A, B].
            val result = ArrayList<AudioTheme>()
            val allThemes = AudioDataSource.getInstance().themes
            if (allThemes.isNotEmpty()) {
                val hymn = allThemes.findLast { it.genre == 2 }
                hymn?.let { result.add(0, it) }
                // The moved theme is removed from the list that themes returned, so addAll does
                // not add it twice.
                hymn?.let { allThemes.remove(it) }
                result.addAll(allThemes)
            }
            return result
        }
    }
}
