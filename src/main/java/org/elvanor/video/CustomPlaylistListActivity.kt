/*
 * Shows the video ids of one stored custom playlist as a list and lets the user remove videos,
 * either one at a time from a row's swipe menu or several at once in a multi-select mode. The
 * playlist comes in as an intent extra in initViews. onResume then reloads it from VideoDb and
 * fills the adapter's items and sourceList. Every removal reloads the stored playlist, drops the
 * ids, marks a NORMAL playlist as MODIFY and writes it back. The adapter owns the selection, and
 * the activity copies its count into selectedCount and the select-all label.
 */
package org.elvanor.video

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.dimen
import org.elvanor.arch.R.drawable
import org.elvanor.arch.R.plurals
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.entity.CustomPlaylistStatus
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.BaseSelectAdapter
import org.elvanor.arch.base.SelectionListener
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.plan.adapter.ClickActionListener
import org.elvanor.router.model.Video
import org.elvanor.video.db.VideoDb

import views.deleteButton
import views.iv_back
import views.iv_cancel
import views.iv_multi_select
import views.rv_list
import views.selectAllCheckBox
import views.tv_title
import views.vs_toolbar

class CustomPlaylistListActivity : BaseActivity() {

    /**
     * Replaced by the database copy on every resume and before every removal, so changes are
     * always applied to the stored playlist.
     */
    var playlist: CustomPlaylist? = null
    /**
     * Created in initData only when the playlist has a non-empty id. Every use is null-safe, so
     * with no adapter the list stays empty and selection actions do nothing.
     */
    var adapter: PlaylistAdapter? = null

    /** The list adapter, whose selection the remove confirmation reads. */
    val selectAdapter: PlaylistAdapter?
        get() = adapter
    /**
     * Copy of the adapter's selection count. It gates the delete button and is the quantity used
     * in the confirmation text.
     */
    var selectedCount = 0

