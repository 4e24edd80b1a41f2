// Replacement for the search library's boolean query as the book search builds it: made from an
// array of clauses and carrying its own boost (the served library boosts through BoostQuery, which
// the rewrite hands it on to).
package query

import org.apache.lucene.index.IndexReader
import org.apache.lucene.search.BooleanQuery
import org.apache.lucene.search.BoostQuery
import org.apache.lucene.search.Query
import org.apache.lucene.search.a_2

class PrefixMatchingFuzzyQuery(clauses: Array<a_2>) : Query() {
    var boost = 1f

    val query: BooleanQuery = BooleanQuery.Builder().apply {
        for (clause in clauses) add(clause.a, clause.b)
    }.build()

    override fun rewrite(reader: IndexReader): Query = if (boost == 1f) query else BoostQuery(query, boost)

    override fun toString(field: String?): String = if (boost == 1f) query.toString(field) else "(${query.toString(field)})^$boost"

    override fun equals(other: Any?): Boolean =
        sameClassAs(other) && query == (other as PrefixMatchingFuzzyQuery).query && boost == other.boost

    override fun hashCode(): Int = 31 * (31 * classHash() + query.hashCode()) + boost.hashCode()
}
