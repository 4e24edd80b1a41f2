package org.elvanor.audio.popup

/** The more menus' dialog listener under the name the track list's delete confirmation builds it by (type 2: a popup's local delete). */
typealias PopupDialogListener = MoreDialogClickListener
