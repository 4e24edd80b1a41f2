// Stand-in for a library type (decompiled name r5.z0_2) that org.elvanor.plan.PlanViewUtils names
// as a parameter type; nothing in the app makes or reads one.
package r5;

public class z0_2 {
}
