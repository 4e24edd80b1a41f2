package carbon.widget

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.Adapter.AudioSheetAdapter

/**
 * Touch callbacks merged under one class; [mode] picks the job.
 * 2: touching a playlist row's handle in edit mode starts dragging that row.
 */
class e(private val mode: Int, private val holder: RecyclerView.ViewHolder, private val target: Any) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (mode == 2 && event.actionMasked == MotionEvent.ACTION_DOWN) {
            (target as AudioSheetAdapter).touchFragment?.itemTouchHelper?.startDrag(holder)
            return true
        }
        return false
    }
}
