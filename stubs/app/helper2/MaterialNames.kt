// Library members under the names the helper2 helpers call: a shape drawable's elevation (r).
package app.helper2

import com.google.android.material.shape.MaterialShapeDrawable

fun MaterialShapeDrawable.r(elevation: Float) = setElevation(elevation)
