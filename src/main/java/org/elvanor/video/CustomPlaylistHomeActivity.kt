/*
 * Shows the user's custom playlists for the current API language as a list that refreshes whenever
 * the database emits a new set. initData observes the playlist query. On the first emission it
 * builds the list adapter, and later lists are submitted to that adapter for diffing. Each row
 * binds its title, video count and a 16:9 thumbnail of its first video; the thumbnail URL is
 * fetched from Vimeo or YouTube once and then served from the shared companion map.
 * showRenameDialog is the text-entry dialog for a playlist name, and a configuration change
 * rebinds every row so thumbnail widths follow the new screen shape.
 */
package org.elvanor.video

import activityviews.getCustomPlaylistRecyclerView
import android.app.Dialog
import android.content.res.Configuration
import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import itemviews.findDefaultCoinImage
import itemviews.findVideoThumbnail
import java.util.regex.Pattern
import app.listeners.SwitchClickListener
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.color
import org.elvanor.arch.R.drawable
import org.elvanor.arch.R.plurals
import org.elvanor.arch.R.string
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.app.DialogClickListener
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.audio.Adapter.EditTextConfirmListener
import org.elvanor.audio.SongHelper.DialogFocusOnShowListener
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.video.db.changeLiveAllCustomPlaylist
import org.elvanor.video.db.VideoDb

class CustomPlaylistHomeActivity : BaseActivity() {

    companion object {
        // Thumbnail URL cached per first video id of a playlist
        internal val videoThumbnailMap by lazy {
            hashMapOf<String, String>()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_activity_custom_playlist
    }

    override fun initData() {
        // Each emission is converted by changeLiveAllCustomPlaylist before display, and the
        // observer is tied to this activity's lifecycle.
        VideoDb.getInstance(this).playlistDao()
            .getPlaylists(AppUtils.getApiLang()).observe(this) { playlists ->
                val data = changeLiveAllCustomPlaylist(playlists)
                // The adapter is built only on the first emission. Later emissions take the else
                // branch and pass the new list to submitList, so DiffUtil updates only the rows
                // that changed.
                if (getCustomPlaylistRecyclerView().adapter == null) {
                    getCustomPlaylistRecyclerView().apply {
                        adapter = object :
                            ScreenListAdapter<CustomPlaylist>(object :
                                DiffUtil.ItemCallback<CustomPlaylist>() {
                                override fun areContentsTheSame(
                                    oldItem: CustomPlaylist,
                                    newItem: CustomPlaylist
                                ): Boolean {
                                    // A row is rebound only when equals reports that the old and
                                    // new playlist differ.
                                    return oldItem.equals(newItem)
                                }

                                override fun areItemsTheSame(
                                    oldItem: CustomPlaylist,
                                    newItem: CustomPlaylist
                                ): Boolean {
                                    // Identity is the playlist id, so a renamed playlist counts as
                                    // the same row updated in place rather than one row removed
                                    // and another inserted.
                                    return oldItem.id == newItem.id
                                }
                            }) {
                            init {
                                // The first list is submitted from the adapter's init because the
                                // first emission never reaches the else-branch submitList.
                                submitList(data)
                            }

                            // Loads the URL into the row's thumbnail at the given width with a
                            // 16:9 height from integer division; for example, width 291 gives 291
                            // * 9 / 16 = 163. The two lambdas are the loader's callbacks, and both
                            // act on the default icon and the thumbnail view.
                            fun loadVideoThumbnailImage(holder: ScreenViewHolder, thumbnailUrl: String, thumbnailWidth: Int) {
                                holder.findVideoThumbnail()
                                    .loadImage(thumbnailUrl,
                                        drawable.bg_item_video_playlist,
                                        { _ ->
                                            d0_2.E(
                                                holder.findDefaultCoinImage(),
                                                false
                                            )
                                            c_2.Y(holder.findVideoThumbnail(), null)
                                        },
                                        {
                                            d0_2.w0(holder.findDefaultCoinImage())
                                            holder.findVideoThumbnail()?.post(
                                                DispatchRunnable(
                                                    holder,
                                                    8
                                                )
                                            )
                                        },
                                        thumbnailWidth,
                                        thumbnailWidth * 9 / 16,
                                        true
                                    )
                            }

                            override fun getItemLayoutId(): Int {
                                return R.layout.item_video_playlist
                            }

                            override fun bindItem(holder: ScreenViewHolder?, item: CustomPlaylist) {
                                if (holder == null) return

                                // Each branch sets both the icon and the menu view, so a recycled
                                // holder never keeps settings from the other kind of playlist.
                                if (item.isWatchLater()) {
                                    holder.findDefaultCoinImage()
                                        .setImageResource(drawable.ic_playlist_default)
                                    d0_2.E(
                                        holder.itemView.findViewById<ImageView>(R.id.iv_video_menu),
                                        false
                                    )
                                } else {
                                    holder.findDefaultCoinImage()
                                        .setImageResource(drawable.ic_playlist_custom)
                                    d0_2.w0(holder.itemView.findViewById<ImageView>(R.id.iv_video_menu))
                                }

                                holder.itemView.findViewById<TextView>(R.id.tv_playlist_title).text =
                                    item.playlistName
                                val videos = item.videoIdList
                                // The count is split into a number formatted for the app locale
                                // and a separately pluralised label, so counts of 1 and 5 pick
                                // different forms of video_count.
                                holder.itemView.findViewById<TextView>(R.id.tv_video_count_left).text =
                                    String.format(AppUtils.getAppLocale(), "%d", videos.size)
                                holder.itemView.findViewById<TextView>(R.id.tv_video_count_right).text =
                                    String.format(
                                        AppUtils.pluralText(
                                            plurals.video_count,
                                            videos.size,
                                            this@CustomPlaylistHomeActivity,
                                            AppUtils.getAppLocale()
                                        )
                                    )

                                // The row is reset to the placeholder before any lookup. Otherwise
                                // a recycled holder would keep the previous playlist's thumbnail
                                // until the new one arrives.
                                d0_2.w0(holder.findDefaultCoinImage())
                                holder.findVideoThumbnail()
                                    .setImageResource(drawable.bg_item_video_playlist)
                                // Remember which first video this row is bound to, so a late
                                // lookup result for an earlier binding is not shown here.
                                holder.itemView.tag = videos.firstOrNull()
                                // Thumbnail width as a fraction of the screen width
                                val thumbnailWidth = (ScreenUtils.getScreenWidth() * if (AppUtils.isCompactLayout()) {
                                    0.46f
                                } else if (ScreenUtils.isPortrait()) {
                                    0.27f
                                } else {
                                    0.21f
                                }).toInt()
                                // The container width is set on every bind, so rows rebound after
                                // a rotation take the new size.
                                holder.itemView.findViewById<ConstraintLayout>(R.id.video_thumbnail_layout).layoutParams.width =
                                    thumbnailWidth
                                // A playlist with no videos skips the lookup entirely, which
                                // leaves the placeholder in place and the tag null.
                                if (videos.isNotEmpty()) {
                                    videoThumbnailMap[videos[0]].let {
                                        // A cache miss fetches the first video's data remotely,
                                        // while a cache hit draws the cached URL at once.
                                        if (it == null) {
                                            val q = videos[0]
                                            val onFound = { video: org.elvanor.router.model.Video ->
                                                videoThumbnailMap[videos[0]] =
                                                    video.thumbnailURL
                                                if (holder.itemView.tag == q) {
                                                    loadVideoThumbnailImage(holder, video.thumbnailURL, thumbnailWidth)
                                                }
                                            }
                                            // A missing video stores nothing in the cache, so
                                            // every later bind of this playlist repeats the
                                            // request.
                                            val onMissing = { _: Int ->
                                                if (holder.itemView.tag == q) {
                                                    d0_2.w0(holder.findDefaultCoinImage())
                                                    holder.findVideoThumbnail()
                                                        .setImageResource(drawable.bg_item_video_playlist)
                                                }
                                            }
                                            // Ids with a Vimeo_ prefix in any letter case, or made
                                            // only of digits such as 123456, go to Vimeo; anything
                                            // else, such as abcXYZ, goes to YouTube.
                                            if (q.startsWith("Vimeo_", ignoreCase = true)
                                                || Pattern.matches("^[0-9]+$", q)
                                            ) {
                                                VimeoApi.requestSingleVideo(q, onFound, onMissing)
                                            } else {
                                                YouTubeApi.loadSingleVideo(q, onFound, onMissing)
                                            }
                                        } else {
                                            loadVideoThumbnailImage(holder, it, thumbnailWidth)
                                        }
                                    }
                                }

                                holder.itemView.setOnClickListener(SwitchClickListener(item, 29))
                                holder.itemView.findViewById<ImageView>(R.id.iv_video_menu)
                                    .setOnClickListener(ItemClickListener(this@CustomPlaylistHomeActivity, item, holder))
                            }
                        }

                    }
                } else {
                    (getCustomPlaylistRecyclerView().adapter as ScreenListAdapter<CustomPlaylist>).submitList(
                        data
                    )
                }
            }
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_create_playlist).setOnClickListener(SwitchClickListener(this, 28))
    }

