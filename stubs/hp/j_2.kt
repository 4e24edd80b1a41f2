// Stand-in for the photo zoom library's view attacher (decompiled name hp.j_2; the library is not
// served): no pinch zoom here, a tap on the photo goes to the tap listener when it handles clicks,
// and o() lays the photo out again after its image changed.
package hp

import android.view.View
import android.widget.ImageView

class j_2(private val imageView: ImageView) {
    private var tapListener: Any? = null

    init {
        imageView.setOnClickListener { view -> (tapListener as? View.OnClickListener)?.onClick(view) }
    }

    fun setOnViewTapListener(listener: Any?) {
        tapListener = listener
    }

    /** Lays the photo out again. */
    fun o() {
        imageView.requestLayout()
        imageView.invalidate()
    }
}
