/*
 * Handles clicks for several unrelated screens through one OnClickListener, where the integer type
 * picks the action onClick performs. The item and click fields are stored as Any and cast in each
 * branch to the classes that type expects. A caller must therefore pair each type with matching
 * objects, or the cast throws at click time. Branches delete list rows or reminders, open video,
 * playlist and album screens while recording titles in ActivityTitleMap, or build a dialog for
 * entering a playlist name. No state is kept between clicks beyond the three constructor values.
 */
package org.elvanor.plan.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.Utils
import com.lapism.searchview.r_2
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.EditTextConfirmListener
import org.elvanor.audio.Adapter.SheetActionClickListener
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.SongHelper.DialogFocusOnShowListener
import org.elvanor.router.model.Video
import org.elvanor.thechurchofalmightygod.adapter.AudioSermonAdapter
import org.elvanor.thechurchofalmightygod.adapter.SermonAlbumListAdapter
import org.elvanor.video.KeyboardHidingCancelListener
import org.elvanor.video.MultiVideoPagerFragment
import org.elvanor.video.R as VideoR
import org.elvanor.video.VideoCategoryActivity
import org.elvanor.video.VideoPlaylistActivity
import org.elvanor.video.helper.AddToSheetHolder
import org.elvanor.video.helper.DialogCancelListener
import org.elvanor.video.helper.DialogDismissListener
import org.elvanor.video.helper.EnterKeyListener
import org.elvanor.video.player.ListVideoPlayerActivity

/**
 * One instance is bound to one view, and its three values are fixed at construction and never
 * change afterwards.
 */
