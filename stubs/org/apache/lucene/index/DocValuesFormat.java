// Lucene's DocValuesFormat as richtext.PropertyStore calls it (b = fieldsProducer: opens the doc values of one
// segment generation); the served org.apache.lucene.codecs.DocValuesFormat has no such member.
package org.apache.lucene.index;

import app.iter.Handle;

public abstract class DocValuesFormat {
  public abstract Handle b(RecentPlayDao state);
}
