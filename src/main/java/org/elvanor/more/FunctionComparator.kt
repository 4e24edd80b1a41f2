/*
 * Wraps a two-argument lambda as a java.util.Comparator so it can be passed wherever a Comparator
 * is required.
 */
package org.elvanor.more

import java.util.Comparator

class FunctionComparator<T>(val compareFunction: (T, T) -> Int) : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareFunction(a, b)
}
