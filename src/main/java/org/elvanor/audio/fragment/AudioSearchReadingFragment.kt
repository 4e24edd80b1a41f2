package org.elvanor.audio.fragment

import api.ApiClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import app.room.cursor.ViewHelpers

/**
 * The recitation (reading) tab of the whole audio search: the same list as the daily word's, over
 * the reading tracks.
 */
class AudioSearchReadingFragment : AudioSearchDailyGodWordFragment() {

    override fun loadFromServer() {
        ViewHelpers.loadingLayout(this)?.showLoading()
        AppUtils.logSearchEvent(2, keyword.toString())
        ApiClient.getAudioDataSource().refreshSearchResult("reading", keyword.toString())
    }

    override fun queryDailyGodWordTracks() {
        val dataSource = ApiClient.getAudioDataSource()
        tracks = dataSource.trackDao?.searchReading(dataSource.language, "%$keyword%")
    }
}
