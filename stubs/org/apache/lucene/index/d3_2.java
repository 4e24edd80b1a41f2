// Stand-in for a Lucene index type under its decompiled name (d3_2), which the served Lucene jar
// doesn't hold; org.elvanor.plan.PlanViewUtils names it in an abstract signature only.
package org.apache.lucene.index;

public class d3_2 {
}
