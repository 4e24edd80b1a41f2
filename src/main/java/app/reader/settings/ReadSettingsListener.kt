/*
 * Turns each changed preference key into one ReadView callback on the observer's view, reading the
 * fresh value from ReadSettings.instance; line spacing is sent as its factor and the theme as a
 * style resource. Keys with no case, including null, are ignored. Each handled key needs
 * observer.readView to be set, or the !! throws.
 */
package app.reader.settings

import android.content.SharedPreferences
import app.reader.settings.ReadSettings.Companion.KEY_LINE_SPACING
import app.reader.settings.ReadSettings.Companion.KEY_PAGE_MODE
import app.reader.settings.ReadSettings.Companion.KEY_SCREEN_BRIGHTNESS
import app.reader.settings.ReadSettings.Companion.KEY_SCREEN_SAVE
import app.reader.settings.ReadSettings.Companion.KEY_TEXT_SIZE
import app.reader.settings.ReadSettings.Companion.KEY_THEME

class ReadSettingsListener(val observer: ReadSettingObserver) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            KEY_TEXT_SIZE -> observer.readView!!.onTextSizeChange(ReadSettings.instance.textSize)
            KEY_LINE_SPACING -> observer.readView!!.onLineSpacingChange(ReadSettings.instance.getLineSpacing())
            KEY_SCREEN_BRIGHTNESS -> observer.readView!!.onBrightnessChange(ReadSettings.instance.screenBrightness)
            KEY_THEME -> observer.readView!!.onThemeChange(ReadSettings.instance.getThemeResId())
            KEY_PAGE_MODE -> observer.readView!!.onPageModeChange(ReadSettings.instance.pageMode)
            // The auto-lock callback is called with no value.
            KEY_SCREEN_SAVE -> {
                val readView = observer.readView!!
                ReadSettings.instance.screenSave
                readView.onAutoLockChange()
            }
        }
    }

}
