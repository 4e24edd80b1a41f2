package com.google.gson;

import com.google.gson.internal.bind.g_2;
import com.google.gson.reflect.TypeToken;

/** Gson under the machine-made name the app's merged deserialization context holds (Gson itself is final): c reads the value on top of a tree reader as the given type. */
public final class e {
    public final Gson a;

    public e(Gson gson) {
        this.a = gson;
    }

    public Object c(g_2 reader, TypeToken<?> type) {
        // An empty reader reads as null, as Gson does for an empty document.
        if (reader.B == 0) {
            return null;
        }
        return a.fromJson((JsonElement) reader.A[reader.B - 1], type.getType());
    }
}
