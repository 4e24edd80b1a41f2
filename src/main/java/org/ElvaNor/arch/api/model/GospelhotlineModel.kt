package org.elvanor.arch.api.model

/**
 * The gospel hotlines by country.
 */
class GospelhotlineModel(var list: List<ListBean> = emptyList()) {
    class ListBean(
        var country: String? = null,
        var name: String? = null,
        var phone: String = "",
        var code: String? = null,
    )
}
