package org.elvanor.audio

/** The player's seek bar listener under the name the player screen uses. */
typealias PlayerSeekBarListener = ProgressSeekListener
