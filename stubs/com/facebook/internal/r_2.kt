// The Facebook SDK's feature check callback under the machine-made name the app's merged setup class
// implements (c: whether the feature is on).
package com.facebook.internal

interface r_2 {
    fun c(z: Boolean)
}
