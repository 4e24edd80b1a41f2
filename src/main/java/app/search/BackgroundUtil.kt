package app.search

/**
 * Whether the app is still to ask, once, to be exempted from battery optimization so that audio
 * keeps playing in the background. One instance is shared by the screens that ask.
 */
class BackgroundUtil {
    @JvmField
    var shouldPrompt = false

    var needBatteryOptimization: Boolean
        get() = shouldPrompt
        set(value) {
            shouldPrompt = value
        }

    companion object {
        @JvmField
        var instance: BackgroundUtil? = null
    }
}
