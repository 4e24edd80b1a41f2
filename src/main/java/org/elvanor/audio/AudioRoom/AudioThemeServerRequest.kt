/*
 * Requests the song themes for the device form, "pad" or "phone", sending the last saved theme
 * version or -1 when none is saved, and always the language "cn".
 */
package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.AudioThemeModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.arch.util.AppUtils

// region 主题请求

internal suspend fun requestAudioTheme(): BaseModel<AudioThemeModel> {
    val platform = if (AppUtils.isPad()) "pad" else "phone"
    val version = AudioDataConfig.getInstance().getPreferences().sharedPreferences.getInt("AudioThemeVersion", -1)
    // platform/version/language
    return AppClient.service.getSongTheme(platform, version, "cn")
}

// endregion
