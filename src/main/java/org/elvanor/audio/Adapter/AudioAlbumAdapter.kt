/*
 * Shows a list of Album items in a RecyclerView, with item sizes worked out from the screen size
 * and the `type` string, and sets the attached RecyclerView's height so one or two rows fit.
 * onAttachedToRecyclerView stores the RecyclerView; updateAlbums and the height change in
 * onBindViewHolder both go through it and do nothing before it is set. Each bind fills the title,
 * subtitle and thumbnail, then re-sizes the item through adjustLayout. Each bind can also raise
 * the list height, kept in lastHeight and spanCount. Clicking an item opens AudioDetailActivity
 * with the bound album.
 */
package org.elvanor.audio.Adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ActionRunnable

import carbon.widget.ImageView

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.e

import extensions.DBUtil

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.SongDownloadHelper

class AudioAlbumAdapter(
    activity: AppCompatActivity?,
    val type: String?,
    private val itemLayoutRes: Int,
    var albums: ArrayList<Album>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val defaultMark = 0
    }

    var recyclerView: RecyclerView? = null
    /**
     * Album count at which the list height is doubled to fit two rows: 10 on large screens, 8
     * otherwise.
     */
    val pageThreshold = if (AppUtils.isLargeScreen()) 10 else 8
    /**
     * Kept between binds so the list height only grows, unless the row count changes.
     */
    var lastHeight = 0
    var spanCount = 1
    /**
     * Worked out once, when the adapter is built, so later rotation does not change it. Phone
     * example with width 1080 px and density 3: "hymns" gives (1080-48)/2 = 516, the default gives
     * 1080*2/5 = 432, and "reading" gives (1080-84)/3*2 = 664, with the integer division done
     * before the multiply.
     */
    val itemWidth : Int = if (AppUtils.isLargeScreen()) {
        if (TextUtils.equals(type, "hymns")) {
            val width = if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight())
                ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()
            (width - SizeUtils.dp2px(76f)) / 2
        } else if (TextUtils.equals(type, "reading")) {
            val width = if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight())
                ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()
            (width - SizeUtils.dp2px(76f)) / 2
        } else {
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)) /
                    if (ScreenUtils.isLandscape()) 5
                    else 4
        }
    } else {
        if (TextUtils.equals(type, "hymns")) {
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f) * 1) / 2
        } else if (TextUtils.equals(type, "reading")) {
            ((if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight())
                ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()) - SizeUtils.dp2px(28f)) / 3 * 2
        } else {
            ScreenUtils.getScreenWidth() * 2 / 5
        }
    }

    fun updateAlbums(albums: ArrayList<*>) {
        // Posted to the RecyclerView's queue, so it runs after the current pass; nothing is posted
        // while the adapter is not attached.
        recyclerView?.post(ActionRunnable(1, this, albums))
    }

    override fun getItemCount(): Int {
        // The "hymns" type never shows more than two albums, however many are held.
        return if (TextUtils.equals(type, "hymns") && albums.size > 2)
            2
        else albums.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val albumHolder = holder as AlbumViewHolder
        val album = albums[position]
        albumHolder.album = album

        val mark = album.renewMark
        val renewMarkView = albumHolder.renewMarkView
        if (mark == defaultMark) {
            renewMarkView?.let {d0_2.E(it, false)}
        } else{
            renewMarkView?.let {d0_2.w0(it)}
        }

        var mainTitle: String
        var secondTitle = ""
        // A title such as "Psalms|Vol 1" splits into the main title "Psalms" and the second title
        // "Vol 1". Any parts after the second are dropped.
        mainTitle =
            if (album.title.contains("|")) album.title.split("\\|".toRegex()).toTypedArray()[0]
            else album.title
        if (album.title.contains("|")) {
            secondTitle = album.title.split("\\|".toRegex()).toTypedArray()[1]
        }
        val titleView = albumHolder.titleView
        titleView?.text = mainTitle

        // load hymn-secondTitle
        if (TextUtils.equals(
                type,
                "hymnAlbum"
            ) && !TextUtils.isEmpty(secondTitle)
        ) {
            // The subtitle is shown only for "hymnAlbum" when a second title exists.
            DBUtil.getTvSubTitle(albumHolder)?.let { d0_2.w0(it)
                DBUtil.getTvSubTitle(albumHolder).text = secondTitle}
        }

        // Runs on every bind as well as in the holder's init, so the width and ratio follow the
        // current type.
        albumHolder.adjustLayout()

        // load audio-album-image
        val thumbnail = albumHolder.thumbnail
        if (thumbnail != null) {
            // Makes sure the shared instance exists before getLocalPath is called.
            if (SongDownloadHelper.instance == null) {
                SongDownloadHelper.instance = SongDownloadHelper()
            }
            AppUtils.loadImage(
                thumbnail,
                SongDownloadHelper.getLocalPath(AudioSync.getFileName(album.imageUrl)), album.imageUrl,
                if (TextUtils.equals(type, "hymns") || TextUtils.equals(type, "reading")) {
                    // Uses the `_night` drawable as the placeholder when e.H() returns true.
                    if (e.H()) R.drawable.bg_audio_kingdom_album_night
                    else R.drawable.bg_audio_kingdom_album
                } else {
                    if (e.H()) R.drawable.bg_audio_album_night
                    else R.drawable.bg_audio_album
                }, false, -1
            )
        }

        // Height is the subtitle block plus 24dp, plus 1.15 times the title height, plus the
        // thumbnail width. Example: 72 + 115 + (432-48)*3/4 = 475, doubled to 950 when two rows
        // are used.
        if (type != "hymns") {
            // the sub title may take extra lines, so the album height is recalculated
            val h = if(DBUtil.getTvSubTitle(albumHolder)?.visibility == View.VISIBLE){
                        SizeUtils.getMeasuredHeight(DBUtil.getTvSubTitle(albumHolder)) +  SizeUtils.dp2px(24f)
                    } else{ SizeUtils.dp2px(24f)}
            val thumbnailHeight = (SizeUtils.getMeasuredHeight(titleView!!) * 1.15).toInt()
            val thumbnailWidth = if (type == "reading")
                (itemWidth - SizeUtils.dp2px(16f)) / 2 else
                (itemWidth - SizeUtils.dp2px(16f)) * 3 / 4

            val nextSpanCount = if (albums.size >= pageThreshold) 2 else 1
            val itemHeight = (h + thumbnailHeight + thumbnailWidth) * nextSpanCount
            // A smaller item never shrinks the list; a change between one and two rows always
            // resets it.
            if (itemHeight > lastHeight || spanCount != nextSpanCount) {
                recyclerView?.layoutParams?.let { it.height = itemHeight }
                lastHeight = itemHeight
                spanCount = nextSpanCount
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(itemLayoutRes,parent,false)
        val albumViewHolder = AlbumViewHolder(viewItem)
        // Holders marked this way are not put back in the pool, so a new holder is inflated for
        // each item shown.
        albumViewHolder.setIsRecyclable(false)
        return albumViewHolder
    }

    /**
     * Finds its views once in init, keeps the album last bound so the click listener can send it,
     * and sizes itself through adjustLayout.
     */
    inner class AlbumViewHolder(itemView: View) : ScreenViewHolder(itemView) {

        val thumbnail: CustomThumbnailView?
        val renewMarkView: ImageView?
        val titleView: TextView?
        var album = Album()

        init {
            thumbnail = itemView.findViewById(R.id.iv_album)
            renewMarkView = itemView.findViewById(R.id.iv_renewMark)
            titleView = itemView.findViewById(R.id.tv_audio_album_title)
            if (AppUtils.needsPlainLineSpacing()) {
                titleView!!.setLineSpacing(1f, 1f)
            }
            // 0 is the left-to-right layout direction, which keeps item layout the same in
            // right-to-left locales.
            ViewCompat.setLayoutDirection(itemView, 0)
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, AudioDetailActivity::class.java)
                intent.putExtras(
                    Bundle().apply {
                        // Reads `album` when the click happens, so the album bound at that moment
                        // is sent.
                        putParcelable("album", album)
                    }
                )
                itemView.context.startActivity(intent)
            }
            adjustLayout()
        }

        /**
         * Sets the item width and thumbnail aspect ratio for the adapter's type. It returns early
         * only when the width already equals itemWidth. "hymns" items never get that width, so
         * their ratio is set again on every call, which follows the current orientation.
         */
        fun adjustLayout() {
            if (itemView.layoutParams.width == itemWidth) return
            val type = type
            if (type != "hymns") {
                itemView.layoutParams.width = itemWidth
            }
            if(AppUtils.isLargeScreen()) {
                if (type == "hymns") {
                    if (ScreenUtils.isLandscape()) {
                        thumbnail?.ratio = 2.35f
                    } else {
                        thumbnail?.ratio = 1.852f
                    }
                } else if (type == "reading") {
                    thumbnail?.ratio = 2.51f
                } else if (type == "hymnAlbum") {
                    thumbnail?.ratio = 1.32f
                } else if (type == "dailyGodWord") {
                    thumbnail?.ratio = 1.32f
                }
            } else{
                if (type == "reading") {
                    thumbnail?.ratio = 2f
                }
            }
        }

    }
}
