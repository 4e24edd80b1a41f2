package com.google.gson;

/** Gson's JsonDeserializationContext under the machine-made name the app's merged class implements (its deserialize is the class's own l). */
public interface h {
}
