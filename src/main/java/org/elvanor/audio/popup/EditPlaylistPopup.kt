/*
 * Three-dot popup with rename and delete entries: b() inflates popup_edit_playlist through j() and
 * keeps both text views for callers, and getContentLayoutId() names that same layout.
 */
package org.elvanor.audio.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import org.elvanor.audio.R
import razerdp.custom.ThreeDotPopup

class EditPlaylistPopup(context: Context) : ThreeDotPopup(context) {

    var renameView: TextView? = null
    var deleteView: TextView? = null

    override fun b(): View {
        return j(R.layout.popup_edit_playlist).also {
            renameView = it.findViewById(R.id.tv_rename)
            deleteView = it.findViewById(R.id.tv_delete)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.popup_edit_playlist
    }
}
