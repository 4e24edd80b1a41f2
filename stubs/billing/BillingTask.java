package billing;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's purchase logging task (billing is not rebuilt): with no billing
 * client there are no purchases, so it logs nothing.
 */
public final class BillingTask implements Runnable {
    public final InAppPurchaseUtils.BillingClientVersion version;
    public final Context context;
    public final int kind;

    public BillingTask(InAppPurchaseUtils.BillingClientVersion version, Context context, int kind) {
        this.version = version;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
