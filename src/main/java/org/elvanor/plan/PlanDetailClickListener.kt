/*
 * Handles the three clicks on the plan detail page, chosen by mMode, and reads and writes state on
 * the given PlanDetailFragment. Mode 0 opens sharing when a share value is loaded and logs an
 * event. Mode 1 logs, checks the login state, saves the plan to the plan database and swaps in
 * PlanDetailStartedFragment. Any other mode reloads the data and backdrop after an error.
 */
package org.elvanor.plan

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import app.dao.createPlan
import app.helper.AppViewUtils
import app.tasks.TaskHolder
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserDao
import org.elvanor.more.user.MainLoginActivity
import services.MoreService

/**
 * 计划详情页主要view的点击事件，此类实现OnClickListener接口。
 * 共有3种实现，请参考构造方法中的mMode。
 *
 * 实例：
 * 0. 分享按钮的方法
 * 1. 开始计划的方法
 * 2. 错误时重试的方法
 *
 */
class PlanDetailClickListener(val fragment: PlanDetailFragment, val mMode: Int): View.OnClickListener{

    /**
     * 执行OnClick操作。
     *
     * @param v This view that is clicked.
     */
    override fun onClick(v: View) {
        with(fragment) {
            when (mMode) {
                0 -> {
                    // No share dialog opens when planDetail or its share is null, but the event
                    // below is still logged, with an empty title when title is null.
                    planDetail?.share?.let { share ->
                        AppUtils.openShare(
                            ShareCallback(
                                share
                            )
                        )
                    }
                    org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("计划详情页分享", title?: "")
                }
                1 -> {
                    org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("计划详情页开始计划", title?: "")

                    // This block runs unless a MoreService instance is registered and the user is
                    // verified or has an invalid login. Setting collected lets
                    // PlanDetailLoginCallback.onLogin save the plan once login succeeds.
                    if (!((TaskHolder.lookupInstance(MoreService::class.java) != null && UserDao.isVerified()) || (TaskHolder.lookupInstance(
                            MoreService::class.java
                        ) != null && UserDao.isLoginInvalid()))) {
                        collected = true
                        val packageName = Utils.getApp().packageName
                        // Packages whose name lacks "planapp" go to the login screen and skip
                        // saving the plan. Other packages fall through and save it without logging
                        // in.
                        if (!packageName.contains("planapp")) {
                            ActivityUtils.startActivity(MainLoginActivity::class.java)
                            return
                        }
                    }
                    // planId, title, imageUrl, the collection checkbox and dayGroups must all be
                    // non-null here, or a !! throws a NullPointerException.
                    PlanDatabase.instance.planContentDao.createPlan(
                        planId!!,
                        title!!,
                        imageUrl!!,
                        AppViewUtils.findCollectionCheckBox(this)!!.isChecked,
                        dayGroups!!
                    )
                    // The whole content area is replaced by the started fragment, with
                    // clickStart=true in its arguments, so that fragment takes over the activity's
                    // screen.
                    requireFragmentManager().beginTransaction().run {
                        replace(
                            android.R.id.content,
                            PlanDetailStartedFragment().apply { arguments = Bundle().apply { putBoolean("clickStart", true) } })
                        commit()
                    }
                }
                else -> {
                    loadData()
                    loadBackdrop()
                }
            }
        }
    }
}
