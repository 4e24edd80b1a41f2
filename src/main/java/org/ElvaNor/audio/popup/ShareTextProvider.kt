package org.elvanor.audio.popup

internal class ShareTextProvider(private val dialog: AudioDetailMoreDialog) :
    Function0<String> {
    override fun invoke(): String {
        // Null track or null share yields "", so callers always get a non-null string.
        return dialog.track?.share ?: ""
    }
}
