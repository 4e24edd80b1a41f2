package app.reader.settings

/** A reader screen that follows the reading settings as they change. */
interface ReadView {
    fun onTextSizeChange(size: Int)

    fun onLineSpacingChange(lineSpacing: Float)

    fun onBrightnessChange(brightness: Int)

    fun onThemeChange(theme: Int)

    fun onPageModeChange(newPageMode: Int)

    /** The screen-off delay changed. */
    fun onAutoLockChange()
}
