// Replacement for the search library's boolean query builder as the book search uses it: the
// clauses added become one query that can carry a boost. The number is the expected clause count.
package builders

import org.apache.lucene.search.BooleanClause
import org.apache.lucene.search.Query
import org.apache.lucene.search.a_2
import query.PrefixMatchingFuzzyQuery

class QueryBuilder(expectedClauses: Int) {
    private val clauses = ArrayList<a_2>(expectedClauses)

    fun add(query: Query, occur: BooleanClause.Occur): QueryBuilder {
        clauses.add(a_2().apply { a = query; b = occur })
        return this
    }

    fun build() = PrefixMatchingFuzzyQuery(clauses.toTypedArray())
}
