// Replacement for the search library's boolean query builder (the served version builds boolean
// queries by adding clauses to the query itself).
package query

import org.apache.lucene.search.BooleanClause
import org.apache.lucene.search.BooleanQuery
import org.apache.lucene.search.Query

class BooleanQueryBuilder(expectedClauses: Int) {
    private val query = BooleanQuery()

    fun add(clause: Query, occur: BooleanClause.Occur): BooleanQueryBuilder {
        query.add(clause, occur)
        return this
    }

    fun build(): BooleanQuery = query
}
