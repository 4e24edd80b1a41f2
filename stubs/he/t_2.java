// Stand-in for a library type (decompiled name he.t_2) that org.elvanor.plan.PlanViewUtils names
// as a parameter type; nothing in the app makes or reads one.
package he;

public class t_2 {
}
