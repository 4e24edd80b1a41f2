/*
 * Lists the user's song sheets so the picked tracks can be added to one of them. initView reads
 * the sheets from the mine data source once and gives them to an inner adapter that draws one row
 * per sheet. Each row's click, and the create button's click, go to listener objects built with
 * this fragment.
 */
package org.elvanor.audio.fragment

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialog.SheetDialog
import app.events.AudioRoomProvider
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R

class AddToPlaylistFragment : FullScreenFragment(true) {
    /** The tracks to add to the sheet that is picked. */
    var songSheets: ArrayList<org.elvanor.arch.api.entity.Track>? = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.sheet_dialog_video_add_to
    }

    override fun initData() {

    }

    override fun initView() {
        view?.findViewById<RelativeLayout>(R.id.rootView)
            ?.setBackgroundResource(org.elvanor.arch.R.drawable.bg_round)
        val songSheetList =
            AudioRoomProvider.getMineDataSource().getSongSheets()
        val listAdapter = MyListAdapter(songSheetList)
        view?.findViewById<RecyclerView>(R.id.rv_playlist)?.adapter = listAdapter
        view?.findViewById<ImageView>(R.id.iv_create_playlist)
            ?.setOnClickListener(FragmentClickListener(this, 0))
    }

    var sheetDialog: SheetDialog? = null

    private inner class MyListAdapter(list: MutableList<SongSheet>) :
        ScreenListAdapter<SongSheet>(list) {
        override fun getItemLayoutId(): Int {
            return R.layout.item_song_sheet_small
        }

        override fun bindItem(holder: ScreenViewHolder?, item: SongSheet) {
            val songSheet = item

            // `holder!!` throws if the adapter ever passes a null holder. The later lines reuse
            // the same non-null holder.
            val nameView = holder!!.itemView.findViewById<TextView>(R.id.tv_sheet_name)
            nameView.text = songSheet.title

            val coverView = holder.itemView.findViewById<ImageView>(R.id.iv_song_sheet)
            coverView.setImageResource(R.drawable.ic_audio_my_song_list)

            val countView = holder.itemView.findViewById<TextView>(R.id.tv_sheet_count)
            // The count is queried from the data source on every bind, so scrolling that rebinds a
            // row queries it again.
            val count: Int =
                AudioRoomProvider.getMineDataSource().getSheetTrackCount(songSheet.id)
            // The count is formatted with the app's locale rather than the system default, so 12
            // shows in that locale's digits.
            countView.text = String.format(AppUtils.getLocale(), "%d", count)
            // The row click listener is built from this fragment and the sheet bound to this row.
            holder.itemView.setOnClickListener(
                com.lapism.searchview.a_2(8, this@AddToPlaylistFragment, songSheet)
            )
        }
    }
}
