// Stand-ins for media3-ui PlayerControlView's private track selection list as the shared action
// click listener reads it (kind 0): the list with its mode, settings list and controls, and the
// chosen row with its group, index and label. Nothing in the project hands these targets in.
package app.listener

import androidx.media3.common.Tracks
import playerui.ControlViewInternals
import playerui.SettingsList

abstract class SharedStatement {
    abstract val mode: Int
    abstract val settingsView: ControlViewInternals
    abstract val controlView: ControlViewInternals
}

abstract class Selection {
    abstract val group: Tracks.Group
    abstract val index: Int
    abstract val label: String?
}
