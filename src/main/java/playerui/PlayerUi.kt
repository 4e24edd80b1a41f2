package playerui

import android.animation.Animator
import androidx.media3.ui.PlayerControlView

// Parts of the player controls that the shared click listener is handed.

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
