package com.facebook.internal

import android.content.Context

/** facebook-core's attribution identifiers look-up under its short name. */
object p0_2 {
    @JvmStatic
    fun a(context: Context): AttributionIdentifiers? = AttributionIdentifiers.getAttributionIdentifiers(context)
}
