// Stand-in for a Lucene index type under its decompiled name (d3_2 = SegmentInfo), which the served Lucene jar
// doesn't hold; org.elvanor.plan.PlanViewUtils names it in an abstract signature, richtext.PropertyStore
// reads its directory (c) and codec (f).
package org.apache.lucene.index;

import context.Context2;

public class d3_2 {
  /** The directory the segment's files are in. */
  public Context2 c;
  /** The codec the segment was written with. */
  public Codec f;

  /** Lucene's Codec as PropertyStore calls it: b = docValuesFormat(). */
  public abstract static class Codec {
    public abstract DocValuesFormat b();
  }
}
