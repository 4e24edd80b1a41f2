/*
 * Handles two clicks on the audio home screen, chosen by caseIndex: 0 opens
 * AudioWholeSearchFragment over the activity's content view and puts it on the back stack, and any
 * other value opens AudioSettingActivity, but only when the data source reports new songs.
 */
package org.elvanor.audio.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import org.elvanor.audio.AudioRoom.AudioDataSource
import api.ApiClient
import org.elvanor.audio.AudioSettingActivity

class AudioHomeClickListener(
    val homeFragment: AudioHomeFragment,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val transaction =
                    homeFragment.requireActivity().supportFragmentManager.beginTransaction()
                // add rather than replace keeps the home fragment under the search fragment, and
                // the back stack entry named after the class lets Back pop the search fragment
                // off.
                transaction.add(android.R.id.content, AudioWholeSearchFragment(), null)
                transaction.addToBackStack(AudioWholeSearchFragment::class.java.name)
                transaction.commit()
            }

            else -> {
                // When no new songs are flagged, the click does nothing.
                if (AudioDataSource.getInstance().isHasNewSongs) {
                    val context: Context = homeFragment.requireContext()
                    context.startActivity(
                        Intent(
                            context,
                            AudioSettingActivity::class.java
                        )
                    )
                }
            }
        }
    }
}
