// Stand-in for kotlinx.coroutines' internal scope coroutine (decompiled name p_2), which the
// served jar keeps internal: org.elvanor.plan.PlanViewUtils copies its undispatched start. E hands
// back the state the coroutine completes with.
package kotlinx.coroutines.internal;

public class p_2<T> {
    public Object E(Object state) {
        return state;
    }
}
