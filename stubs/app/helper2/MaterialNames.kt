// Material's shape drawable under the machine-made member name the group elevation helper uses.
package app.helper2

import com.google.android.material.shape.MaterialShapeDrawable

fun MaterialShapeDrawable.r(elevation: Float) = setElevation(elevation)
