package org.elvanor.arch.util

import android.content.SharedPreferences
import com.blankj.utilcode.util.a0_2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String or Set<String> setting in the preferences file of [prefs], the type taken from
 * [default]. A key of "__utilcode__" means the property's own name. Inside a bulk edit of [prefs]
 * the write goes to its open editor.
 */
class StringPreference<T>(private val prefs: a0_2, private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    private fun key(property: KProperty<*>) = if (key == "__utilcode__") property.name else key

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Set<*> -> HashSet(prefs.a.getStringSet(key(property), default as Set<String>) ?: emptySet()) as T
        else -> (prefs.a.getString(key(property), default as String?) ?: default) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor: SharedPreferences.Editor = if (prefs.d) prefs.k() else prefs.a.edit()
        if (value is Set<*>) {
            editor.putStringSet(key(property), value as Set<String>)
        } else {
            editor.putString(key(property), value as String?)
        }
        if (!prefs.d) editor.apply()
    }
}
