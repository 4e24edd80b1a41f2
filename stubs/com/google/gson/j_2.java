package com.google.gson;

/** Gson's JsonElement under the machine-made name the app's merged deserialization context takes: a holds the served element. */
public final class j_2 {
    public final JsonElement a;

    public j_2(JsonElement element) {
        this.a = element;
    }
}
