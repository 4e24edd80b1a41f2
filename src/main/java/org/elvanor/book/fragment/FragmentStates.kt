package org.elvanor.book.fragment

import android.os.Bundle
import kotlin.reflect.KProperty
import org.elvanor.arch.util.getStringState
import org.elvanor.arch.util.saveState as putState

// A fragment's saved string under its property's name, in the call form the search page uses.

fun saveState(bundle: Bundle, property: KProperty<*>, value: String?) = bundle.putState(property, value)

fun restoreState(bundle: Bundle, property: KProperty<*>): String? = bundle.getStringState(property)

/** The string resource with this id. */
fun Int.getString(): String = com.blankj.utilcode.util.Utils.getApp().getString(this)
