package checkable

import android.widget.Checkable

/** A view that can be checked as an item of a group. */
interface CheckableItem : Checkable
