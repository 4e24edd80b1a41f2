package app.bundle;

import android.os.CancellationSignal;

/** Makes and cancels framework cancellation signals for {@link CancelHandle}. */
public final class SignalOps {
    private SignalOps() {
    }

    public static CancellationSignal create() {
        return new CancellationSignal();
    }

    public static void cancel(Object signal) {
        ((CancellationSignal) signal).cancel();
    }
}
