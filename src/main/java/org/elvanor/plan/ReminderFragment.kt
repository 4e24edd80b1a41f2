/*
 * Shows the reminders saved for one plan and the current user. The plan id comes from the "planId"
 * argument. initData observes the reminder DAO for that plan and, on each emitted list, shows the
 * error state when the list is empty or fills the adapter. initView connects the back button to
 * ReminderClickListener mode 1 and the add button to mode 0. On tablets it also sets a tinted
 * close icon and matches the toolbar divider color to night mode.
 */
package org.elvanor.plan

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.facebook.appevents.cloudbridge.d_2
import androidx.core.graphics.drawable.DrawableCompat
import nightmode.NightModeManager
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.ReminderAdapter
import androidx.core.content.ContextCompat

open class ReminderFragment : FullScreenFragment(false) {
    /**
     * Filled from the arguments in initData; OpenReminderSettingAction relies on it being set.
     */
    var planId: String? = null
    private var adapter: ReminderAdapter? = null

    /** Runs when the reminder list closes, so its screen shows the reminders as they are now. */
    var onReminderChanged: (() -> Unit)?
        get() = dismissCallback
        set(value) { dismissCallback = value }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reminder
    }

    override fun initData() {
        // The arguments must hold "planId", since the !! below throws when it is missing.
        planId = arguments?.getString("planId")

        PlanDatabase.instance
                .getPlanReminderDao()
                .getByPlanId(planId!!, AppUtils.getUserId())
                .observe(viewLifecycleOwner, PlanObserver(4) {
                    val reminders = it as List<ReminderEntity>?
                    if (reminders.isNullOrEmpty()) {
                        loading_layout?.showError()
                    } else {
                        loading_layout?.showContent()

                        // The adapter is created and attached only on the first non-empty list;
                        // later lists replace its items.
                        if (adapter == null) {
                            adapter = ReminderAdapter(reminders)
                            rv_list?.setAdapter(adapter)
                        } else {
                            adapter?.replaceItems(reminders)
                        }
                    }
                })
    }

    override fun initView() {
        if (AppUtils.isTablet()) {
            // Close icon tinted with icon_tint; theme attributes go through the attribute resolver
            val iconRes = org.elvanor.arch.R.drawable.ic_clear
            val context = Utils.getApp()
            // ic_clear is neither of these two attributes, so it takes the first branch.
            val drawable: Drawable = if (iconRes != com.blankj.utilcode.R.attr.selectableItemBackground
                    && iconRes != com.blankj.utilcode.R.attr.actionBarItemBackground) {
                d_2.s(context, iconRes) as Drawable
            } else {
                d0_2.G0(context, iconRes)
            }
            val tintColor = ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.icon_tint)
            // At API 21 and below the color filter is set on the drawable itself; newer versions
            // tint it through a DrawableCompat wrapper.
            if (Build.VERSION.SDK_INT <= 21) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            } else {
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), tintColor)
            }
            iv_back?.setImageDrawable(drawable)

            NightModeManager.observe(this) {
                // Night mode uses a translucent white divider and day mode a translucent black
                // one, with alpha 0x26 and 0x1A.
                toolbar_divider?.setBackgroundColor(if (it) 0x26FFFFFF else 0x1A000000)
            }
        }

        iv_back?.setOnClickListener(ReminderClickListener(this, 1))

        iv_add?.setOnClickListener(ReminderClickListener(this, 0))

        if (AppUtils.hasTransparentStatusBar(activity)) {
            // status_view is adjusted only when the activity has a transparent status bar.
            status_view?.let { d0_2.E(it, true) }
        }
    }
}
