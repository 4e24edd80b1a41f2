/*
 * Shows a list of hotline entries in a grid, each with a country flag, a country name and its
 * phone numbers, laid out differently on pads and phones. The first resume requests the hotlines
 * once, guarded by dataLoaded. The result is then reordered, the grid's span setup is chosen, and
 * a new GospelHotlineAdapter is installed with the list. The adapter reads flagBase, which the
 * response sets before the adapter exists, to build each flag image path. Rows with more than one
 * number make each number its own tappable view, while other rows make the whole row tappable.
 */
package org.elvanor.more

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.GospelhotlineModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.base.BaseFragment
import views.findFragmentLoadingLayout
import views.findPhoneLayout
import views.findRecyclerView

class GospelHotlineFragment : BaseFragment() {

    /**
     * Assigned only inside onFinish. The span lookup reads spanCount from it, so it must be set
     * before that lookup runs.
     */
    lateinit var layoutManager: GridLayoutManager
    /**
     * Set to true before the request starts, so later resumes don't ask again. It stays true after
     * an error, so only loadData clears it.
     */
    private var dataLoaded = false
    /**
     * Empty until the response arrives. The adapter is created after this is set, so every bind
     * sees the loaded value.
     */
    private var flagBase = ""

    override fun getLayoutResId() = R.layout.fragment_gospel_hotline

    /**
     * On pads, every visible row and the footer are rebound, so onBindFooter can re-choose its
     * sizing for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isPad())
            findRecyclerView()?.adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        findFragmentLoadingLayout()?.j()
        // Hands the fragment to the retry listener, which can bring the request back through
        // loadData.
        findFragmentLoadingLayout()?.setButtonRetryClickListener(HotlineClickListener(0, this))
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            com.bumptech.glide.e.O {
                // The API call runs inside a suspend block; onFinish receives its response as it.
                loader = suspend { ApiClient.apiService.getGospelHotlines() }
                // The list is reordered in place, and that same list object is then submitted to
                // the adapter. Within each group the original order is kept: entries [A(1), B(2),
                // C(0), D(2)] become [B, D, A, C].
                onFinish = {
                    flagBase = it.result.flagBase
                    findFragmentLoadingLayout()?.h()
                    val listContainsPhoneNumber =
                        arrayListOf<GospelhotlineModel.ListBean>()
                    val listNoPhoneNumber =
                        arrayListOf<GospelhotlineModel.ListBean>()
                    //两个号码的排在前面
                    for (item in it.result.list)
                        if (item.phone.size == 2)
                            listContainsPhoneNumber.add(item)
                        else
                            listNoPhoneNumber.add(item)
                    it.result.list.clear()
                    it.result.list.addAll(listContainsPhoneNumber)
                    it.result.list.addAll(listNoPhoneNumber)
                    val noticePosition = it.result.list.size
                    layoutManager = findRecyclerView()?.layoutManager as GridLayoutManager
                    if (AppUtils.isPad()) {
                        //底部提示占满一行
                        (findRecyclerView()?.layoutManager as GridLayoutManager).spanSizeLookup =
                            object : GridLayoutManager.SpanSizeLookup() {
                                // Items fill positions 0 to size-1, so position size is the
                                // footer. With 5 items, positions 0 to 4 take one span each and
                                // position 5 takes the whole row.
                                override fun getSpanSize(position: Int) =
                                    if (position == noticePosition)
                                        layoutManager.spanCount
                                    else
                                        1
                            }
                    } else
                        (findRecyclerView()?.layoutManager as GridLayoutManager).spanCount = 1
                    findRecyclerView()?.adapter =
                        GospelHotlineAdapter().also { adapter -> adapter.submitList(it.result.list) }
                }
                // The loading layout is given to showLoadingOrError. dataLoaded stays true, so a
                // retry has to go through loadData.
                onError = { _, _ -> findFragmentLoadingLayout()?.let { showLoadingOrError(it) } }
            }
        }
    }

    /** The retry button asks for the hotlines again, as the first resume did. */
    fun loadData() {
        // Clearing the flag is what lets the guarded block in onResume run again. That call also
        // runs super.onResume a second time.
        dataLoaded = false
        onResume()
    }

    override fun initData() {

    }

