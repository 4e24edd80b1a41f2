package billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's billing listener of a newer billing client (billing is not
 * rebuilt): any answer ends the query, and the task among its values that waits for it goes on.
 */
public final class ListenerHandler implements InvocationHandler {
    private final LegacyBillingWrapper wrapper;
    private final Object[] values;
    private final int kind;

    public ListenerHandler(LegacyBillingWrapper wrapper, Object[] values, int kind) {
        this.wrapper = wrapper;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        for (Object value : values) {
            if (value instanceof Runnable) ((Runnable) value).run();
        }
        return null;
    }
}
