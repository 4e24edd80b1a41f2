package com.google.firebase;

/** Stand-in for firebase-common's registrar (not served): a turns a value into the safe form its version entries use. */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
