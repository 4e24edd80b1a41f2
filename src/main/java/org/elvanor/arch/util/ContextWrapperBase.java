/*
 * Applies the app's preferred locale both as the JVM default and to a given context's resources;
 * the abstract class's constructor wraps no base context.
 */
package org.elvanor.arch.util;

import android.content.ContextWrapper;

public abstract class ContextWrapperBase extends ContextWrapper {

    protected ContextWrapperBase() {
        super(null);
    }

    public static final int defaultMode = 0;

    /** Gives the context's resources the app's chosen language, as the app's screens have it. */
    public static void attachLocale(android.content.Context context) {
        java.util.Locale locale = AppUtils.INSTANCE.getPrefLocale();
        java.util.Locale.setDefault(locale);
        android.content.res.Resources res = context.getResources();
        // Changes a copy of the current configuration and writes it back, so resources loaded
        // afterwards use the locale.
        android.content.res.Configuration configuration = new android.content.res.Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }

}
