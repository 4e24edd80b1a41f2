// Library members under the names the helper2 helpers call: a shape drawable's elevation (r), a dialog builder's create (build).
package app.helper2

import com.google.android.material.shape.MaterialShapeDrawable

fun MaterialShapeDrawable.r(elevation: Float) = setElevation(elevation)

/** The dialog builder's create, under the name the book download dialog calls. */
fun androidx.appcompat.app.AlertDialog.Builder.build(): androidx.appcompat.app.AlertDialog = create()

/** A media session token's parcelled content, under the name the session token reader returns it by. */
typealias BookSyncItem = androidx.versionedparcelable.VersionedParcelable
