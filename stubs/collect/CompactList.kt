package collect

/** The same list, under the name the facebook helpers import. */
typealias CompactList<T> = compactlist.CompactList<T>
