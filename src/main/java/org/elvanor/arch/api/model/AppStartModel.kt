/*
 * Bundles update info, recommended apps, chat, platform, message and status values into one
 * record.
 */
package org.elvanor.arch.api.model

import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.PlatformBean

/**
 * Only userMessage is mutable and defaults to null, so it can be filled in after construction.
 */
data class AppStartModel(val updateInfo: UpdateInfoModel,
                         val recommendApp: List<RecommendApp>,
                         val online: ChatModel?,
                         val platform: List<PlatformBean>?,
                         var userMessage: UserMessageModel? = null,
                         val YoutubeDataKey:String,
                         val status: Int)
