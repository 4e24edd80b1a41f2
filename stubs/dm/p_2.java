// Stand-in for a Lucene index input type (decompiled name dm.p_2) that
// org.elvanor.plan.PlanViewUtils names as a return type; nothing in the app makes or reads one.
package dm;

public class p_2 {
}
