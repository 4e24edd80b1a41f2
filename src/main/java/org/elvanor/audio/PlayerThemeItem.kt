package org.elvanor.audio

/** The player page's theme item, under the name the page adds it by. */
typealias PlayerThemeItem = AudioThemeCallback
