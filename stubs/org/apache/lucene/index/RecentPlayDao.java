// Lucene's SegmentReadState (what a format is handed to open one segment's files) under the name
// richtext.PropertyStore's body gives it; the app's own RecentPlayDao is org.elvanor.audio.AudioRoom's DAO.
package org.apache.lucene.index;

import context.Context2;

public class RecentPlayDao {
  public final Context2 directory;
  public final d3_2 segmentInfo;
  public final r0_2 fieldInfos;
  public final mm.s_2 context;
  /** The file-name suffix of the generation ("" for the segment's own files). */
  public final String segmentSuffix;
  /** The last argument of the decompiled call, kept as given. */
  public final int flags;

  public RecentPlayDao(Context2 directory, d3_2 segmentInfo, r0_2 fieldInfos, mm.s_2 context,
      String segmentSuffix, int flags) {
    this.directory = directory;
    this.segmentInfo = segmentInfo;
    this.fieldInfos = fieldInfos;
    this.context = context;
    this.segmentSuffix = segmentSuffix;
    this.flags = flags;
  }
}
