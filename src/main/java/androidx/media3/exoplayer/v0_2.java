package androidx.media3.exoplayer;

import app.assets.loader.AssetFileLoader;

import java.io.Serializable;

/**
 * Posted callback selected by kind: 1 reports an asset loader's event code and data to its
 * callback on the executor's thread.
 */
public final class v0_2 implements Runnable {
    private final Object target;
    private final Object first;
    private final Object second;
    private final int kind;

    public v0_2(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((AssetFileLoader) target).callback.onEvent((Integer) first, (Serializable) second);
        }
    }
}
