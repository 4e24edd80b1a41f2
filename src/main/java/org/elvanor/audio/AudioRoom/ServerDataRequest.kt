/*
 * Requests the audio library home data with the data source's five stored content versions, its
 * language, the user's token and the device form, "pad" or "phone".
 */
package org.elvanor.audio.AudioRoom

import app.tasks.TaskHolder
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.AudioModel
import org.elvanor.arch.api.model.BaseModel
import user.UserService
import org.elvanor.arch.util.AppUtils

// region 音频库请求

internal suspend fun requestServerData(source: AudioDataSource): BaseModel<AudioModel> {
    val hvoice = source.hymnsVersion
    val hlvoice = source.hymnListVersion
    val dgvoice = source.dailyGodWordVersion
    val rvoice = source.readingVersion
    val svoice = source.sermonVersion
    val lan = source.language
    val userService = (TaskHolder.getDefaultImpl(UserService::class.java) as UserService?)
    // The token is empty when no UserService is found, when the user is logged out, or when
    // getToken returns null, and the token step looks the service up a second time.
    val token = if (userService?.isLoggedIn() == true) {
        (TaskHolder.getDefaultImpl(UserService::class.java) as UserService?)?.getToken() ?: ""
    } else ""
    // hymnsVersion/hymnListVersion/dailyGodWordVersion/readingVersion/sermonVersion/language/token/platform
    return AppClient.service.getVoiceHome(
        hvoice, hlvoice, dgvoice, rvoice, svoice, lan, token,
        if (AppUtils.isPad()) "pad" else "phone"
    )
}

// endregion
