/*
 * Binds a property to a SharedPreferences entry keyed by name. The store is chosen lazily: the
 * default preferences when preferencesName is null or empty, otherwise the private file of that
 * name. Only Long, String, Int, Boolean and Float values are supported for reading and writing.
 */
package com.blankj.utilcode.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferencesDelegate<T>(
    private val name: String,
    private val defaultValue: T,
    preferencesName: String?
) : ReadWriteProperty<Any?, T> {

    /**
     * Resolved on the first read or write, so Utils.getApp() must be available by then rather than
     * at construction.
     */
    private val preferences: SharedPreferences by lazy {
        if (preferencesName.isNullOrEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
        } else {
            Utils.getApp().getSharedPreferences(
                preferencesName,
                Context.MODE_PRIVATE
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The getter is chosen from the runtime type of defaultValue, for example a default of 0
        // reads getInt(name, 0); any other type throws IllegalArgumentException.
        val res: Any = when (defaultValue) {
            is Long -> preferences.getLong(name, defaultValue)
            is String -> preferences.getString(name, defaultValue)
            is Int -> preferences.getInt(name, defaultValue)
            is Boolean -> preferences.getBoolean(name, defaultValue)
            is Float -> preferences.getFloat(name, defaultValue)
            else -> throw java.lang.IllegalArgumentException("PreferencesDelegate not this type")
        }!!
        return res as T
    }

    /** Writes the value for [property] outside a delegated property (the bookcase style switch). */
    fun setValue(property: KProperty<*>, value: T) = setValue(null, property, value)

    /**
     * The putter is chosen from the type of value rather than defaultValue, and thisRef and
     * property are ignored. with returns the Editor from the put call, and apply() on it saves
     * asynchronously; an unsupported type throws before anything is written.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(preferences.edit()) {
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw java.lang.IllegalArgumentException("PreferencesDelegate not this type")
            }
        }.apply()
    }
}
