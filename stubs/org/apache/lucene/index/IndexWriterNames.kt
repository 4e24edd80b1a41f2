// Lucene's IndexWriter under the machine-made name the book indexer takes it by.
package org.apache.lucene.index

typealias n1_2 = IndexWriter
