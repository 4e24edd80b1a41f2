// Lucene's SegmentCommitInfo under its decompiled name (z2_2), which the served Lucene jar doesn't hold;
// richtext.PropertyStore reads its segment (a = SegmentInfo).
package org.apache.lucene.index;

public class z2_2 {
  /** The segment this commit point is of. */
  public final d3_2 a;

  public z2_2(d3_2 a) {
    this.a = a;
  }
}
