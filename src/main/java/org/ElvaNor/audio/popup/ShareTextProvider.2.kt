package org.elvanor.audio.popup

/**
 * Reads the share text when invoked, so it reflects the popup's current track. Returns an empty
 * string when the track or its share text is null.
 */
class ShareTextProvider(private val popup: AudioDetailMorePopup) : Function0<String> {
    override fun invoke(): String {
        return popup.track?.share ?: ""
    }
}
