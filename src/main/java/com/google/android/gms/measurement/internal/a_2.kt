package com.google.android.gms.measurement.internal

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * Small helpers shared by many call sites under one name: string building, a string resource
 * from the current screen, a Room table-info step, linear interpolation and a warning log.
 */
object a_2 {
    /** The string [resId] from the top activity, else from the application. */
    @JvmStatic
    fun g(resId: Int, expression: String): String =
        (ActivityUtils.getTopActivity() ?: Utils.getApp()).getString(resId)

    /**
     * Starts an analytics event: the current language goes into [bundle] under [languageKey] and
     * [value] under [valueKey]; a(bundle, name) then logs it.
     */
    @JvmStatic
    fun d(languageKey: String, valueKey: String, bundle: android.os.Bundle, value: String?): AnalyticsEvent {
        bundle.putString(languageKey, org.elvanor.arch.util.AppUtils.getLanguage())
        bundle.putString(valueKey, value)
        return AnalyticsEvent
    }

    @JvmStatic
    fun k(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun B(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun h(value: Any?, prefix: String, suffix: String): String = "$prefix$value$suffix"

    @JvmStatic
    fun m(a: Any?, b: Any?, c: Any?): String = "$a$b$c"

    @JvmStatic
    fun j(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"

    @JvmStatic
    fun n(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"

    @JvmStatic
    fun r(start: String?): StringBuilder = StringBuilder(start ?: "")

    /** Appends the simple name of [cls] and [text] to [builder]. */
    @JvmStatic
    fun x(cls: Class<*>, builder: StringBuilder, text: String): StringBuilder =
        builder.append(cls.simpleName).append(text)

    /** Puts [value] under [key] and gives the empty set of foreign keys that follows it. */
    @JvmStatic
    fun <K, V> t(columns: MutableMap<K, V>, key: K, value: V, capacity: Int): HashSet<Any?> {
        columns[key] = value
        return HashSet(capacity)
    }

    /** The point [fraction] of the way from [from] toward [to]: (to - from) * fraction + from. */
    @JvmStatic
    fun b(to: Float, from: Float, fraction: Float, base: Float): Float = (to - from) * fraction + base

    @JvmStatic
    fun u(value: Any?, message: String, tag: String) {
        Log.w(tag, "$message$value")
    }
}

/** The same string look-up under the readable name one caller uses. */
object StringResources {
    @JvmStatic
    fun getString(resId: Int, expression: String): String = a_2.g(resId, expression)
}

/** Logs an event bundle to Firebase Analytics under a name. */
object AnalyticsEvent {
    fun a(bundle: android.os.Bundle, name: String) {
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(name, bundle)
    }
}
