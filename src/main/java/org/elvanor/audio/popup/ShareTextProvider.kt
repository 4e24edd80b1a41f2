package org.elvanor.audio.popup

/**
 * Reads the share text when invoked, so it reflects the dialog's or popup's current track. Returns an
 * empty string when the track or its share text is null.
 */
internal class ShareTextProvider private constructor(
    private val dialog: AudioDetailMoreDialog?,
    private val popup: AudioDetailMorePopup?
) : Function0<String> {
    constructor(dialog: AudioDetailMoreDialog) : this(dialog, null)
    constructor(popup: AudioDetailMorePopup) : this(null, popup)

    override fun invoke(): String {
        // Null track or null share yields "", so callers always get a non-null string.
        return (dialog?.track ?: popup?.track)?.share ?: ""
    }
}
