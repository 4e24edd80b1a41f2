/*
 * Shows a player screen's list: an optional header row for the playing video (title, view count,
 * date, expandable description, share and add buttons) followed by rows of further videos.
 * setVideo stores the video, builds the playlist helper and redraws row 0, and from then on
 * getHeaderLayoutId returns a layout, so the header row exists. listShown hides or restores the
 * rows below the header by changing what getItemCount reports and sending matching remove or
 * insert notifications. onBindHeader reads listShown and descriptionExpanded on every bind, so a
 * rebind always matches the stored state.
 */
package org.elvanor.video.player

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.measurement.internal.a_2
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.lorsavan.sharedialog.ShareBottomDialog
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.EllipsizeLayoutListener
import org.elvanor.router.model.Video
import org.elvanor.video.R
import org.elvanor.video.VideoClickListener
import org.elvanor.video.helper.AddToSheetHolder
import app.tasks.TaskHolder
import services.MoreService
import app.util.CommonUtils
import org.elvanor.arch.R as ArchR
import org.elvanor.home.R as HomeR

/**
 * upNextStr is written into the header's next-play text on every header bind; hideHeader keeps the
 * header away even while a video is set.
 */
open class NextPlayAdapter(
  private val upNextStr: String = a_2.g(ArchR.string.video_next_play, "activityOrAppContext.getString(resId)"),
  internal val hideHeader: Boolean = false,
) : FastScreenListAdapter<Video>(null) {
  /**
   * onBindHeader dereferences this with !!, which holds because getHeaderLayoutId returns no
   * layout while it is null.
   */
  var video: Video? = null
  /**
   * Reset to false by setVideo and read on each header bind to pick the flipper child and to
   * expand or collapse the description.
   */
  private var descriptionExpanded = false
  private var addToSheetHolder: AddToSheetHolder? = null

  /**
   * The players' form: [smallImage] lists (the side list) show no video header; [title] replaces
   * the "up next" label; [type] tells the list kind (1 recommended, 2 its side list).
   */
  constructor(smallImage: Boolean, title: String = "", type: Int = 0, nextPlayPrompt: String? = null) : this(
    nextPlayPrompt ?: title.ifEmpty { a_2.g(ArchR.string.video_next_play, "activityOrAppContext.getString(resId)") },
    smallImage,
  )

  /** The "up next" label. */
  val mInternalText: String get() = upNextStr

  /** Shows or hides the list below the header. */
  fun setNextPlayEnabled(enabled: Boolean) = showNextPlay(enabled)

  /** A single video: [video] in the header and no list below it. */
  fun setSingleVideo(video: Video, fragment: BottomFragment) {
    setVideo(video, fragment)
    // An empty list leaves the header as the only row, unless hideHeader is true.
    submitList(ArrayList())
  }

  /** The playing video (the header's). */
  val selectedVideo: Video? get() = video

  /** Adds the playing video to a playlist; made when a video is set. */
  val videoAddToHelper: AddToSheetHolder? get() = addToSheetHolder

  /**
   * The setter only stores the flag and sends no notification, so the change appears on the next
   * header bind.
   */
  var descExpanded: Boolean
    get() = descriptionExpanded
    set(value) {
      descriptionExpanded = value
    }

  /** The menu dialog that a row opened, closed when the screen turns. */
  var menuDialog: android.app.Dialog? = null

  /** The row whose menu is open on a tablet, and the view it is anchored to. */
  var currentItem: Video? = null
  var searchView: View? = null

  /** Shows or hides the list below the header. */
  fun showNextPlay(enabled: Boolean) {
    listShown = enabled
  }

  /**
   * The list is copied before it is submitted.
   */
  fun setVideos(videos: List<Video>) = submitList(ArrayList(videos))
  var shareDialog: ShareBottomDialog? = null
  private var headerView: ViewGroup? = null
  var listShown = true
    set(value) {
      if (field == value) {
        return
      }
      // Only an already bound header is updated here; a header bound later takes the same state in
      // onBindHeader.
      headerView?.let {
        if (value) {
          // show header "up next"
          d0_2.w0(CommonUtils.findNextPlayText(it))
          d0_2.p0(0, CommonUtils.findChatLayout(it))
        } else {
          d0_2.E(CommonUtils.findNextPlayText(it), true)
          d0_2.p0(SizeUtils.dp2px(56.0f), CommonUtils.findChatLayout(it))
        }
      }
      if (value) {
        // The rows come back below the header, if there is one. Example: a header and 10 videos
        // give 10 rows inserted starting at 1.
        notifyItemRangeInserted(itemCount, super.getItemCount() - itemCount)
      } else {
        // Row 0 is kept and every row after it is removed; with a header and 10 videos, itemCount
        // is 11 and rows 1 to 10 are removed.
        if (itemCount > 1) {
          notifyItemRangeRemoved(1, itemCount - 1)
        }
      }
      // The field changes only after the notifications, so itemCount above still reports the old
      // count, for example 1 (the header alone) when showing the list again.
      field = value
    }

  /**
   * getItemCount also checks this for null to decide whether the header counts as a row while the
   * list is hidden.
   */
  final override fun getHeaderLayoutId() =
    // only show header if video set
    if (hideHeader || video == null) null
    else R.layout.item_player_video_header

  /**
   * Large screens use the thumbnail-title row layout; every other case falls through the elvis to
   * item_video_tb.
   */
  override fun getItemLayoutId() =
    (if (AppUtils.isLargeScreen()) HomeR.layout.item_thumbnail_title else null)
      ?: HomeR.layout.item_video_tb

  override fun onBindHeader(holder: ScreenViewHolder) {
    val itemView = holder.itemView
    // Kept so the listShown setter can restyle this header without waiting for a rebind.
    headerView = itemView as ViewGroup
    val upNextText = CommonUtils.findNextPlayText(itemView)
    upNextText.text = upNextStr
    // The same two branches as the listShown setter, so a fresh bind and a later toggle give the
    // same layout.
    if (listShown) {
      d0_2.w0(CommonUtils.findNextPlayText(itemView))
      d0_2.p0(0, CommonUtils.findChatLayout(itemView))
    } else {
      d0_2.E(CommonUtils.findNextPlayText(itemView), true)
      d0_2.p0(SizeUtils.dp2px(56.0f), CommonUtils.findChatLayout(itemView))
    }

    // Chat is observed only when ActivityUtils.getTopActivity() is a LifecycleOwner and a MoreService instance is found.
    if (ActivityUtils.getTopActivity() is LifecycleOwner) {
      TaskHolder.lookupInstance(MoreService::class.java)?.apply {
        val lifecycleOwner = ActivityUtils.getTopActivity() as LifecycleOwner
        val layout = CommonUtils.findChatLayout(itemView)
        val dividerChat = itemView.findViewById<View>(R.id.divider_chat)
        observeChat(lifecycleOwner, layout, dividerChat, null)
      }
    }
    // The share icon and the title row get the same listener type, given this header view and
    // adapter, and differ only in the last argument, 0 or 1.
    itemView.findViewById<ImageView>(R.id.iv_share).setOnClickListener(NextPlayItemClickListener(itemView, this, 0))

    itemView.findViewById<LinearLayout>(R.id.ll_video_title).setOnClickListener(NextPlayItemClickListener(itemView, this, 1))

    val tvVideoTitle = itemView.findViewById<TextView>(R.id.tv_video_title)
    tvVideoTitle.text = video!!.title
    // The date's spacing uses dp16_12_x when there is no view count and dp12_16_x when there is
    // one.
    if (video!!.viewCount.isNullOrEmpty()) {
      d0_2.E(itemView.findViewById<TextView>(R.id.tv_video_count), true)
      d0_2.l0(Utils.getApp().resources.getDimension(ArchR.dimen.dp16_12_x).toInt(), CommonUtils.findPublishDateText(itemView))
    } else {
      d0_2.l0(Utils.getApp().resources.getDimension(ArchR.dimen.dp12_16_x).toInt(), CommonUtils.findPublishDateText(itemView))
      itemView.findViewById<TextView>(R.id.tv_video_count).apply {
        text = video!!.viewCount
        d0_2.w0(this)
      }
    }
    CommonUtils.findPublishDateText(itemView).text = video!!.publishedDate
    // The trim sends a description made only of whitespace down the same branch as a null or empty
    // one.
    if (video!!.description?.trim().isNullOrEmpty()) {
      d0_2.E(CommonUtils.findDescriptionFlipper(itemView), true)
      d0_2.E(CommonUtils.findRotateButton(itemView), true)
      d0_2.E(itemView.findViewById<View>(R.id.divider_description), true)
      d0_2.q0(
        Utils.getApp().resources.getDimension(ArchR.dimen.dp16_12_x).toInt(),
        itemView.findViewById<LinearLayout>(R.id.ll_video_title),
      )
    } else {
      d0_2.w0(CommonUtils.findDescriptionFlipper(itemView))
      d0_2.w0(CommonUtils.findRotateButton(itemView))
      d0_2.w0(itemView.findViewById<View>(R.id.divider_description))
      itemView.findViewById<LinearLayout>(R.id.ll_video_title)
        .setPaddingRelative(Utils.getApp().resources.getDimension(ArchR.dimen.dp16_12_x).toInt(), 0, 0, 0)
    }

    // The same formatted text goes to the collapsed view and to the full view that the flipper
    // switches to.
    val description = AppUtils.formatDescription(video!!.description)
    CommonUtils.findVideoDescription(itemView).apply {
      text = description
    }
    itemView.findViewById<TextView>(R.id.tv_video_description_full).apply {
      text = description
    }

    // Child 1 is the expanded state and child 0 the collapsed one, matching the animation
    // listeners below.
    if (descriptionExpanded) {
      CommonUtils.findDescriptionFlipper(itemView).displayedChild = 1
    } else {
      CommonUtils.findDescriptionFlipper(itemView).displayedChild = 0
    }
    CommonUtils.findVideoDescription(itemView).setStarExpandAnimListener {
      CommonUtils.findDescriptionFlipper(itemView).displayedChild = 1
    }

    // After an animation that leaves the view collapsed, the flipper returns to child 0 and the
    // full text is reset with an ellipsize listener capped at 3 lines on large screens and 5
    // otherwise.
    CommonUtils.findVideoDescription(itemView).setAnimEndListener {
      if (CommonUtils.findVideoDescription(itemView).isExpanded.not()) {
        CommonUtils.findDescriptionFlipper(itemView).displayedChild = 0
        val tvVideoDescriptionFull = itemView.findViewById<TextView>(R.id.tv_video_description_full)
        val maxlines = if (AppUtils.isLargeScreen()) 3 else 5
        tvVideoDescriptionFull?.run {
          text = description
          viewTreeObserver.addOnGlobalLayoutListener(EllipsizeLayoutListener(this, maxlines, description))
        }
      }
    }
    // Runs the end listener once on bind, so the full text is set up before any animation has run.
    CommonUtils.findVideoDescription(itemView).animEndListener?.invoke()
    if (descriptionExpanded) {
      CommonUtils.findVideoDescription(itemView).expand()
    } else {
      CommonUtils.findVideoDescription(itemView).collapse()
    }
    CommonUtils.findRotateButton(itemView).setExpand(descriptionExpanded)
    itemView.findViewById<ImageView>(R.id.iv_add).setOnClickListener(VideoClickListener(this, 5))
  }

  /**
   * With the list hidden and either hideHeader set or no video, the adapter reports zero rows.
   */
  final override fun getItemCount() =
    // if list not shown, only the header is counted
    if (listShown) super.getItemCount() else if (getHeaderLayoutId() != null) 1 else 0

  override fun bindItem(
    holder: ScreenViewHolder?,
    item: Video,
  ) {
    val thumbnailView = holder!!.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
    thumbnailView.loadImageWithDefaults(
      item.thumbnailURL ?: "",
      defaultImageRes = ArchR.drawable.ic_video_default,
      matchParent = true,
    )
    thumbnailView.duration = item.duration
    holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title

    // Rows use the two-argument listener form, given this adapter and the holder.
    holder.itemView.setOnClickListener(NextPlayItemClickListener(this, holder))
  }

  fun setVideo(video: Video, fragment: BottomFragment) {
    // A new helper is made on every call; requireActivity throws if the fragment is not attached
    // to an activity.
    addToSheetHolder = AddToSheetHolder(fragment.requireActivity(), fragment)
    this.video = video
    descriptionExpanded = false
    // Position 0 is the header, so this rebinds it with the new video and a collapsed description.
    notifyItemChanged(0)
  }
}
