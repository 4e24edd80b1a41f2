package billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's purchase history listener of an old billing client (billing is
 * not rebuilt): any answer ends the query, so the waiting task goes on.
 */
public final class HistoryListenerHandler implements InvocationHandler {
    private final LegacyBillingWrapper wrapper;
    private final InAppPurchaseUtils.IAPProductType productType;
    private final Runnable onDone;

    public HistoryListenerHandler(LegacyBillingWrapper wrapper, InAppPurchaseUtils.IAPProductType productType, Runnable onDone) {
        this.wrapper = wrapper;
        this.productType = productType;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        onDone.run();
        return null;
    }
}
