/*
 * Wraps an immutable copy of a cue list and offers a shared empty instance; loading the class
 * calls CueStyleUtil.E with 0 and then 1.
 */
package app.media.cues;

import com.google.common.collect.ImmutableList;

import media.CueStyleUtil;

import java.util.List;

public final class CueList
{
  public static final CueList EMPTY = new CueList(ImmutableList.of());
  public final ImmutableList items;
  
  public CueList(List list)
  {
    this.items = ImmutableList.copyOf(list);
  }
  
  static
  {
    CueStyleUtil.E(0);
    CueStyleUtil.E(1);
  }
}
