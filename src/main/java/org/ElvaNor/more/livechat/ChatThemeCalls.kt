package org.elvanor.more.livechat

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.reader.settings.ReadSettings
import app.reader.settings.ReadView
import nightmode.NightModeManager

// The night-mode and reading-theme calls of the chat box on the reading and video screens.

/** A night mode switch no longer re-themes [view] in [activity]: the chat box follows the reading theme instead. */
fun NightModeManager.removeTheme(activity: Activity, view: View) {
    val key = activity.hashCode()
    val list = themeListeners.get(key) ?: return
    themeListeners.put(key, list.filter { it !== view })
}

/** The reading theme (0 the default one). */
fun ReadSettings.currentStatus(): Int = theme

/** [onStatus] gets the chat box's status on each reading-theme change: 1 at night, 0 for the default theme, else 2. */
fun ReadSettings.bindObserver(owner: LifecycleOwner, onStatus: (Int) -> Unit) = bindObserver(owner, object : ReadView {
    override fun onTextSizeChange(size: Int) = Unit
    override fun onLineSpacingChange(lineSpacing: Float) = Unit
    override fun onBrightnessChange(brightness: Int) = Unit
    override fun onThemeChange(theme: Int) = onStatus(if (com.bumptech.glide.e.H()) 1 else if (currentStatus() == 0) 0 else 2)
    override fun onPageModeChange(newPageMode: Int) = Unit
    override fun onAutoLockChange() = Unit
})
