package org.elvanor.more;

/** The build's constants for this module, as an Android build generates them. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
