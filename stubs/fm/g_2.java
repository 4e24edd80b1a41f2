// Stand-in for a Lucene searcher type (decompiled name fm.g_2) that org.elvanor.plan.PlanViewUtils
// names as a return type; nothing in the app makes or reads one.
package fm;

public class g_2 {
}
