package org.elvanor.arch.api.model

/**
 * The app's pages on other platforms.
 */
class ContactLinkModel(var contactLink: List<ListBean> = emptyList()) {
    class ListBean(
        var name: String? = null,
        var title: String? = null,
        var platform: String? = null,
        var image: String? = null,
        var link: String? = null,
        var url: String? = null,
        var openType: Int = 0,
        var disclaimer: String? = null,
    )
}
