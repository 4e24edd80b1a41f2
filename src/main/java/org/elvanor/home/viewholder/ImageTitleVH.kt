/*
 * Binds a home-page section that shows either a HomeTwentyTruthsModel or a HomeContinuedModel list
 * in one shared RecyclerView. bind first sets spacing and creates the adapter and snap helper
 * once. It then picks span count and orientation from the model type and from whether the device
 * is a tablet, and submits that model's list. The inner adapter chooses one of two item layouts
 * from each entry's class and sizes items from the screen width. It loads thumbnails from the base
 * picture address plus truthsImageDir or continuedImageDir, which are read each time an item is
 * bound, and attaches click listeners that carry this holder.
 */
package org.elvanor.home.viewholder

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import api.basePic
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.events.InstrumentUtils
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.drawable
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.BaseItemModel
import org.elvanor.arch.api.model.HomeContinuedModel
import org.elvanor.arch.api.model.HomeTwentyTruthsModel
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.home.R
import viewaccessors.getModeTitleView
import viewaccessors.rv_list
import viewaccessors.tv_read_more

class ImageTitleVH(itemView: View) : BaseHomeViewHolder(itemView) {

  @JvmField
  var truthsImageDir: String? = null
  @JvmField
  var continuedImageDir: String? = null
  @JvmField
  var storyDir: String? = null

  // The home page's article and css paths, set before bind.
  var article: String = ""
  var cssUrl: String = ""