    companion object {
        /**
         * Video details keyed by video id, shared by every adapter instance and never cleared
         * here. An id that has been fetched once binds from this map without another request.
         */
        val videoList by lazy { HashMap<String, Video>() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_playlist_list
    }

    override fun initData() {
        val playlistId = playlist?.id
        // A null or empty id stops here, before the adapter and its listeners are created.
        if (playlistId.isNullOrEmpty()) {
            return
        }
        rv_list.itemAnimator = null
        adapter = PlaylistAdapter(this).apply {
            selectListener = object : SelectionListener {
                // Any count above 0 enables the delete button, and 0 disables it again.
                override fun onSelectionCountChanged(count: Int) {
                    selectedCount = count
                    deleteButton.isEnabled = count > 0
                    updateSelectCount(count)
                }

                override fun onSelectionCleared() {
                    // Also reached from onResume when the stored playlist has no videos left,
                    // which takes the screen out of select mode.
                    selectedCount = 0
                    setSelectMode(false)
                }

                override fun onItemSelected(item: Any?) {}

                override fun onItemClicked(item: Any?) {}
            }
            onLoadDataListener = object : OnLoadDataListener {
                override fun onEmpty() = d0_2.i0(iv_multi_select, false, 0.4f)

                // The deletion is written back to the stored playlist, as the delete button does.
                override fun onItemRemoved(item: String) {
                    // The playlist is reloaded first so the removal is applied to the stored list
                    // rather than to an in-memory copy that may be out of date.
                    val dao = VideoDb.getInstance(this@CustomPlaylistListActivity).playlistDao()
                    playlist = dao.find(playlist?.id)
                    playlist?.videoIdList?.run {
                        // removeAll drops every occurrence of the id, so a duplicated id
                        // disappears completely.
                        removeAll(listOf(item))
                        // An uploaded playlist is now changed, for the next sync to send.
                        if (playlist?.status == CustomPlaylistStatus.NORMAL) playlist?.status = CustomPlaylistStatus.MODIFY
                        dao.update(playlist)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // A missing extra falls back to a new CustomPlaylist, so the playlist!! on the next line
        // has a value to read.
        playlist = intent.getParcelableExtra<CustomPlaylist>("customPlaylist") ?: CustomPlaylist()
        tv_title.text = playlist!!.playlistName
        updateSelectCount(0)
        d0_2.p0(0, rv_list)
        iv_back.setOnClickListener {
            finish()
        }
        iv_cancel.setOnClickListener {
            setSelectMode(false)
        }
        iv_multi_select.setOnClickListener {
            setSelectMode(true)
        }
        selectAllCheckBox.setOnClickListener {
            // Checking the box selects every row and takes the count from the adapter, or 0 when
            // there is no adapter. Unchecking it clears the selection and resets the count to 0.
            selectedCount = if (selectAllCheckBox.isChecked) {
                adapter?.selectAll() ?: 0
            } else {
                adapter?.clearSelection()
                0
            }
            updateSelectCount(selectedCount)
        }
        deleteButton.setOnClickListener {
            // With nothing selected, the button opens no dialog.
            if (selectedCount > 0) {
                AppUtils.alertDialog(
                    getString(R.string.delete_playlist_title),
                    AppUtils.quantityString(R.plurals.remove_video_description, selectedCount),
                    {
                        // The removed ids are returned by the adapter, and each of them is dropped
                        // from the stored list with removeAll. setSelectMode(false) runs after the
                        // removal, even when there is no adapter.
                        adapter?.removeSelectedItems()?.also {
                            playlist = VideoDb.getInstance(this@CustomPlaylistListActivity).playlistDao().find(playlist?.id)
                            playlist?.videoIdList?.run {
                                removeAll(it)
                                if (playlist?.status == CustomPlaylistStatus.NORMAL) playlist?.status = CustomPlaylistStatus.MODIFY
                                VideoDb.getInstance(this@CustomPlaylistListActivity).playlistDao().update(playlist)
                            }
                        }
                        setSelectMode(false)
                    }
                )
            }
        }
    }

    fun setSelectMode(active: Boolean) {
        // Called with 56 dp when select mode starts and with 0 when it ends, and initViews makes
        // the same call with 0 at startup.
        d0_2.p0(if (active) SizeUtils.dp2px(56.0f) else 0, rv_list)
        if (active) {
            vs_toolbar.displayedChild = 1
            deleteButton.visibility = View.VISIBLE
            // Select mode always opens with the delete button disabled, until the selection
            // listener reports at least one row.
            deleteButton.isEnabled = false
            adapter?.multiSelect = true
            adapter?.notifyDataSetChanged()
        } else {
            deleteButton.visibility = View.GONE
            vs_toolbar.displayedChild = 0
            selectAllCheckBox.isChecked = false
            updateSelectCount(0)
            adapter?.multiSelect = false
            adapter?.notifyDataSetChanged()
            // The selection is cleared after the rebind is requested but before the rows are bound
            // again, so the redrawn rows show no ticks.
            adapter?.selectedItems?.clear()
        }
    }

    fun updateSelectCount(count: Int) {
        // Uses count as the plural quantity, so a count of 0 and a count of 3 can produce
        // different wording.
        selectAllCheckBox.text = AppUtils.quantityString(plurals.audio_select, count)
    }

    override fun onBackPressed() {
        // While multi-select is on, back only leaves select mode, and a second press finishes the
        // activity.
        if (adapter?.multiSelect == true) {
            setSelectMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so bindThumbnail works out the thumbnail size again from the new
        // screen width.
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // If the playlist is not found, onResume returns here, before the adapter is attached and
        // the lists are refilled.
        playlist = VideoDb.getInstance(this).playlistDao().find(playlist?.id) ?: return
        val videoIds = playlist!!.videoIdList
        // The adapter is attached on the first resume that finds the playlist, and later resumes
        // keep it.
        if (rv_list.adapter == null) {
            rv_list.adapter = adapter
        }
        if (videoIds.isEmpty()) {
            // Both lists are emptied, the rows are redrawn, and onSelectionCleared takes the
            // screen out of select mode.
            adapter?.items?.clear()
            adapter?.sourceList?.clear()
            adapter?.notifyDataSetChanged()
            adapter?.selectListener?.onSelectionCleared()
        } else {
            // items and sourceList both get the full id list in its stored order.
            adapter?.items?.run {
                clear()
                addAll(videoIds)
            }
            adapter?.sourceList?.run {
                clear()
                addAll(videoIds)
            }
            adapter?.notifyDataSetChanged()
            d0_2.i0(iv_multi_select, true, 0.4f)
        }
    }

    /** The list's side of a single video's deletion: [onEmpty] when the list became empty. */
    interface OnLoadDataListener {
        fun onEmpty()
        /**
         * Receives the id of the removed video, which the activity then removes from the stored
         * playlist.
         */
        fun onItemRemoved(item: String)
    }

    /**
     * Binds each video id to a swipeable row. In multi-select mode, swiping is turned off, the
     * checkbox shows whether the id is in selectedItems, and the thumbnail gets the dp8_12_x start
     * margin. Otherwise swiping is on and the margin is dp16_48_x.
     */
    class PlaylistAdapter(val activity: CustomPlaylistListActivity) : BaseSelectAdapter<String>() {

        /**
         * The JvmName is needed because the property's default getter would have the same JVM
         * signature, getLayoutId(), as the overridden function below.
         */
        @get:JvmName("layoutIdValue") val layoutId: Int
            get() = R.layout.item_custom_playlist_list
        override fun getLayoutId() = layoutId

        // The selection calls in the forms this screen makes: the new count, and the removed ids.
        fun selectAll(): Int { selectAll(true); return selectedItems.size }
        fun clearSelection() = selectAll(false)
        /**
         * The selection is copied before deleteSelected runs, so the returned ids do not depend on
         * what deleteSelected does to selectedItems.
         */
        fun removeSelectedItems(): List<String> = ArrayList(selectedItems).also { deleteSelected() }

        /** All the playlist's video ids, as the list was given them. */
        val sourceList = ArrayList<String>()

        /** Told when a video is deleted from the list by its own button. */
        var onLoadDataListener: OnLoadDataListener? = null

        override fun bindItem(holder: ScreenViewHolder, item: String) {
            if (multiSelect) {
                d0_2.w0(d_2.q(holder))
                d_2.q(holder).isChecked = selectedItems.contains(item)
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_layout).setSwipeEnable(false)
                val thumbnail: View = d_2.A(holder)
                val margin = activity.resources.getDimension(dimen.dp8_12_x).toInt()
                val params = thumbnail.layoutParams as ViewGroup.MarginLayoutParams
                MarginLayoutParamsCompat.setMarginStart(params, margin)
                params.leftMargin = margin
                thumbnail.requestLayout()
            } else {
                d0_2.E(d_2.q(holder), true)
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_layout).setSwipeEnable(true)
                val thumbnail: View = d_2.A(holder)
                val margin = activity.resources.getDimension(dimen.dp16_48_x).toInt()
                val params = thumbnail.layoutParams as ViewGroup.MarginLayoutParams
                MarginLayoutParamsCompat.setMarginStart(params, margin)
                params.leftMargin = margin
                thumbnail.requestLayout()
            }
            holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_layout)
            AppUtils.isRtl()
            val thumbnailView: CustomThumbnailView = d_2.A(holder)
            // The thumbnail, duration and title are reset to placeholders first, so a recycled row
            // does not show its previous video while details are loading.
            thumbnailView.loadImage("", drawable.ic_video_default)
            d_2.A(holder).setDuration("")
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = ""
            // The tag records which id the row now holds. The fetch callback compares against it,
            // so a late reply for a row that has since been reused is cached but not drawn.
            holder.itemView.setTag(R.id.rl_container, item)
            val video = videoList[item]
            if (video == null) {
                d_2.A(holder).setImageResource(drawable.ic_video_default)
                // Stores the result under the returned video's id, whether or not the row is
                // drawn.
                val onSuccess = { it: Video ->
                    videoList[it.id] = it
                    if (holder.itemView.getTag(R.id.rl_container) == item) bindThumbnail(holder, it)
                }
                val onFail = { code: Int ->
                }
                // Ids starting with "Vimeo_" in any letter case, or made only of digits such as
                // "123456", go to VimeoApi. Any other id, such as "abc_DEF-1", goes to YouTubeApi.
                if (item.startsWith("Vimeo_", ignoreCase = true) ||
                    item.matches("^[0-9]+$".toRegex())
                ) {
                    VimeoApi.requestSingleVideo(item, onSuccess, onFail)
                } else {
                    YouTubeApi.loadSingleVideo(item, onSuccess, onFail)
                }
            } else {
                bindThumbnail(holder, video)
            }
            // The delete text in the swipe menu and the row container each get a listener built
            // from this adapter and holder, and the row's listener also gets the item id.
            holder.itemView.findViewById<TextView>(R.id.tv_delete)
                .setOnClickListener(ClickActionListener(this, holder))
            holder.itemView.findViewById<ConstraintLayout>(R.id.rl_container)
                .setOnClickListener(ItemClickListener(this, holder, item))
        }

        companion object {

            fun bindThumbnail(holder: ScreenViewHolder, video: Video) {
                // Thumbnail width is 0.21 of ScreenUtils.getScreenWidth() on tablets and 0.44 otherwise, with a 16:9
                // height. A base of 1080 on a phone gives 475 wide and 475 * 9 / 16 = 267 tall.
                val size = (ScreenUtils.getScreenWidth() * (if (AppUtils.isTablet()) 0.21f else 0.44f)).toInt()
                val thumbnailView: CustomThumbnailView = d_2.A(holder)
                thumbnailView.loadImage(video.thumbnailURL, drawable.ic_video_default, size, size * 9 / 16, true)
                thumbnailView.setDuration(video.duration)
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = video.title
            }
        }
    }
}
