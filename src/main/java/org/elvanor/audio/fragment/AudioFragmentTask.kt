/*
 * Runs one of two UI jobs on an AudioFragment, chosen by caseIndex: 0 tells the home adapter its
 * data changed, and any other value scrolls the audio list to the fragment's saved first visible
 * position and top offset.
 */
package org.elvanor.audio.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import views.AudioViews

class AudioFragmentTask(val audioFragment: AudioFragment, val caseIndex: Int) :
    Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val ha: RecyclerView.Adapter<*>? = audioFragment.homeAdapter
                // Nothing happens when the fragment has no home adapter yet.
                ha?.notifyDataSetChanged()
            }

            else -> {
                val list: RecyclerView? = AudioViews.findAudioList(
                    audioFragment
                )
                // Restore the saved scroll position once the list exists
                if (list != null) {
                    // The cast throws if the list uses a layout manager that is not a
                    // LinearLayoutManager.
                    val lm: LinearLayoutManager =
                        list.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(
                        audioFragment.firstVisiblePosition,
                        audioFragment.firstItemTop
                    )
                }
            }
        }
    }
}
