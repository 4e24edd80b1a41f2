// Lucene's IOContext constants under the name richtext.PropertyStore gives them; the tree's stand-in for
// IOContext is mm.s_2.
package context;

public final class Flags {
  /** IOContext.DEFAULT: the context a segment's doc values are opened with. */
  public static final mm.s_2 DEFAULT = new mm.s_2();

  private Flags() {
  }
}
