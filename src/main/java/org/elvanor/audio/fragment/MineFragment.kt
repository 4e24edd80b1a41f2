/*
 * Shows the user's song sheets in a draggable list with a sticky header and a badge, fed by the
 * mine data source and MineViewModel LiveData. initData reads the sheets and attaches
 * MineDataObserver instances, each with its own code. initView builds the adapter and drag helper
 * on first run, or rebinds them later. EventBus CountEvents and onResume refresh the recent play
 * count. onDestroy saves the adapter's sheet order back to the data source.
 */
package org.elvanor.audio.fragment

import androidx.recyclerview.widget.ItemTouchHelper

import carbon.custom.BadgeView

import com.belbedor.BelbeDor

import events.CountEvent

import extensions.findRecyclerViewInFragment
import extensions.findStickyHeadContainer

import finders.findAddButton
import finders.findImportButton
import finders.findSortButton

import app.events.AudioRoomProvider

import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2

import nightmode.NightModeManager

import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.audio.Adapter.AudioSheetAdapter
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.MineViewModel
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.View.ItemTouchHelperCallback
import org.elvanor.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {

    var sheets: ArrayList<SongSheet>? = null
    var itemTouchHelper: ItemTouchHelper? = null
    var touchCallback: ItemTouchHelperCallback? = null
    var adapter: AudioSheetAdapter? = null
    var ready = false
    /**
     * This guards against adding a new night mode observer on each initView call.
     */
    private var nightModeObserved = false

    /** Set once the sticky header got its white background, so it is applied only once. */
    @JvmField var stickyBackgroundSet = false
    var pendingCount = 0
    val stickyChangeListener = j_2(this, 12)

    /**
     * A null or empty list gives 0. When syncing, every track counts. Otherwise sermon tracks are
     * excluded, so 5 tracks with 2 sermons give 3.
     */
    fun refreshCount(list: List<CollectTrack>?) {
        if (!list.isNullOrEmpty()) {
            if (AudioSync.shouldSync()) {
                updateCount(list.size)
            } else {
                val syled = arrayListOf<CollectTrack>()
                list.forEach {
                    if (it.type != "sermon") {
                        syled.add(it)
                    }
                }
                updateCount(syled.size)
            }

        } else {
            updateCount(0)
        }
    }

    override fun onDestroy() {
        // The adapter's sheet order, including any drag changes, is written back before teardown.
        adapter?.let { AudioRoomProvider.getMineDataSource().reorderSongSheets(it.sheets) }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CountEvent) {
        val recentCount = AudioRoomProvider.getMineDataSource().recentPlayCount
        // isAdded keeps events that arrive while the fragment is detached from touching the
        // adapter.
        if (isAdded) {
            adapter?.setRecentCount(recentCount)
        }
    }

    override fun onResume() {
        super.onResume()
        val recentCount = AudioRoomProvider.getMineDataSource().recentPlayCount
        if (isAdded) {
            adapter?.setRecentCount(recentCount)
        }
        // Returning to the screen always leaves edit mode.
        adapter?.setEditMode(false)
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStart but unregistration only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_mine

    override fun initData() {
        sheets = AudioRoomProvider.getMineDataSource().songSheets

        ViewModelProvider(this).get(MineViewModel::class.java).let {
            // The !! operators throw if the view model has not set these LiveData fields.
            it.trackCount!!.observe(this, MineDataObserver(this, 2))
            it.downloadJobCount!!.observe(this, MineDataObserver(this, 3))
            it.collectedTracks!!.observe(this, MineDataObserver(this, 4))
            AudioRoomProvider.getMineDataSource().songSheetsLiveData!!.observe(this, MineDataObserver(this, 0))
            it.songSheetTrackCount!!.observe(this, MineDataObserver(this, 1))
        }

    }

    override fun initView() {
        // The badge shows the sheet count minus one, floored at 0: 3 sheets show 2. sheets must
        // already be set, as initData does.
        getView()?.findViewById<BadgeView>(R.id.badge_view)?.setNumber((sheets!!.size - 1).coerceAtLeast(0))
        // The first run builds the adapter, drag helper and header decoration; later runs only
        // rebind data.
        if (findRecyclerViewInFragment()?.adapter == null) {
            adapter = AudioSheetAdapter(this, this).apply {
                this.sheets = this@MineFragment.sheets as ArrayList<SongSheet>
            }.also {
                findRecyclerViewInFragment()?.adapter = it
            }
            touchCallback = ItemTouchHelperCallback(adapter!!)
            // Drag spans from position 4 to the last adapter position, so 10 rows end at 9.
            touchCallback!!.dragStartPosition = 4
            touchCallback!!.setEndPosition(findRecyclerViewInFragment()?.adapter!!.itemCount - 1)
            itemTouchHelper = ItemTouchHelper(touchCallback!!)
            itemTouchHelper!!.attachToRecyclerView(findRecyclerViewInFragment())
            val headContainer = findStickyHeadContainer()
            // The decoration receives the sticky head container and this fragment's sticky change
            // listener.
            val belbeDor = BelbeDor().apply {
                f = headContainer
                a_3 = 1
                setOnStickyChangeListener(this@MineFragment.stickyChangeListener)
            }
            findRecyclerViewInFragment()?.addItemDecoration(belbeDor)
        } else {
            adapter?.sheets = sheets as ArrayList<SongSheet>
            adapter?.notifyDataSetChanged()
            touchCallback?.setEndPosition(findRecyclerViewInFragment()!!.adapter!!.itemCount - 1)
        }
        if (!nightModeObserved) {
            nightModeObserved = true
            NightModeManager.observe(this) { adapter?.notifyDataSetChanged() }
        }
        findAddButton()?.also {
            it.setOnClickListener(MineClickListener(this, 0))
        }
        findImportButton()?.also {
            it.setOnClickListener(MineClickListener(this, 1))
        }
        findSortButton()?.also {
            it.setOnClickListener(MineClickListener(this, 2))
        }
    }

    /** New sheets arrived: the list shows them and the drag end follows the new row count. */
    fun setEventListener() {
        if (findRecyclerViewInFragment()?.adapter == null) {
            initView()
            return
        }
        getView()?.findViewById<BadgeView>(R.id.badge_view)?.setNumber(((sheets?.size ?: 0) - 1).coerceAtLeast(0))
        adapter?.sheets = sheets as ArrayList<SongSheet>
        adapter?.notifyDataSetChanged()
        touchCallback?.setEndPosition(findRecyclerViewInFragment()!!.adapter!!.itemCount - 1)
    }

    /**
     * Sets the favourite count and redraws only row 2. It does nothing while the fragment is
     * detached.
     */
    fun updateCount(count: Int) {
        if (!isAdded) return
        adapter?.let {
            it.favoriteCount = count
            it.notifyItemChanged(2)
        }
    }

}
