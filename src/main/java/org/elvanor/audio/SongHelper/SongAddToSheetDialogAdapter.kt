package org.elvanor.audio.SongHelper

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import app.events.AudioRoomProvider
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import dialog.SheetDialog

/**
 * The song sheets of the add-to-playlist bottom dialog: a click adds [tracks] to that sheet and
 * closes [dialog]. Rows look like those of AddToPlaylistFragment (title, cover, track count).
 */
class SongAddToSheetDialogAdapter(
    sheets: List<SongSheet>,
    private val tracks: ArrayList<Track>?,
    private val dialog: AudioBaseBottomDialog,
    private val playlistCallback: SheetDialog?
) : ScreenListAdapter<SongSheet>(sheets) {

    override fun getItemLayoutId(): Int = R.layout.item_song_sheet_small

    override fun bindItem(holder: ScreenViewHolder?, item: SongSheet) {
        holder!!.itemView.findViewById<TextView>(R.id.tv_sheet_name).text = item.title
        holder.itemView.findViewById<ImageView>(R.id.iv_song_sheet).setImageResource(R.drawable.ic_audio_my_song_list)
        val count = AudioRoomProvider.getMineDataSource().getSheetTrackCount(item.id)
        holder.itemView.findViewById<TextView>(R.id.tv_sheet_count).text = String.format(AppUtils.getLocale(), "%d", count)
        holder.itemView.setOnClickListener {
            val dataSource = AudioRoomProvider.getMineDataSource()
            dataSource.saveSongSheetLists(ArrayList((tracks ?: emptyList<Track>()).map { dataSource.createSongSheetList(item.id, it) }))
            dialog.dismiss()
            ToastUtils.showShort(org.elvanor.arch.R.string.video_add_success)
        }
    }
}
