package org.elvanor.audio

import org.elvanor.audio.SongHelper.AudioMethodUtil

/** The player's seek bar listener under the name the player screen uses. */
typealias PlayerSeekBarListener = ProgressSeekListener

/** A play position in ms as the player shows it ("02:05"); AudioMethodUtil.formatDuration under the name the player uses. */
fun AudioMethodUtil.Companion.formatTime(positionMs: Long): String = AudioMethodUtil.formatDuration(positionMs)
