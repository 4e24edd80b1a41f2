package playerui

import android.animation.Animator
import androidx.media3.ui.PlayerControlView

// Stand-in for internals of Media3's PlayerControlView (its settings and track selection rows and
// its overflow animation) that the shared click listener casts its target to. No served package
// exposes them; nothing in this project hands these targets in.

/** A settings row of the player controls, with the controls it belongs to. */
interface PlayerControlHolder {
    val playerView: ControlViewInternals
}

/** A row of the track selection list: its position and the controls it belongs to. */
interface TrackSelectionHolder {
    val playerView: ControlViewInternals
    fun getBindingAdapterPosition(): Int
}

/** The show and hide animations of the overflow buttons. */
interface OverflowAnimator {
    val showAnimator: Animator
    val hideAnimator: Animator
    fun reset()
}

/**
 * PlayerControlView's private members as the shared click listener names them: u0 the player, i the
 * settings list (c its option texts), v the settings popup, K the settings list view, m and r the
 * playback speed and audio track adapters, e(adapter, view) shows one of them.
 */
abstract class ControlViewInternals {
    abstract val u0: PlayerInternals?
    abstract val i: SettingsList
    abstract val v: android.widget.PopupWindow
    abstract val K: android.view.View
    abstract val m: Any
    abstract val r: Any
    abstract fun e(adapter: Any, anchor: android.view.View)
    abstract fun getResources(): android.content.res.Resources
}

/** The settings list: the option texts shown in its rows. */
abstract class SettingsList {
    abstract val c: Array<String?>
}

/** The player as PlayerControlView calls it: D a command check, R/G read and write track selection parameters. */
interface PlayerInternals {
    fun D(command: Int): Boolean
    fun R(): SelectionParameters
    fun G(parameters: SelectionParameters)
}

/** Track selection parameters: a() their builder. */
interface SelectionParameters {
    fun a(): SelectionParametersBuilder
}

/** The parameters builder: b/f clear overrides and disabled state of a track type, d the audio offload change, a() builds. */
interface SelectionParametersBuilder {
    fun b(trackType: Int): SelectionParametersBuilder
    fun f(trackType: Int): SelectionParametersBuilder
    fun d(): SelectionParametersBuilder
    fun a(): SelectionParameters
}

/**
 * PlayerControlView as the shared click listeners reach its private click handling: a the settings
 * button's click, b a chosen playback speed. The player controls' internals are not rebuilt; nothing
 * hands these targets in.
 */
abstract class PlayerControlInternals : ControlViewInternals() {
    companion object {
        fun a(view: PlayerControlInternals) {
            view.v.dismiss()
        }

        fun b(view: ControlViewInternals, speed: Float) {}
    }
}