    /**
     * Declared inner so it can read flagBase and pass the fragment to the click listeners.
     */
    inner class GospelHotlineAdapter :
        ScreenListAdapter<GospelhotlineModel.ListBean>(0) {

        //    获取item上下文的selectableItemBackground属性，并获取它的Drawable对象
        private val itemBackground =
            d0_2.F0(android.R.attr.selectableItemBackground)

        /**
         * Supplies the footer row that the span lookup in onResume treats as position list.size.
         */
        override fun getFooterLayoutId(): Int? = R.layout.contactus_list_notice

        override fun getItemLayoutId() = R.layout.item_hotline
        override fun bindItem(holder: ScreenViewHolder?, item: GospelhotlineModel.ListBean) {
            val data = item
            // Fails at once if the holder is null, so the code below can use it without null
            // checks.
            holder!!
            if (AppUtils.isPad()) {
                (holder.findPhoneLayout().layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        // On pads the numbers sit under the flag image and line up with the
                        // parent's start edge; 0 is the parent id in ConstraintLayout.
                        topToBottom = holder.itemView.findViewById<ImageView>(R.id.iv_country).id
                        startToStart = 0
                    }

                (holder.itemView.findViewById<View>(R.id.line).layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        // Pins the separator line to both parent edges, so it spans the whole row
                        // on pads.
                        startToStart = 0
                        endToEnd = 0
                    }
            }

            //设置国旗图片
            AppUtils.load(
                holder.itemView.findViewById<ImageView>(R.id.iv_country),
                "https://appserver.example" + flagBase + data.country + ".png",
                R.drawable.ic_country_default
            )
            //设置国家名称
            holder.itemView.findViewById<TextView>(R.id.tv_country).text = data.name

            //设置分割符
            if (AppUtils.isPad())
                // Pads draw only a leading divider. Phones also draw dividers between the numbers.
                holder.findPhoneLayout().showDividers =
                    LinearLayout.SHOW_DIVIDER_BEGINNING
            else
                holder.findPhoneLayout().showDividers =
                    LinearLayout.SHOW_DIVIDER_BEGINNING.or(
                        LinearLayout.SHOW_DIVIDER_MIDDLE
                    )

            //设置点击
            if (data.phone.size > 1) { // 两个号码点击
                // The holder may be recycled from a one-number row, so the row's ripple and click
                // handler are cleared here. Taps then reach only the number views.
                holder.itemView.background = null
                holder.itemView.setOnClickListener(null)
                // Children are rebuilt on each bind because a recycled holder may carry a
                // different number of phone views.
                holder.findPhoneLayout().removeAllViews()
                for (i in 0 until data.phone.size) {
                    holder.findPhoneLayout().addView(
                        ActivityUtils.getTopActivity().layoutInflater
                            .inflate(R.layout.item_hotline_phone, null, false),
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                // After the rebuild there is one child per number, so i is always a valid index
                // into data.phone.
                for (i in 0 until holder.findPhoneLayout().childCount) {
                    // Each inflated phone view is expected to hold a TextView as its second child;
                    // the cast fails otherwise.
                    val item = holder.findPhoneLayout().getChildAt(i) as ViewGroup
                    (item.getChildAt(1) as TextView)
                        .apply {
                            text = data.phone[i]
                            // Numbers always read left to right. In RTL layouts they are aligned
                            // to the right edge.
                            textDirection = View.TEXT_DIRECTION_LTR
                            textAlignment =
                                if (AppUtils.isRtl())
                                    View.TEXT_ALIGNMENT_TEXT_END
                                else
                                    View.TEXT_ALIGNMENT_TEXT_START
                        }
                    // The ! assertion throws if the drawable has no constant state. newDrawable
                    // gives each view its own instance, because one Drawable can't serve several
                    // views at once.
                    item.background = itemBackground.constantState!!.newDrawable()
                    item.setOnClickListener(
                        MoreClickListener(
                            3,
                            this@GospelHotlineFragment,
                            data.phone[i]
                        )
                    )
                }
            } else { // 一个号码点击，点击一整栏
                // This branch covers zero or one number, so there is at most one child. With no
                // numbers, none is added.
                holder.findPhoneLayout().removeAllViews()
                for (i in 0 until data.phone.size) {
                    holder.findPhoneLayout().addView(
                        ActivityUtils.getTopActivity().layoutInflater
                            .inflate(R.layout.item_hotline_phone, null, false),
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                holder.findPhoneLayout().let { parent ->
                    if (parent.childCount > 0) {
                        var i = 0
                        // Every child shows data.phone[0]. That is correct only because this
                        // branch never creates more than one child.
                        while (true) {
                            val item = parent.getChildAt(i) as ViewGroup
                            (item.getChildAt(1) as TextView)
                                .apply {
                                    text = data.phone[0]
                                    textDirection = View.TEXT_DIRECTION_LTR
                                    textAlignment =
                                        if (AppUtils.isRtl())
                                            View.TEXT_ALIGNMENT_TEXT_END
                                        else
                                            View.TEXT_ALIGNMENT_TEXT_START
                                }
                            // The inner view has its background, click handler and clickability
                            // removed, so a tap falls through to the row handler set below.
                            item.background = null
                            item.setOnClickListener(null)
                            item.isClickable = false
                            if (++i >= parent.childCount)
                                break
                        }
                    }
                }

                //设置点击事件
                holder.itemView.setOnClickListener(
                    MoreClickListener(
                        4,
                        this@GospelHotlineFragment,
                        data
                    )
                )
                // A recycled multi-number row arrives with a null background, so the ripple is
                // restored here.
                holder.itemView.background = itemBackground.constantState!!.newDrawable()

            }

            //设置padding
            val padding =
                Utils.getApp().resources.getDimension(org.elvanor.arch.R.dimen.dp16_12_x).toInt()
            // Horizontal padding comes from a dimension resource; the top is a fixed 16dp and the
            // bottom is zero.
            holder.itemView.setPadding(
                padding,
                SizeUtils.dp2px(16f),
                padding,
                0
            )
        }

        /**
         * Runs on each footer bind, including the full rebind after a pad configuration change.
         * This lets the branch below follow the current orientation.
         */
        override fun onBindFooter(holder: ScreenViewHolder) {
            holder.itemView.setOnClickListener(HotlineClickListener(1, this@GospelHotlineFragment))
            if (AppUtils.isPad()) {
                if (ScreenUtils.isPortrait()) {
                    d0_2.q0(SizeUtils.dp2px(112f), holder.itemView)
                    // In portrait on pads the notice text has no width limit. In landscape it is
                    // capped at 750dp.
                    holder.itemView.findViewById<TextView>(R.id.tv_content).maxWidth = Int.MAX_VALUE
                } else {
                    d0_2.q0(0, holder.itemView)
                    holder.itemView.findViewById<TextView>(R.id.tv_content).maxWidth = SizeUtils.dp2px(750f)
                }
            }
        }
    }
}
