package org.lorsavan.livechat

/**
 * Every field has a default, so a record with missing fields still builds.
 */
data class ChatBean(
    val icon: String = "",
    val colour: String = "#ffE6EEFF",
    val textColour: String = "1",
    val description: String = "",
    val platform: String = "",
    val url: String = ""
) {
    /** A bean for the platform of the given type, e.g. "chat" for the app's own chat. */
    constructor(type: String) : this(platform = type)
}
