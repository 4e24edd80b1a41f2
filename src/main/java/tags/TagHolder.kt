package tags

import android.view.View

/**
 * The view tag keys that a batch of views gets stamped with ([timeTagKey], the time of the
 * stamp) or cleared of ([clearTagKey]); View.NO_ID turns either off.
 */
class TagHolder(val timeTagKey: Int = View.NO_ID, val clearTagKey: Int = View.NO_ID)
