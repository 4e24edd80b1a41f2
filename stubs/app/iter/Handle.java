// Lucene's DocValuesProducer (the doc-values reader of one segment generation) under the name richtext.PropertyStore
// gives it; the store only hands it out and closes it when its last reference is released.
package app.iter;

import java.io.Closeable;

public abstract class Handle implements Closeable {
}
