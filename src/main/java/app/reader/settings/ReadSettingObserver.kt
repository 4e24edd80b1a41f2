package app.reader.settings

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a reader screen ([readView]) to the reading settings while its owner lives: [listener]
 * passes setting changes on, and both are let go when the owner is destroyed.
 */
class ReadSettingObserver : DefaultLifecycleObserver {
    var readView: ReadView? = null
    var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun onDestroy(owner: LifecycleOwner) {
        listener?.let { ReadSettings.instance.a.unregisterOnSharedPreferenceChangeListener(it) }
        listener = null
        readView = null
        ReadSettings.observers.remove(this)
        owner.lifecycle.removeObserver(this)
    }
}