    /**
     * A null playlist starts the field empty; otherwise the current name is prefilled. onConfirmed
     * is passed to the positive-button listener together with the text field and the playlist.
     */
    fun showRenameDialog(playlist: CustomPlaylist?, onConfirmed: ((String) -> Unit)?) {
        val rename = playlist?.playlistName ?: ""
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_enter_playlist_name, null)
        val editText = view.findViewById<EditText>(R.id.et_playlist_name).apply {
            setSingleLine()
            // The filter caps typed names at 50 characters.
            filters = arrayOf(InputFilter.LengthFilter(50))
            if (rename.isNotEmpty()) {
                // The prefill is cut to the same 50 characters so that the caret placed at its end
                // stays within the text.
                val name = rename.take(50)
                setText(name)
                setSelection(name.length)
            }
        }
        val dialogBuilder = AlertDialogBuilder(this, 0).apply {
            onShowListener = DialogFocusOnShowListener(editText, 1)
            textColor = 0x662483F2
            accentColor = view.resources.getColor(color.main)
        }.setView(view)
        // Wide layouts fix the dialog width at 288 dp instead of using the builder's own width.
        if (AppUtils.isWideLayout()) {
            (dialogBuilder as AlertDialogBuilder).width = SizeUtils.dp2px(288f)
        }
        dialogBuilder.setPositiveButton(string.app_ensure,
            DialogClickListener(
                editText,
                playlist,
                this,
                onConfirmed,
                3
            )
        ).setNegativeButton(string.app_cancel,
            EditTextConfirmListener(
                editText,
                2
            )
        ).d(
            KeyboardHidingCancelListener(
                editText,
                0
            )
        ).e(
            DismissKeyboardListener(
                editText,
                this
            )
        )
        val dialog: Dialog = dialogBuilder.a().create()
        dialog.show()
        // The watcher is added after the prefill and after show, so setting the initial name does
        // not trigger it. It receives the builder and the original name for checking later edits.
        editText.addTextChangedListener(
            NonBlankTextWatcher(
                playlist,
                dialogBuilder,
                rename
            )
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding every row recomputes thumbnail widths, which bindItem derives from orientation
        // and layout mode at bind time.
        getCustomPlaylistRecyclerView()?.adapter?.notifyDataSetChanged()
    }
}
