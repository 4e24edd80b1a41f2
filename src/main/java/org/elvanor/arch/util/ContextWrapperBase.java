package org.elvanor.arch.util;

import android.content.ContextWrapper;

/**
 * Starts with no base context; delegating calls need one attached first.
 */
public abstract class ContextWrapperBase extends ContextWrapper {

    protected ContextWrapperBase() {
        super(null);
    }

    public static final int defaultMode = 0;

}
