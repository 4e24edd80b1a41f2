/*
 * Mutable holder for a nullable plan list, a page total and an image URL.
 */
package org.elvanor.arch.api.model

class PlanListModel {
    var totalPage: Int = 0
    var list: List<PlanModel>? = null
    var imageUrl:String? = null

}
