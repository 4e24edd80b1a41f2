package com.google.android.material.internal

/**
 * Options for blurring a bitmap: a and b are the source width and height, c the blur radius and
 * d the sampling factor the bitmap is scaled down by first.
 */
class v_2 {
    @JvmField
    var a: Int = 0

    @JvmField
    var b: Int = 0

    @JvmField
    var c: Int = 25

    @JvmField
    var d: Int = 1
}
