package com.google.gson.internal;

/** Gson's ObjectConstructor under the machine-made name the app's merged classes implement: X() makes a new instance. */
public interface j_2 {
    Object X();
}
