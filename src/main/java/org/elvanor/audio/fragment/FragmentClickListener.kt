/*
 * Routes a click by action code: 0 dismisses the add-to-playlist sheet and opens the playlist name
 * dialog, 1 reloads the daily word search when online or shows the loading or empty state, and any
 * other code presses back. Each cast throws if the fragment's type does not match its code.
 */
package org.elvanor.audio.fragment

import android.view.View
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil

class FragmentClickListener(val fragment: Fragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> (fragment as AddToPlaylistFragment).apply {
                dismiss()
                // The shared instance is created on demand so the non-null cast below cannot fail.
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                (AudioMethodUtil.instance as AudioMethodUtil).showPlaylistNameDialog(ActivityUtils.getTopActivity(), songSheets, sheetDialog)
            }

            1 -> (fragment as AudioSearchDailyGodWordFragment).apply {
                if (NetworkUtils.isConnected()) loadFromServer() else showLoadingOrEmpty()
            }

            else -> (fragment as AudioWholeSearchFragment).apply {
                activity?.onBackPressed()
            }
        }
    }
}
