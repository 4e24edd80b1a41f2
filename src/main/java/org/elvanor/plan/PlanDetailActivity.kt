/*
 * Activity that shows a plan's detail in one of two fragments, picked by the "started" intent
 * extra. It also handles the status bar: it either makes the bar transparent with matching light
 * mode or falls back to the base styling. After that it fits each plan fragment's toolbar below
 * the bar.
 */
package org.elvanor.plan

import android.widget.RelativeLayout
import annotations.PageMarker
import com.blankj.utilcode.util.BarUtils
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils

/**
 * 计划详情页
 *
 */
@PageMarker
class PlanDetailActivity: BaseActivity() {
    public override fun getLayoutId(): Int = R.layout.activity_plan_detail

    override fun initViews() {

    }

    public override fun initData() {
        // A missing "started" extra counts as false. Only the non-started fragment gets a tag, so
        // only it can be found by tag.
        val started = intent.getBooleanExtra("started", false)
        if (started) {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, PlanDetailStartedFragment()).commit()
        } else {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, PlanDetailFragment(), "PlanDetailFragment").commit()
        }
    }

    fun initBaseView() {
        // Calls the base class's bar styling directly, skipping this class's override.
        super.applyStatusBarColor()
    }
    /** The reminder list covers the screen with the base bars; closing it gives this screen's back. */
    fun prepareReminder() = initBaseView()

    /**
     * Goes through the override below, so the fragments' toolbars are fitted again.
     */
    fun refreshReminder() = applyStatusBarColor()

    override fun applyStatusBarColor() {
        if (!AppUtils.keepsSystemBars(this)) {
            BarUtils.transparentStatusBar(this)
            if (AppUtils.supportsLightStatusBar()) {
                val show = AppUtils.isLightTheme() && !com.bumptech.glide.e.H()
                BarUtils.setStatusBarLightMode(window, show)
            }
        } else {
            super.applyStatusBarColor()
        }
        supportFragmentManager.fragments.forEach {
            if (it is PlanDetailAbsFragment && it.activity != null && !AppUtils.keepsSystemBars(it.activity)) {
                AppUtils.fitToolbarToStatusBar(
                    it.activity,
                    it.view?.findViewById<RelativeLayout>(R.id.toolbar)
                )
            }
        }
    }

    /**
     * The JvmName keeps this getter from clashing with the isAudioPlayer() override on the JVM.
     */
    @get:JvmName("isAudioPlayerValue") val isAudioPlayer: Boolean
        get() = !AppUtils.keepsSystemBars(this)
    override fun isAudioPlayer() = isAudioPlayer

    companion object {
        const val DEFAULT_CODE = 0
    }
}
