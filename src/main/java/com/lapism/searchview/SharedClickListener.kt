package com.lapism.searchview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.Adapter.AudioMultipleChoiceAdapter

/**
 * A click listener shared by list rows; mode selects the job. 2: a row of the audio
 * multiple-choice list toggles its track in the adapter's selection and redraws its check box.
 */
class SharedClickListener(private val mode: Int, private val a: Any?, private val b: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            2 -> {
                val adapter = a as AudioMultipleChoiceAdapter
                val position = (b as RecyclerView.ViewHolder).layoutPosition
                if (position < 0 || position >= adapter.tracks.size) return
                val track = adapter.tracks[position]
                if (adapter.selectedTracks.remove(track.rowId) == null) {
                    adapter.selectedTracks[track.rowId] = track
                }
                adapter.notifyItemChanged(position)
                adapter.onSelectListener?.updateSelectionState()
            }
        }
    }
}
