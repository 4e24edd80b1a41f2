/*
 * Reacts to a login on the plan detail page. If start was pressed before login, collected is set
 * and the plan is saved, then the started fragment replaces the content. Otherwise a LiveData
 * built from the plan database is observed, and LoginPlanHandler decides what to show.
 */
package org.elvanor.plan

import android.os.Bundle
import androidx.lifecycle.Observer
import app.dao.createPlan
import app.events.AudioRoomProvider
import app.helper.AppViewUtils
import org.elvanor.arch.dao.PlanDatabase

/**
 * 登录状态改变的回调
 */
class PlanDetailLoginCallback(val fragment: PlanDetailFragment):
    AudioRoomProvider() {

    override fun onLogin() {
        with(fragment) {
            // 未加入（未登录时），加入計劃，保存到数据库中
            if (collected) {
                // The plan is saved only when dayGroups is loaded. A missing title or image falls
                // back to an empty string, but planId and the collection checkbox must still be
                // non-null.
                dayGroups?.let {
                    PlanDatabase.instance.planContentDao.createPlan(
                        planId!!,
                        title ?: "",
                        imageUrl ?: "",
                        AppViewUtils.findCollectionCheckBox(this)!!.isChecked,
                        dayGroups!!
                    )
                }
                requireFragmentManager().beginTransaction().run {
                    replace(
                        android.R.id.content,
                        PlanDetailStartedFragment().apply { arguments = Bundle().apply { putBoolean("clickStart", true) } })
                    // commitAllowingStateLoss lets the swap go through even if the login result
                    // arrives after the activity saved its state. In that case the transaction can
                    // be lost on restore.
                    commitAllowingStateLoss()
                }
            } else {
                // When not collected, the in-progress plans decide: once they include this plan
                // (the account's plans after login), LoginPlanHandler shows it started.
                val planCountLD = com.bumptech.glide.c_2.o(PlanDatabase.instance)
                // Observing with viewLifecycleOwner stops updates once the fragment's view is
                // destroyed.
                planCountLD.observe(viewLifecycleOwner, Observer(LoginPlanHandler(fragment)))
            }
        }
    }

}
