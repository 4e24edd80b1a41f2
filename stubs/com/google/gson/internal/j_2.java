package com.google.gson.internal;

/** Gson's ObjectConstructor (X: construct a new instance), named as the app's merged class implements it. */
public interface j_2 {
    Object X();
}
