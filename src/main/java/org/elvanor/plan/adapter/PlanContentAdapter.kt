/*
 * Lists a plan's contents in a RecyclerView. Each entry's type decides its row: 1 and 2 are
 * article rows, and 3 is a video row filled in asynchronously. getItemViewType passes the type to
 * onCreateViewHolder, which picks the layout, and onBindViewHolder then fills the row by the same
 * type. setItems replaces the whole list and rebinds every row. Because video data arrives later,
 * each video row is tagged with its entry, and late callbacks for a row that has since been
 * rebound are ignored.
 */
package org.elvanor.plan.adapter

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.ThumbnailView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import java.util.ArrayList
import app.listener.ActionClickListener
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl
import org.elvanor.plan.R
import org.elvanor.router.model.Video
import services.VideoService
import app.tasks.TaskHolder
import thumbnails.iv_video_thumbnail
import titles.findTitleText

open class PlanContentAdapter :
    RecyclerView.Adapter<ScreenViewHolder>() {
    /**
     * A null list means zero rows. getItemViewType and onBindViewHolder dereference it with !!, so
     * they rely on getItemCount returning 0 while it is null.
     */
    @JvmField
    var items: ArrayList<PlanContentEntity>? =null
    @JvmField
    var countDownTimer: CountDownTimer? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context
    }
    /** 用户点击了 item */
    open fun onItemClick(view: View?, entity: PlanContentEntity) {
    }

    override fun onBindViewHolder(holder: ScreenViewHolder, _position: Int) {
        val position =  _position
        val item =  items!![position]
        // Entries whose type is not 1, 2 or 3 are left unbound.
        when (item.type) {
            1 -> {
                val contentItem =  item
                findTitleText(holder).text = contentItem.title
                // The first argument is 0 here and 1 for type 2. This is the only difference
                // between the listeners of the two article types.
                holder.itemView.setOnClickListener( PlanContentClickListener(
                    0,
                    holder,
                    contentItem,
                    this
                ))
            }

            2 -> {
                val contentItem =  item
                findTitleText(holder).text = contentItem.title
                holder.itemView.setOnClickListener( PlanContentClickListener(1, holder, contentItem, this))
            }

            3 -> {
                val contentItem =  item
                // Clears any listener left from a previous binding, so a recycled row can't act on
                // an old entry before this entry's video arrives.
                holder.itemView.setOnClickListener(null)
                // The tag is compared by identity (!==) in both callbacks. If the holder is
                // rebound to another entry before the fetch finishes, the stale result is dropped
                // instead of overwriting the new row.
                holder.itemView.tag = contentItem
                // With no VideoService registered, nothing more happens, and the row keeps the
                // default thumbnail set in onCreateViewHolder. Any registered service is cast to
                // VideoServiceImpl.
                TaskHolder.lookupInstance(VideoService::class.java)?.let {
                    (it as VideoServiceImpl).fetchVideo(
                            contentItem.videoId,
                            ok@{ video: Video ->
                                if (holder.itemView.tag !== contentItem) return@ok
                                findTitleText(holder).text = video.title
                                holder.iv_video_thumbnail
                                        .loadImageWithDefaults(
                                                video.thumbnailURL,
                                                org.elvanor.arch.R.drawable.ic_video_default
                                        )
                                // Only a ThumbnailView can show a duration, so other thumbnail
                                // views skip it.
                                if (holder.iv_video_thumbnail is ThumbnailView) {
                                    holder.iv_video_thumbnail
                                            .setDuration(video.duration)
                                }
                                // The row only becomes clickable after the video has loaded.
                                holder.itemView.setOnClickListener(
                                        ActionClickListener(
                                                contentItem,
                                                video,
                                                holder,
                                                this@PlanContentAdapter,
                                                6
                                        )
                                )
                            },
                            fail@{ _: Int ->
                                if (holder.itemView.tag !== contentItem) return@fail
                                // On failure the row is reset to the default thumbnail, an empty
                                // duration and the video_play_failed text.
                                holder.iv_video_thumbnail
                                        .loadImageWithDefaults(
                                                null,
                                                org.elvanor.arch.R.drawable.ic_video_default
                                        )
                                if (holder.iv_video_thumbnail is ThumbnailView) {
                                    holder.iv_video_thumbnail
                                            .setDuration("")
                                }
                                findTitleText(holder)
                                        .setText(
                                                Utils.getApp()
                                                        .getString(org.elvanor.arch.R.string.video_play_failed)
                                        )
                            }
                    )
                }
            }
        }
    }

    /**
     * Types 1 and 2 use the same article layout, type 3 uses the video layout, and any other type
     * gets a plain ScreenViewHolder(parent).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        val holder: ScreenViewHolder
        when (viewType) {
            1, 2 -> {
                if (viewType == 1) {
                    holder =
                            ScreenViewHolder(
                                    d0_2.K(
                                            parent,
                                            R.layout.item_plan_detail_article,
                                            false
                                    )
                            )
                } else {
                    holder =
                            ScreenViewHolder(
                                    d0_2.K(
                                            parent,
                                            R.layout.item_plan_detail_article,
                                            false
                                    )
                            )
                }
            }

            3 -> {
                holder =
                        ScreenViewHolder(
                                d0_2.K(
                                parent,
                                        R.layout.item_plan_detail_video,
                                        false
                                )
                        )
                // Sets the default thumbnail at creation, so a new video row shows it until its
                // fetch succeeds or fails.
                holder.iv_video_thumbnail
                        .loadImageWithDefaults(null, org.elvanor.arch.R.drawable.ic_video_default)
            }

            else -> holder =  ScreenViewHolder(parent)
        }
        return holder
    }

    /** The rows as the item clicks read them. */
    val mData: ArrayList<PlanContentEntity>? get() = items

    /** A day's contents given as a plain list; they are kept as a list of this adapter's own. */
    fun setItems(items: List<PlanContentEntity>?) = setItems(items?.let { ArrayList(it) })

    /**
     * Keeps the given list itself, not a copy. The List overload above copies into a new ArrayList
     * before calling this. notifyDataSetChanged rebinds all rows.
     */
    open fun setItems(items: ArrayList<PlanContentEntity>?) {
        this.items = items
        notifyDataSetChanged()
    }

    final override fun getItemCount(): Int {
        return if (items == null) {
            0
        } else {
            items!!.size
        }
    }

    /**
     * The entry's type is used directly as the view type. Any value other than 1, 2 or 3 gets the
     * bare holder and no binding.
     */
    final override fun getItemViewType(position: Int): Int {
        return items!![position].type
    }
}
