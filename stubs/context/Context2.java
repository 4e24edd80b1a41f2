// Lucene's Directory (where a segment's files live) under the name richtext.PropertyStore, a copy of Lucene's
// SegmentDocValues, gives it; the tree's stand-in for Directory is mm.m_2, so this is one of those.
package context;

public class Context2 extends mm.m_2 {
}
