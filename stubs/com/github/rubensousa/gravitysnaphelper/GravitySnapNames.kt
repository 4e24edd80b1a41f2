// GravitySnapHelper's snap-to-padding flag under the short name the app sets it by (the served
// gravitysnaphelper 2.2.2 holds it as snapToPadding).
package com.github.rubensousa.gravitysnaphelper

var GravitySnapHelper.f: Boolean
    get() = snapToPadding
    set(value) {
        snapToPadding = value
    }
