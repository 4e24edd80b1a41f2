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

// The same calls under the names of the older copy in Util.kt.

/** The skin theme now applied. */
val cn.callarel.nightmodel.ThemeModelManager.d: android.content.res.Resources.Theme? get() = currentTheme

/** The reading theme (0 the default one). */
val org.elvanor.arch.config.ReadSettings.theme2: Int get() = theme

/** Whether [activity] is the article reader. */
fun services.BookService.isArticleActivity(activity: Activity?): Boolean = activity is org.elvanor.book.HtmlArticleActivity

/** The night-mode views of each activity, keyed by its hash code. */
val cn.callarel.nightmodel.NightModelManager.c: ThemedViews get() = ThemedViews

object ThemedViews {
    /** The activity's themed views, each held weakly under a; a removal is written back. */
    fun g(key: Int): MutableList<ThemedView>? {
        val views = cn.callarel.nightmodel.NightModelManager.attrViewMaps[key] ?: return null
        return object : AbstractMutableList<ThemedView>() {
            val list = views.map { ThemedView(it) }.toMutableList()
            override val size get() = list.size
            override fun get(index: Int) = list[index]
            override fun set(index: Int, element: ThemedView) = list.set(index, element).also { store() }
            override fun add(index: Int, element: ThemedView) = list.add(index, element).also { store() }
            override fun removeAt(index: Int) = list.removeAt(index).also { store() }
            private fun store() = cn.callarel.nightmodel.NightModelManager.attrViewMaps.put(key, list.map { it.attrView })
        }
    }
}

/** One themed view of an activity. */
class ThemedView(val attrView: attr.AttrView) {
    val a = java.lang.ref.WeakReference(attrView as? View)
}
