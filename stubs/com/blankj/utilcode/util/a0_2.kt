package com.blankj.utilcode.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Replacement for the SharedPreferences-backed settings base the code calls `a0_2` (and `x_2`):
 * one preferences file per name, property delegates keyed by the property's name, and a bulk
 * edit ([d] = true, writes through [k], then [j] applies or [b] drops them).
 */
open class a0_2(name: String) {
    /** The preferences file. */
    @JvmField
    val a: SharedPreferences = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

    /** True while a bulk edit is open. */
    @JvmField
    var d = false

    private var editor: SharedPreferences.Editor? = null

    /** The bulk edit's editor. */
    fun k(): SharedPreferences.Editor = editor ?: `Preferences$editor$2`(this).invoke().also { editor = it }

    /** Applies the bulk edit. */
    fun j() {
        editor?.apply()
        editor = null
        d = false
    }

    /** Drops the bulk edit. */
    fun b() {
        editor = null
        d = false
    }

    internal fun write(block: (SharedPreferences.Editor) -> Unit) {
        if (d) block(k()) else a.edit().also(block).apply()
    }

    fun g(default: Boolean) = BooleanPref(this, null, default)

    fun l(default: Int) = IntPref(this, null, default)

    /** A key given as "__utilcode__" or null means the property's own name. */
    internal fun key(key: String?, property: KProperty<*>) =
        if (key == null || key == "__utilcode__") property.name else key

    class BooleanPref(private val prefs: a0_2, private val key: String?, private val default: Boolean) :
        ReadWriteProperty<Any?, Boolean> {
        fun f(thisRef: Any?, property: KProperty<*>): Boolean = prefs.a.getBoolean(prefs.key(key, property), default)
        fun h(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            prefs.write { it.putBoolean(prefs.key(key, property), value) }
        override fun getValue(thisRef: Any?, property: KProperty<*>) = f(thisRef, property)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = h(thisRef, property, value)
    }

    class IntPref(private val prefs: a0_2, private val key: String?, private val default: Int) :
        ReadWriteProperty<Any?, Int> {
        fun get(thisRef: Any?, property: KProperty<*>): Int = prefs.a.getInt(prefs.key(key, property), default)
        fun set(thisRef: Any?, property: KProperty<*>, value: Int) =
            prefs.write { it.putInt(prefs.key(key, property), value) }
        override fun getValue(thisRef: Any?, property: KProperty<*>) = get(thisRef, property)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = set(thisRef, property, value)
    }
}

/** The same settings base in the form whose int delegate is `m`. */
open class x_2(name: String) : a0_2(name) {
    fun m(default: Int) = l(default)
}

/** Long setting of an [a0_2] file. */
class z_2(private val prefs: a0_2, private val key: String?, private val default: Long) :
    ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
        prefs.a.getLong(prefs.key(key, property), default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) =
        prefs.write { it.putLong(prefs.key(key, property), value) }
}
