// Stand-in for a Lucene storage type (decompiled name mm.s_2) that org.elvanor.plan.PlanViewUtils
// names in an abstract signature; nothing in the app makes or reads one.
package mm;

public class s_2 {
}
