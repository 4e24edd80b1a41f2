// Replacement for the search library's boolean query builder under the name the book index uses
// (the served builder takes no size hint).
package query

import org.apache.lucene.search.BooleanClause
import org.apache.lucene.search.BooleanQuery
import org.apache.lucene.search.Query

class BooleanQueryBuilder(expectedClauses: Int) {
    private val builder = BooleanQuery.Builder()

    fun add(clause: Query, occur: BooleanClause.Occur): BooleanQueryBuilder {
        builder.add(clause, occur)
        return this
    }

    fun build(): BooleanQuery = builder.build()
}
