package org.elvanor.arch.api.model

/**
 * The gospel hotlines by country.
 */
class GospelhotlineModel(var list: ArrayList<ListBean> = arrayListOf(), var flagBase: String = "") {
    class ListBean(
        var country: String? = null,
        var name: String? = null,
        var phone: List<String> = emptyList(),
        var code: String? = null,
    )
}
