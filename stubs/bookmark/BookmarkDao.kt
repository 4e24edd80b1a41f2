// Stand-in for a database wrapper of an outside library: getDelegate is the object it wraps.
package bookmark

interface BookmarkDao {
    fun getDelegate(): Any
}
