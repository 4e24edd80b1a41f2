package events

import org.elvanor.arch.api.entity.Track

/**
 * The audio screens' EventBus message. [state] says what changed: 1 the album data was refreshed,
 * 2 a refresh ended or the theme list changed, 4 the downloads changed, 5 a track's download
 * finished, 6 and 7 a search gave no reading or other results, 9 album titles were filled in.
 * [needsRefresh] tells whether the lists reload; for a finished download it asks for a delayed icon
 * update, [track] is that track and [status] 2 asks for the icon update.
 */
class DownloadStateEvent @JvmOverloads constructor(
    val state: Int,
    val needsRefresh: Boolean = true,
    val track: Track? = null,
    val status: Int = 0,
)
