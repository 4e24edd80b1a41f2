/*
 * Declares a single callback whose implementers receive a no-argument onCompleted call.
 */
package org.elvanor.arch.base;

public interface Callback {
    void onCompleted();
}