  override fun bind(model: BaseCategoryModel?) {

    d0_2.E(tv_read_more, true)

    if (AppUtils.isTablet()) {
      val layoutManager = rv_list.layoutManager as? GridLayoutManager
    } else {
      // On phones 8dp of spacing, converted to pixels, is applied to the list.
      rv_list.run {
        val space = SizeUtils.dp2px(8f)
        d0_2.q0(space,this)
      }

    }

    // A null model stops after the spacing steps and leaves the adapter and its list as they were.
    if (model == null) {
      return
    }

    // The adapter and snap helper are created on the first bind only. On rebinds the existing
    // adapter is kept, and a DispatchRunnable is posted after 300 ms.
    if (rv_list.adapter == null) {
      rv_list.run {
        adapter = ImageTitleAdapter()
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.snapToPadding = true
        snapHelper.attachToRecyclerView(this)
        tag = snapHelper
      }
    } else {
      Handler().postDelayed(DispatchRunnable(this, 5), 300)
    }

    // A model of any other type sets no title, layout or list, but the notify call at the end
    // still runs.
    when (model) {
      is HomeTwentyTruthsModel -> {
        getModeTitleView().text = model.title
        // In a horizontal grid the span count is the number of rows, so tablets allow up to 3 rows
        // and phones 4. For example, two items on a phone give 2 rows, and an empty list gives 0,
        // which the checks below raise to 1.
        val maxSpanCount = if (AppUtils.isTablet()) 3 else 4
        // no more spans than items, and at least one
        val okSpanCount = if (maxSpanCount > model.list.size) {
          model.list.size
        } else {
          maxSpanCount
        }
        // An existing GridLayoutManager is reconfigured in place instead of being replaced.
        if (rv_list.layoutManager !is GridLayoutManager) {
          rv_list.run {
            layoutManager =
              GridLayoutManager(context, if (okSpanCount >= 1) okSpanCount else 1, RecyclerView.HORIZONTAL, false)
          }
        } else {
          val layoutManager = rv_list.layoutManager as GridLayoutManager
          layoutManager.spanCount = if (okSpanCount >= 1) okSpanCount else 1
          layoutManager.orientation = RecyclerView.HORIZONTAL
        }
        (rv_list.adapter as ImageTitleAdapter).submitList(
            model.list
        )
      }
      is HomeContinuedModel -> {
        getModeTitleView().text = model.title
        // Tablets get a vertical grid of 3 columns. Phones get a horizontal grid with 2 rows when
        // there are more than 6 items, otherwise 1 row. For example, 7 items on a phone fill
        // columns of two, giving rows of 4 and 3.
        val spanCount = when {
          AppUtils.isTablet() -> 3
          model.list.size > 6 -> 2
          else -> 1
        }
        if (rv_list.layoutManager !is GridLayoutManager) {
          rv_list.run {
            layoutManager = GridLayoutManager(
              context,
                spanCount,
                if (AppUtils.isTablet()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
                false
            )
          }
        } else {
          val layoutManager = rv_list.layoutManager as GridLayoutManager
          layoutManager.spanCount = spanCount
          layoutManager.orientation = if (AppUtils.isTablet()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        }
        (rv_list.adapter as ImageTitleAdapter).submitList(
          model.list
        )
      }
    }
    rv_list.adapter!!.notifyDataSetChanged()
  }

  /**
   * One adapter serves both list types. Items are held as BaseItemModel, and the view type comes
   * from each item's concrete class.
   */
  inner class ImageTitleAdapter : ScreenListAdapter<BaseItemModel>(0) {

    /**
     * These two values are returned by getItemViewType and matched again in onCreateViewHolder.
     */
    @JvmField
    val lrViewType = 3
    @JvmField
    val tbViewType = 4

    override fun getItemLayoutId(): Int = 0

    /**
     * Binding goes straight to bindItem with the item cast to BaseItemModel.
     */
    override fun onBindViewHolder(
      holder: ScreenViewHolder,
      position: Int
    ) {
      bindItem(holder, getItem(position) as BaseItemModel)
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): ScreenViewHolder {
      // Any view type other than lrViewType gets the tb layout.
      val layoutId =
          if (viewType == lrViewType) R.layout.item_image_title_lr else R.layout.item_image_title_tb
      val itemView = d0_2.K(parent, layoutId, false)
      val viewHolder = ScreenViewHolder(itemView)
      // On tablets the tb items and their thumbnails fill the parent's width, so they fill the
      // cells of the 3-column vertical grid. The lr items are sized later, in bindItem.
      if (AppUtils.isTablet() && viewType != lrViewType) {
        val itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
        viewHolder.itemView.layoutParams.width = itemWidth
        itemView.findViewById<CustomThumbnailView>(R.id.iv_video_thumbnail).layoutParams.width =
            itemWidth
      }
      return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
      // Twenty-truths entries use the lr layout, and every other item, including continued
      // entries, uses tb.
      return if (getItem(position) is HomeTwentyTruthsModel.ListBean) lrViewType else tbViewType
    }

    override fun bindItem(holder: ScreenViewHolder?, item: BaseItemModel) {
      holder?.run {
        if (item is HomeTwentyTruthsModel.ListBean) {
          // The thumbnail is square, with side 0.13, 0.16 or 0.23 of ScreenUtils.getScreenWidth(). If ScreenUtils.getScreenWidth() is 1000
          // on a phone, that gives a 230 square and an item width of 580 + SizeUtils.dp2px(32f).
          val size = InstrumentUtils.findThumbnailView(this).layoutParams
          val width = if (AppUtils.isTablet()) {
            if (ScreenUtils.isLandscape()) {
              ScreenUtils.getScreenWidth() * 0.13f
            } else {
              ScreenUtils.getScreenWidth() * 0.16f
            }
          } else {
            ScreenUtils.getScreenWidth() * 0.23f
          }
          // Width and height get the same pixel value, so the thumbnail stays square, and the same
          // size is requested from loadImage.
          size.width = width.toInt()
          size.height = width.toInt()
          InstrumentUtils.findThumbnailView(this).layoutParams = size
          // The image path joins the base picture address, truthsImageDir, the ld/ folder and the
          // item's image.
          InstrumentUtils.findThumbnailView(this).loadImage(
              ApiService.instance.basePic + this@ImageTitleVH.truthsImageDir + "ld/" + item.image,
              drawable.bg_continued_white,
              width.toInt(),
              width.toInt(),
              true
          )
          itemView.findViewById<TextView>(R.id.tv_title).run {
            text = item.title
          }
          // The click listener is given 0 for twenty-truths entries and 1 for continued entries.
          itemView.setOnClickListener(ImageTitleClickListener(item, this@ImageTitleVH, 0))
          // On tablets the item width is 0.32 of the screen width in landscape or 0.4 in portrait,
          // plus 40dp. For example, a 2000px landscape screen gives 640px plus 40dp.
          if (AppUtils.isTablet()) {
            if (ScreenUtils.isLandscape()) {
              itemView.layoutParams.width =
                (ScreenUtils.getScreenWidth() * 0.32f).toInt() + SizeUtils.dp2px(40f)
            } else {
              itemView.layoutParams.width =
                (ScreenUtils.getScreenWidth() * 0.4f).toInt() + SizeUtils.dp2px(40f)
            }
          } else {
            itemView.layoutParams.width =
              (ScreenUtils.getScreenWidth() * 0.58).toInt() + SizeUtils.dp2px(32f)
          }
        } else if (item is HomeContinuedModel.ListBean) {
          // On tablet, the width is one third of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(144f). On phone it is a
          // fixed SizeUtils.dp2px(217f).
          val layoutWidth = if (AppUtils.isTablet()) {
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(144f)) / 3
          } else {
            SizeUtils.dp2px(217f)
          }
          itemView.findViewById<TextView>(R.id.tv_title).run {
            text = item.storyTitle
          }
          // The image is requested at layoutWidth wide and layoutWidth times 123/217 high, with
          // integer division. For example, a width of 651px gives 651*123/217 = 369px.
          InstrumentUtils.findThumbnailView(this).loadImage(
              ApiService.instance.basePic + continuedImageDir + "ld/" + item.storyImage,
              drawable.bg_continued_white,
              layoutWidth,
              layoutWidth * 123 / 217,
              true
          )
          // This listener is given 1 so it can be told apart from the twenty-truths listener,
          // which is given 0.
          itemView.setOnClickListener(ImageTitleClickListener(item, this@ImageTitleVH, 1))
          // On tablets the item fills its grid cell. On phones the item keeps the width from its
          // layout, and layoutWidth only sizes the image request.
          if (AppUtils.isTablet()) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
          }
        }
      }
    }
  }

  companion object {
    const val defaultType = 0
  }
}
