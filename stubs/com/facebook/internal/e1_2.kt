// The Facebook SDK's not-empty, no-null check of a request list, under the machine-made name
// the app's merged callback uses.
package com.facebook.internal

object e1_2 {
    /** Checks that [items] is not empty and holds no null. */
    fun <T> L(items: Collection<T>) {
        require(items.isNotEmpty()) { "Container 'requests' cannot be empty" }
        require(items.none { it == null }) { "Container 'requests' cannot contain null values" }
    }
}

