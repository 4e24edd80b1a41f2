package billing;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's wrapper of an old Play Billing client, reached by reflection
 * (billing is not rebuilt): the classes and methods of the purchase history query.
 */
public class LegacyBillingWrapper {
    public final Class<?> historyListenerClass;
    public final Class<?> clientClass;
    public final Method queryHistoryMethod;
    public final Object client;

    public LegacyBillingWrapper(Class<?> historyListenerClass, Class<?> clientClass, Method queryHistoryMethod, Object client) {
        this.historyListenerClass = historyListenerClass;
        this.clientClass = clientClass;
        this.queryHistoryMethod = queryHistoryMethod;
        this.client = client;
    }
}
