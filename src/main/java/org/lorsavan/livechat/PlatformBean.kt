/*
 * Holds a display name and a platform key string, both non-null.
 */
package org.lorsavan.livechat

data class PlatformBean(
    val name: String,
    val platform: String
)
