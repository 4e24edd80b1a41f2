/*
 * Chooses the album search endpoint by audio type: "reading" searches readings, and every other
 * type, unknown ones included, searches daily god words.
 */
package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.AudioAlbumModel
import org.elvanor.arch.api.model.BaseModel

// region 专辑搜索请求

internal suspend fun requestAlbumSearch(audioType: String, keyWord: String): BaseModel<AudioAlbumModel> {
    return if (audioType == "reading") {
        AppClient.service.searchReadings(keyWord)
    } else {
        AppClient.service.searchDailyGodWords(keyWord)
    }
}

// endregion