class ClickActionListener : View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 6 each have their own case, and any other value falls to
     * the sermon album list case.
     */
    val type: Int
    /**
     * item and click hold different objects per type. For example, type 1 keeps the view holder in
     * item and the adapter in click, while type 6 and above keep the adapter in item and the
     * holder in click.
     */
    val item: Any
    val click: Any
    constructor(type: Int, item: Any, click: Any) {
        this.type = type
        this.item = item
        this.click = click
    }

    /**
     * Shortcut for the playlist row removal case; it always builds type 1 with the holder as item
     * and the adapter as click.
     */
    constructor(click: PlaylistListAdapter, item: ScreenViewHolder) : this(1, item, click)

    override fun onClick(view: View?) {
        when (type) {
            1 -> {
                val adapter = click as PlaylistListAdapter
                val viewHolder = item as ScreenViewHolder
                // layoutPosition is read at click time, so the row removed is the one currently
                // under the holder.
                val pos = viewHolder.layoutPosition
                val videoItem = adapter.items[pos]
                // The adapter is notified before the item leaves the lists, and the same video
                // object is then removed from both items and sourceList.
                adapter.notifyItemRemoved(pos)
                adapter.items.remove(videoItem)
                adapter.sourceList.remove(videoItem)
                if (adapter.onLoadDataListener != null) {
                    // Example: with one row left, pos is 0 and items becomes empty, so onEmpty
                    // fires first and onItemRemoved follows with the removed video.
                    if (adapter.items.size == 0) {
                        adapter.onLoadDataListener!!.onEmpty()
                    }
                    adapter.onLoadDataListener!!.onItemRemoved(videoItem)
                }
            }
            // Swipe-menu delete for a reminder row: the menu is closed, then the reminder is
            // deleted from the database and cancelled through AppUtils. The adapter's own list is
            // not changed in this branch.
            0 -> {
                val adapter = click as ReminderAdapter
                val viewHolder = item as ScreenViewHolder
                (viewHolder.itemView as SwipeMenuLayout).smoothClose()

                val pos = viewHolder.layoutPosition
                val reminderEntity = adapter.getItem(pos)
                PlanDatabase.instance.planReminderDao().deleteById(reminderEntity)
                AppUtils.cancelReminder(Utils.getApp(), reminderEntity)
            }

            // Opens the player for the tapped video within the fragment adapter's playlist and
            // records the video title in ActivityTitleMap.
            2 -> {
                val video = item as Video
                val adapter = click as MultiVideoPagerFragment.VideoAdapter
                ListVideoPlayerActivity.startThis(video.id, adapter.playlistId)
                ActivityTitleMap.openVideoTitle(video.title)
            }

            3 -> {
                val entity = item as VideoHomeModel.ListBean
                val activity = click as VideoCategoryActivity
                // Only the first child list's id is used, so childList must hold at least one
                // entry or this index throws.
                VideoPlaylistActivity.openPlaylist(entity.title, entity.childList[0].listId, false)
                ActivityTitleMap.openPlaylistTitle(entity.title)
                // The window animation is replaced by NoAnimationStyle only when
                // AppUtils.shouldAnimateWindow returns true.
                if (AppUtils.shouldAnimateWindow()) {
                    activity.window.setWindowAnimations(R.style.NoAnimationStyle)
                }
            }

            4 -> {
                val video = item as Video
                val activity = click as VideoPlaylistActivity
                ListVideoPlayerActivity.startThis(video.id, activity.playlistId)
                // From the home entry the playlist title is recorded along with the video title;
                // otherwise only the video title is recorded.
                if (activity.isHome) {
                    ActivityTitleMap.openVideoWithTitle(activity.playlistTitle, video.title)
                } else {
                    ActivityTitleMap.openVideoTitle(video.title)
                }
            }

            // Builds the dialog for naming a new playlist. Any open sheet dialog is dismissed
            // first, then the name layout is inflated and wired with listeners, and the dialog is
            // shown and stored in holder.alertDialog.
            5 -> {
                val holder = item as AddToSheetHolder
                val id = click as String
                // Dismissal needs both a non-null sheetDialog and AppUtils.isDialogShowing
                // returning true.
                if (holder.sheetDialog != null && AppUtils.isDialogShowing()) {
                    holder.sheetDialog!!.dismiss()
                }
                val context = holder.activity
                val layout = LayoutInflater.from(context)
                    .inflate(VideoR.layout.dialog_enter_playlist_name, null)
                val etPlaylistName = layout.findViewById<EditText>(VideoR.id.et_playlist_name)
                etPlaylistName.setOnEditorActionListener(EnterKeyListener())
                val builder = AlertDialogBuilder(context, 0)
                builder.onShowListener = DialogFocusOnShowListener(etPlaylistName, 2)
                val mainColor = context.resources.getColor(R.color.main)
                builder.textColor = 1713669106
                builder.accentColor = mainColor
                // The positive button listener receives the EditText, the id passed in as click
                // and the holder, so it has everything needed to act on the entered name.
                builder.setPositiveButtonRes(
                    R.string.app_ensure,
                    SheetActionClickListener(etPlaylistName, 6, id, holder)
                )
                builder.setNegativeButtonRes(R.string.app_cancel, EditTextConfirmListener(etPlaylistName, 3))
                builder.setCancelable(false)
                builder.setOnCancelListener(KeyboardHidingCancelListener(etPlaylistName, 1))
                builder.setOnDismissListener(DialogDismissListener(holder, 1))
                builder.setView(layout)
                // The dialog is kept on the holder, so other code sharing that holder can reach it
                // after this click returns.
                holder.alertDialog = builder.create()
                holder.alertDialog!!.show()
                // The text watcher is attached only after show, and it receives the builder rather
                // than the created dialog.
                etPlaylistName.addTextChangedListener(r_2(builder, 3))
                // These calls set the created dialog's dismiss and cancel listeners directly, with
                // numeric arguments that differ from those given to the builder.
                holder.alertDialog!!.setOnDismissListener(DialogDismissListener(holder, 2))
                holder.alertDialog!!.setOnCancelListener(DialogCancelListener(holder, 1))
                // Starts the refresh indicator on the holder's fragment as the dialog appears.
                holder.fragment.refreshLayout.setRefreshing(true)
            }

            // Opens the album at the tapped row; the same albums entry feeds both the title record
            // and the detail screen, so albums must be non-null.
            6 -> {
                val adapter = item as AudioSermonAdapter
                val holder = click as AudioSermonAdapter.SermonListViewHolder
                ActivityTitleMap.openAlbumListTitle(adapter.albums!![holder.layoutPosition])
                AudioDetailActivity.openAlbumDetail(adapter.albums!![holder.layoutPosition])
            }

            else -> {
                // Every type not matched above lands here and behaves like type 6, but it expects
                // a SermonAlbumListAdapter and its holder.
                val adapter = item as SermonAlbumListAdapter
                val holder = click as SermonAlbumListAdapter.SermonListViewHolder
                ActivityTitleMap.openAlbumListTitle(adapter.albums!![holder.layoutPosition])
                AudioDetailActivity.openAlbumDetail(adapter.albums!![holder.layoutPosition])
            }
        }
    }
}
