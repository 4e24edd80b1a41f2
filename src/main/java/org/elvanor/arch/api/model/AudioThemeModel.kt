/*
 * Carries AudioTheme and ThemeUpdate lists with a version; only imageBaseUrl has a non-null
 * default, though null can still be passed.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.AudioTheme

data class AudioThemeModel(
    val themeList: List<AudioTheme>? = null,
    val update: List<ThemeUpdate>? = null,
    val version: Int? = null,
    val imageBaseUrl: String? = ""
)
