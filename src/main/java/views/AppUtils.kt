package views

import android.widget.ImageView
import org.elvanor.audio.Adapter.TaskItemAdapter

/** Views of a download task row. */
object AppUtils {
    @JvmStatic fun getStartButton(holder: TaskItemAdapter.DownloadViewHolder): ImageView =
        app.billing.AppUtils.getStartButton(holder)!!
}
