package org.elvanor.plan

import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.util.AppUtils

/**
 * True when the plan is one of the members' plans and the user is no member, so it is not
 * offered. Without a home model nothing is held back.
 */
fun PlanHomeModel?.isPlanAvailable(plan: PlanEntity): Boolean =
    this != null && !AppUtils.isMember() && isInside(plan.id)

fun isPlanAvailable(plan: PlanEntity): Boolean = PlanHomeFragment.cachedHomeModel.isPlanAvailable(plan)

/** The plan image's address under the home model's image folder. */
fun PlanHomeModel?.buildImageUrl(imageName: String?): String = (this?.imageUrl ?: "") + (imageName ?: "")
