// Replacement for the search library's boolean clause in the mutable form the book search fills
// (a: the query, b: how it must occur); the served BooleanClause is immutable.
package org.apache.lucene.search

class a_2 {
    @JvmField var a: Query? = null
    @JvmField var b: BooleanClause.Occur? = null
}
