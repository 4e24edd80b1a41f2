// Gson types and members under the short names the app's decompiled code calls them by:
// b(type, adapter) registers a type adapter. Hands on to the served gson.
package com.google.gson

import java.lang.reflect.Type

fun GsonBuilder.b(type: Type, typeAdapter: Any): GsonBuilder = registerTypeAdapter(type, typeAdapter)

/** A JSON primitive; d() reads an element as one and e() gives its text. */
typealias m_2 = JsonPrimitive

fun JsonElement.d(): JsonPrimitive = asJsonPrimitive

fun JsonPrimitive.e(): String = asString
