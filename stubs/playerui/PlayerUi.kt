package playerui

import android.animation.Animator
import androidx.media3.ui.PlayerControlView

// Stand-in for internals of Media3's PlayerControlView (its settings and track selection rows and
// its overflow animation) that the shared click listener casts its target to. No served package
// exposes them; nothing in this project hands these targets in.

/** A settings row of the player controls, with the controls it belongs to. */
interface PlayerControlHolder {
    val playerView: PlayerControlView
}

/** A row of the track selection list: its position and the controls it belongs to. */
interface TrackSelectionHolder {
    val playerView: PlayerControlView
    fun getBindingAdapterPosition(): Int
}

/** The show and hide animations of the overflow buttons. */
interface OverflowAnimator {
    val showAnimator: Animator
    val hideAnimator: Animator
    fun reset()
}
