package com.google.gson.internal.bind;

import com.google.gson.e;

/** Gson's TreeTypeAdapter under the machine-made name the app's merged deserialization context reads: b is the Gson it decodes with. */
public final class r_2 {
    public final e b;

    public r_2(e gson) {
        this.b = gson;
    }
}
