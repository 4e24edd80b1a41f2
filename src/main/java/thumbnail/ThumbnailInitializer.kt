package thumbnail

import android.content.Context
import org.elvanor.plan.view.PlanVideoThumbnailView

/**
 * Sets up each plan video thumbnail view when it is created, if the app installs one.
 */
interface ThumbnailInitializer {
    fun initialize(context: Context, view: PlanVideoThumbnailView)
}
