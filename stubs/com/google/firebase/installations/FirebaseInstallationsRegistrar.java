package com.google.firebase.installations;

/** Stand-in for Firebase Installations' registrar (not served; Firebase components are not rebuilt): its component factory builds nothing. */
public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(Object componentContainer) {
        throw new UnsupportedOperationException("Firebase Installations is not available");
    }
}
