/*
 * Binds a home-page section that shows a title, a horizontal row of at most six quiz entries that
 * snaps to the start, and a read-more link. bind casts the model, stores its category, sets the
 * title and the list spacing, and then sets up the list. It creates the adapter and snap helper
 * only the first time and reuses them when the recycled holder is bound again. Each row item shows
 * a tag, a plural count and an article title, and gives its click listeners the item and this
 * holder.
 */
package org.elvanor.home.viewholder

import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.listeners.SwitchClickListener
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.plurals
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.home.R
import viewaccessors.getModeTitleView
import viewaccessors.rv_list
import viewaccessors.tv_read_more

class GospelQuizVH(itemView: View) : BaseHomeViewHolder(itemView) {

  lateinit var category: String

  @JvmField
  var subCategory: String? = null

  /** The home page's article path, set before bind. */
  var label: String = ""

  override fun bind(model: BaseCategoryModel?) {

    // The cast throws for null or for any other model type, so this holder must only be given a
    // HomeNormalModel.
    model as HomeNormalModel
    category = model.category

    getModeTitleView().text = model.title

    rv_list.let { rv ->

      val margin = SizeUtils.dp2px(if (AppUtils.isPhone()) 8f else 40f)
      // The spacing is 8dp on phones and 40dp otherwise, converted to pixels before it reaches the
      // list.
      d0_2.q0(margin, rv)
    }

    // The adapter and snap helper are built only on the first bind, and the helper is kept in the
    // list's tag. On later binds the existing adapter is reused, and a DispatchRunnable is posted
    // 300 ms later on the current thread's looper.
    if (rv_list.adapter == null) {
      rv_list.run {
        adapter = HomeGospelQuizAdapter()
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.snapToPadding = true
        snapHelper.attachToRecyclerView(this)
        tag = snapHelper
      }
    } else {
      Handler().postDelayed(DispatchRunnable(this, 4), 300)
    }

    // A one-span horizontal GridLayoutManager lays the items out as a single row. An existing
    // manager is reconfigured rather than replaced.
    if (rv_list.layoutManager !is GridLayoutManager) {
      rv_list.run {
        layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
      }
    } else {
      val layoutManager = rv_list.layoutManager as GridLayoutManager
      layoutManager.spanCount = 1
      layoutManager.orientation = RecyclerView.HORIZONTAL
    }

    (rv_list.adapter as HomeGospelQuizAdapter).submitList(model.list.take(6))

    // The read-more listener gets the whole model, while the row above shows only its first six
    // entries.
    tv_read_more.setOnClickListener(
        SwitchClickListener(model, 26)
    )
  }

  inner class HomeGospelQuizAdapter :
      FastScreenListAdapter<HomeNormalModel.ListBean>(null) {

    override fun getItemLayoutId(): Int = R.layout.item_home_gospel_quiz

    override fun bindItem(holder: ScreenViewHolder?, item: HomeNormalModel.ListBean) {

      holder?.run {
        // The tag and title views each get a GospelQuizClickListener holding the item and this
        // outer holder, with 1 for the tag and 0 for the title.
        itemView.findViewById<AppCompatTextView>(R.id.tv_tag).text = item.tag
        itemView.findViewById<AppCompatTextView>(R.id.tv_count).text =
          AppUtils.getQuantityString(plurals.home_qa_count, item.count)
        // A missing article shows an empty title instead of failing.
        val title = item.article?.title ?: ""
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = title
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).setOnClickListener(GospelQuizClickListener(item, this@GospelQuizVH, 0))
        itemView.findViewById<AppCompatTextView>(R.id.tv_tag).setOnClickListener(GospelQuizClickListener(item, this@GospelQuizVH, 1))
      }
    }
  }

  companion object {
    const val defaultType = 0
  }
}
