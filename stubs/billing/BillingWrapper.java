package billing;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's wrapper of a newer Play Billing client, reached by reflection
 * (billing is not rebuilt): the history query and how its parameters are built.
 */
public final class BillingWrapper extends LegacyBillingWrapper {
    public final Class<?> paramsClass;
    public final Class<?> paramsBuilderClass;
    public final Method newBuilderMethod;
    public final Method setProductTypeMethod;
    public final Method buildMethod;

    public BillingWrapper(Class<?> historyListenerClass, Class<?> clientClass, Method queryHistoryMethod, Object client,
                          Class<?> paramsClass, Class<?> paramsBuilderClass, Method newBuilderMethod,
                          Method setProductTypeMethod, Method buildMethod) {
        super(historyListenerClass, clientClass, queryHistoryMethod, client);
        this.paramsClass = paramsClass;
        this.paramsBuilderClass = paramsBuilderClass;
        this.newBuilderMethod = newBuilderMethod;
        this.setProductTypeMethod = setProductTypeMethod;
        this.buildMethod = buildMethod;
    }
}
