// Gson's builder member under the short name the app's decompiled code calls it by:
// b(type, adapter) registers a type adapter. Hands on to the served gson.
package com.google.gson

import java.lang.reflect.Type

fun GsonBuilder.b(type: Type, typeAdapter: Any): GsonBuilder = registerTypeAdapter(type, typeAdapter)
