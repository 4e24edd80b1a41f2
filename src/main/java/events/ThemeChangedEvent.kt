package events

import org.elvanor.arch.api.entity.AudioTheme

/** Posted when the user picks another player theme; [theme] is the chosen one. */
class ThemeChangedEvent {
    var theme: AudioTheme? = null
}
