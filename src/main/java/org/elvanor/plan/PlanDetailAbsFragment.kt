/*
 * Base fragment for a plan detail screen that reads the plan's id, title and image from the host
 * activity's intent, then builds the shared header, favourite toggle and loading area.
 * onCreateView fills those fields and logs a view event before any view work happens. The final
 * onViewCreated then always calls initViews before loadData, so subclasses fill content through
 * setupContent and loadData with the fields already set. groupByDay turns a flat entry list into
 * per-day lists in dayGroups, and centerDay scrolls the day filter list when a day is picked.
 */
package org.elvanor.plan

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import carbon.custom.FitWidthImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import app.events.InstrumentUtils
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.GlideRequestListener
import org.elvanor.plan.adapter.DayAdapter
import org.elvanor.plan.adapter.PlanContentAdapter
import viewfinder.findArticleRecycler
import viewfinder.findCollectionCheckBox
import viewfinder.findDayFilterRecycler
import viewfinder.findPlanFragmentLoadingLayout
import viewfinder.findSecondArticleRecycler
import java.util.ArrayList

/**
 * 计划详情基类
 *
 */
abstract class PlanDetailAbsFragment : Fragment() {
    /**
     * Stays null when the intent has no "planId" extra, and initViews dereferences it with !!, so
     * such an intent throws there.
     */
    var planId: String? = null
    var title: String? = null
    var imageUrl: String? = null

    // The plan's title and image as the favourite switch stores them.
    val plan_title: String? get() = title
    val planInfo: String? get() = imageUrl
    var collected = false
    var dayAdapter: DayAdapter? = null
    var contentAdapter: PlanContentAdapter? = null
    var secondContentAdapter: PlanContentAdapter? = null
    /**
     * Holds one list per distinct dayNum in ascending day order, and stays null until groupByDay
     * gets a non-empty list.
     */
    var dayGroups: java.util.ArrayList<List<PlanContentEntity>>? = null
    fun loadBackdrop() {
        view?.findViewById<View>(R.id.mask)?.let { d0_2.E(it, true) }
        // The backdrop URL has its "/ld/" segment swapped for "/md/" before loading; a null
        // imageUrl is passed on as an empty string.
        view?.findViewById<FitWidthImageView>(R.id.iv_backdrop)?.let { backDrop ->
            InstrumentUtils.requestManagerForView(backDrop).r()
                .load(com.bumptech.glide.AppUtils.getPlanImageUrl(imageUrl?: "").replace("/ld/", "/md/"))
                .q(run {
                    val placeholderId = org.elvanor.arch.R.drawable.ic_placeholder_2_1
                    val wrapper = Utils.getApp()
                    // The placeholder drawable comes from one of two lookups, chosen by whether
                    // its id equals either of these two theme attribute ids.
                    if (placeholderId != com.blankj.utilcode.R.attr.selectableItemBackground
                        && placeholderId != com.blankj.utilcode.R.attr.actionBarItemBackground) {
                        com.facebook.appevents.cloudbridge.d_2.s(wrapper, placeholderId) as Drawable
                    } else {
                        d0_2.G0(wrapper, placeholderId)
                    }
                })
                .R(GlideRequestListener(2, this, backDrop))
                .S().into(view?.findViewById<FitWidthImageView>(R.id.iv_backdrop)!!)
        }
    }

    /**
     * 按天数分组
     */
    fun groupByDay(items: List<PlanContentEntity>?) {
        // Null or empty input returns early, so a previous dayGroups value is kept unchanged.
        if (items.isNullOrEmpty()) return
        // SparseArray keeps its keys sorted, so entries with dayNum 3, 1, 3 give dayGroups [[day
        // 1], [day 3, day 3]].
        val arr = SparseArray<ArrayList<PlanContentEntity>>()
        items.forEach {
            val sameDays = arr[it.dayNum]
            if (sameDays == null) {
                ArrayList<PlanContentEntity>().apply {
                    this.add(it)
                    arr.put(it.dayNum, this)
                }
            } else {
                sameDays.add(it)
                arr.put(it.dayNum, sameDays)
            }
        }
        dayGroups = ArrayList()
        (0 until arr.size()).forEach {
            arr[arr.keyAt(it)]!!.let { items ->
                dayGroups!!.add(items.sortedWith(androidx.coordinatorlayout.widget.i_2(16)))
            }
        }
    }

