package colors

import org.elvanor.arch.R

/** Colour resources of the video player's own controls. */
object PlayerColors {
    /** Background of the controls bar outside full screen: the app's video controller colour. */
    @JvmField
    var controlsBackground: Int = R.color.video_controller
}
