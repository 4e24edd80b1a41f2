package org.elvanor.book

import callback.DismissCallback
import guide.OnSpotlightListener

/**
 * Follows the bookcase guide's spotlight; kind 1: once it has gone, the bookcase tip is marked as
 * shown, so the guide comes only once.
 */
class SpotlightListener(private val settings: DismissCallback, private val kind: Int) : OnSpotlightListener {
    override fun onStarted() {}

    override fun onEnded() {
        if (kind == 1) {
            settings.bookCaseTips = false
        }
    }
}