    /**
     * 选中某天时滚动天数列表，让后一天也能露出
     */
    fun centerDay(day: Int) {
        val rv = findDayFilterRecycler()?: return
        val lm = rv.layoutManager?: return
        val adapter = findDayFilterRecycler()?.adapter
        // Scrolling only happens when the days overflow, judged as first child width times item
        // count; for example, 7 items of 60px give 420px, which exceeds a 360px list.
        if (adapter != null && adapter.itemCount > 0 && findDayFilterRecycler()!!.getChildAt(0) != null && findDayFilterRecycler()!!.getChildAt(0).getWidth() * adapter.itemCount > findDayFilterRecycler()!!.width) {
            val manager = lm as LinearLayoutManager
            // 选中的是最后可见的一天，就多滑动一天
            if (day == manager.findLastCompletelyVisibleItemPosition() || day == manager.findLastVisibleItemPosition()) {
                if (day < adapter.getItemCount() - 1) {
                    // The next day is placed at offset width minus left padding minus one item
                    // width; with 360, 0 and 60 it starts at 300px, so it ends flush with the
                    // right edge.
                    manager.scrollToPositionWithOffset(day + 1, (findDayFilterRecycler()!!.getWidth() - findDayFilterRecycler()!!.getPaddingLeft() - lm.findViewByPosition(day)!!.getWidth()))
                    return
                }
            }
            if (day == adapter.getItemCount() - 1) {
                // The final day has no day after it to reveal, so it is scrolled to offset 0
                // instead.
                manager.scrollToPositionWithOffset(day, 0)
            }
        }
    }

    /**
     * 天数变化时的回调
     */
    open fun onDaySelected(newDay: Int) {}
    /**
     * 初始化视图
     */
    open fun initViews(rootView: View) {
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
        loadBackdrop()
        findCollectionCheckBox()?.run {
            // The box is checked only when a stored record says collected, and a missing record
            // leaves it unchecked. It is set before the listener is attached, so this initial
            // state does not reach PlanFavoriteListener.
            isChecked = PlanDatabase.instance.planContentDao.findById(planId!!)?.isCollected ?: false
        }
        findCollectionCheckBox()?.setOnCheckedChangeListener(PlanFavoriteListener(this))
        findArticleRecycler()?.run {
            // The second argument, 0 here and 1 below, tells the shared listener class which
            // article list it is watching.
            viewTreeObserver?.addOnGlobalLayoutListener(PlanDetailLayoutListener(this@PlanDetailAbsFragment, 0))
        }
        findSecondArticleRecycler()?.run {
            viewTreeObserver?.addOnGlobalLayoutListener(PlanDetailLayoutListener(this@PlanDetailAbsFragment, 1))
        }
        view?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(PlanClickListener(this, 0))
        setupContent()
        // In the light theme, the loading layout's children at index 1 and index 0 are replaced by
        // fresh no-network views. Each new view copies the visibility of the child it replaces, so
        // the current shown or hidden state is kept. Index 1 also gets the error icon and text.
        if (AppUtils.isLightTheme()) {
            val loadingLayout = findPlanFragmentLoadingLayout()
            var v: View? = null
            if (loadingLayout!= null) {
                v = d0_2.K(loadingLayout!!, R.layout.layout_no_wifi_plan, false)
            }
            if (v != null) {
                v.findViewById<ImageView>(R.id.nothing_icon).setImageResource(org.elvanor.arch.R.drawable.ic_app_error)
                v.findViewById<TextView>(R.id.nothing_text).setText(org.elvanor.arch.R.string.app_load_error)
            }
            val container = findPlanFragmentLoadingLayout()
            container?.run {
                v!!.visibility = container.getChildAt(1).visibility
                container.removeViewAt(1)
                container.addView(v, 1)
            }
            findPlanFragmentLoadingLayout()?.run {
                val childVisibility = getChildAt(0).visibility
                val nothing = LayoutInflater.from(context).inflate(R.layout.layout_no_wifi_plan, this, false)
                nothing.visibility = childVisibility
                removeViewAt(0)
                addView(nothing, 0)
            }
        }
    }


    /**
     * 装载内容
     */
    abstract fun setupContent()
    /**
     * 装载数据
     */
    abstract fun loadData()

    /**
     * Made final so subclasses cannot change the initViews-then-loadData order.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadData()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_plan_detail, container, false)
        (activity)?.run {
            // Missing title and image extras default to empty strings, while planId stays null.
            planId = this.intent.getStringExtra("planId")
            this@PlanDetailAbsFragment.title = this.intent.getStringExtra("title")?: ""
            imageUrl = this.intent.getStringExtra("image")?: ""
        }
        org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("计划详情页查看", title ?: "")
        return root
    }

}
