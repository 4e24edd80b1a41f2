/*
 * Callback with one method for completion and one for cancellation.
 */
package org.elvanor.arch.app;

public interface CancelListener {
    void onComplete();

    void onCanceled();
}
