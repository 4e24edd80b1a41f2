// Stand-in for a Lucene storage type (decompiled name mm.m_2) that org.elvanor.plan.PlanViewUtils
// names in an abstract signature; nothing in the app makes or reads one.
package mm;

public class m_2 {
}
