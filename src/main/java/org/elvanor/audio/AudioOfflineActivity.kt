/*
 * Shows the downloaded audio grouped by kind, rebuilding the list on each resume from
 * AudioRoomProvider offline categories under five keys. onResume flattens them into one mixed list
 * of header strings, category objects and divider marker strings. It hands that list, with the raw
 * category lists, to one AudioOfflineAdapter that is reused across resumes, then switches between
 * the RecyclerView and the empty view. Edit mode swaps the toolbar buttons, album deletion goes
 * through a confirmation dialog, and the EventBus and player-listener registrations made in
 * onStart are undone in onStop.
 */
package org.elvanor.audio

import events.DownloadStateEvent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.events.AudioRoomProvider
import app.events.OfflineActivityViews
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.d_2
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.Adapter.AudioOfflineAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioOfflineActivity : AudioBaseMainActivity() {

    /**
     * Created on the first onResume and reused afterwards; until then it is null, which
     * updateEmptyState treats as a non-empty list.
     */
    var adapter: AudioOfflineAdapter? = null
    /**
     * Holds only the first category returned for the "shxg" key, or an empty AudioOfflineCategory
     * when there is none; it is first assigned in onResume, so reading it earlier throws.
     */
    lateinit var firstCategory: AudioOfflineCategory
    /**
     * Same rule as firstCategory, for the "jlsg" key.
     */
    lateinit var secondCategory: AudioOfflineCategory
    var readings: ArrayList<AudioOfflineCategory> = ArrayList()
    var dailyGodWordCategories: ArrayList<AudioOfflineCategory> = ArrayList()
    var sermonCategories: ArrayList<AudioOfflineCategory> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_audio_offline

    override fun initViews() {}

    override fun initData() {
        // All three toolbar buttons share one listener class, told apart by the index 0, 1 or 2
        // passed in.
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener(AudioOfflineClickListener(0, this))
        this.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(AudioOfflineClickListener(1, this))
        this.findViewById<ImageView>(R.id.delete).setOnClickListener(AudioOfflineClickListener(2, this))
        val nothingTv: TextView = this.findViewById<TextView>(R.id.nothing_text).findViewById(R.id.nothing_text)
        nothingTv.text = resources.getString(ArchR.string.audio_no_offline)
    }

    /**
     * The back button gets the opposite pair of calls to the done and delete buttons, so the two
     * sides are always switched in opposite directions.
     */
    fun setEditMode(enabled: Boolean) {
        val backBtn: ImageView = this.findViewById(R.id.iv_back)
        val doneBtn: ImageView = this.findViewById(R.id.iv_cancel)
        val deleteBtn: ImageView = this.findViewById(R.id.delete)
        if (enabled) {
            d0_2.E(backBtn, false)
            d0_2.w0(doneBtn)
            d0_2.w0(deleteBtn)
        } else {
            d0_2.w0(backBtn)
            d0_2.E(doneBtn, false)
            d0_2.E(deleteBtn, false)
        }
    }

    /** After a deletion: the list or the empty view, whichever applies now. */
    fun refreshViews() = updateEmptyState()

    fun updateEmptyState() {
        // True only when an adapter exists and holds no items; a null adapter gives null == 0,
        // which is false and takes the non-empty branch.
        val visible = adapter?.items?.size == 0
        val nothing = d_2.findNothingView(this)
        val rv = this.findViewById<RecyclerView>(R.id.rv_audio_offline)
        if (visible) {
            // Leaves both views as they are when d0_2.U reports true for the empty view.
            if (d0_2.U(nothing)) return
            d0_2.E(rv, true)
            d0_2.w0(nothing)
        } else {
            // With items present, nothing changes unless the empty view is currently VISIBLE; only
            // then are the list and the empty view swapped back.
            if (nothing.visibility != View.VISIBLE) return
            d0_2.w0(rv)
            d0_2.E(nothing, true)
        }
    }

    /**
     * position is passed to both listeners; the delete button's listener is built from position
     * alone, the cancel button's with the extra argument 1.
     */
    fun showDeleteAlbumDialog(position: Int) {
        val alert = AlertDialogBuilder(this, 0)
        alert.message = resources.getString(ArchR.string.audio_sure_delete_album)
        alert.textColor = ContextCompat.getColor(this, ArchR.color.warning)
        alert.setPositiveButtonRes(ArchR.string.app_delete, AudioOfflineClickListener2(position, this))
        alert.setNegativeButtonRes(ArchR.string.app_cancel, AudioOfflineClickListener2(position, 1, this))
        alert.create().show()
    }

    override fun onCreate2() {}
    override fun onServiceDisconnected() {}
    override fun onMetaChangeReceived() { OfflineActivityViews.getMusicController(this)?.onMetaChangeReceived() }
    override fun onPause2() {}
    override fun onPlayStateChangeReceived() { OfflineActivityViews.getMusicController(this)?.onPlayStateChangeReceived() }
    override fun onQueueChangeReceived() { OfflineActivityViews.getMusicController(this)?.updateSongInfo() }
    override fun onRefresh() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        // Only download state 4 refreshes the player's playlists; other states are ignored here.
        if (event.state == 4) OfflineActivityViews.getMusicController(this)?.refreshPlaylists()
    }

    override fun onResume() {
        super.onResume()
        val hymnCategories = AudioRoomProvider.instance().getOfflineCategories("shxg")
        val hymnalianCategories = AudioRoomProvider.instance().getOfflineCategories("jlsg")

        // The hymn section keeps just the first category per key, so any further categories
        // returned for "shxg" or "jlsg" are not shown.
        firstCategory = if (hymnCategories.isEmpty()) AudioOfflineCategory()
        else hymnCategories[0]

        secondCategory = if (hymnalianCategories.isEmpty()) AudioOfflineCategory()
        else hymnalianCategories[0]

        readings = AudioRoomProvider.instance().getOfflineCategories("reading")
        dailyGodWordCategories = AudioRoomProvider.instance().getOfflineCategories("dailyGodWord")
        sermonCategories = AudioRoomProvider.instance().getOfflineCategories("sermon")

        // Flat row list that mixes header strings, category objects and the marker strings
        // "divider1" to "divider4"; for example, firstCategory.count 3 and secondCategory.count 0
        // give total 3 and the rows [hymn header, firstCategory, "divider1"] before the other
        // sections.
        val displayList = ArrayList<Any>()
        val total = firstCategory.count + secondCategory.count

        if (total > 0) {
            displayList.add(resources.getString(ArchR.string.audio_tab_hymn))
        }
        if (firstCategory.count > 0) displayList.add(firstCategory)
        if (secondCategory.count > 0) displayList.add(secondCategory)
        if (total > 0) displayList.add("divider1")

        // Each remaining section is added whole (header, every category, then its divider) and
        // only when its list is non-empty.
        if (dailyGodWordCategories.size > 0) {
            displayList.add(resources.getString(ArchR.string.audio_daily_god_word))
            displayList.addAll(dailyGodWordCategories)
            displayList.add("divider2")
        }

        if (readings.size > 0) {
            displayList.add(resources.getString(ArchR.string.audio_readings))
            displayList.addAll(readings)
            displayList.add("divider3")
        }

        if (sermonCategories.size > 0) {
            displayList.add(resources.getString(ArchR.string.audio_sermons))
            displayList.addAll(sermonCategories)
            displayList.add("divider4")
        }

        // Every adapter field is given an empty value here, so none is null before setItems
        // supplies the real data below.
        if (adapter == null) {
            val newAdapter = AudioOfflineAdapter()
            newAdapter.selectedItems = ArrayList()
            newAdapter.items = ArrayList()
            newAdapter.firstCategory = AudioOfflineCategory()
            newAdapter.secondCategory = AudioOfflineCategory()
            newAdapter.readingCategories = ArrayList()
            newAdapter.dailyGodWordCategories = ArrayList()
            newAdapter.sermonCategories = ArrayList()
            newAdapter.activity = this
            adapter = newAdapter
        }
        // Passes the flat row list together with the separate category lists, so the adapter holds
        // both forms of the same data.
        adapter!!.setItems(displayList, firstCategory, secondCategory, dailyGodWordCategories, readings, sermonCategories)
        adapter?.notifyDataSetChanged()
        // Runs after setItems so the emptiness check sees the new list.
        updateEmptyState()
        this.findViewById<RecyclerView>(R.id.rv_audio_offline).adapter = adapter
        OfflineActivityViews.getMusicController(this)?.refresh()
    }

    override fun onStart() {
        super.onStart()
        AudioBaseMainActivity.addListener(this)
        // The isRegistered guard avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Undoes both registrations from onStart, so events and player callbacks stop reaching the
        // activity while it is stopped.
        AudioBaseMainActivity.removeListener(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
