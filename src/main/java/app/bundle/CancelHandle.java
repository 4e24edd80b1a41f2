package app.bundle;

import android.os.CancellationSignal;

/** A cancellation handle: whether it was cancelled, and the framework signal made for it. */
public class CancelHandle {
    public boolean canceled;
    public CancellationSignal signal;
}
