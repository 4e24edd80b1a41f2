package org.elvanor.arch.api.model

/**
 * The home tabs, each a mode with its title and order.
 */
class HomeModel(var list: MutableList<ListBean> = ArrayList()) {
    data class ListBean(
        var title: String = "",
        var mode: String = "",
        var order: Int = 0,
    )
}
