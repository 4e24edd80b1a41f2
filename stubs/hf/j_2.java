// Stand-in for a library function object (decompiled name hf.j_2): a call with no arguments.
// org.elvanor.plan.PlanViewUtils extends it with invokeAction; nothing in the app makes one.
package hf;

public abstract class j_2 {
    public abstract Object invoke();
}
