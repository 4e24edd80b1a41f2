package org.elvanor.audio.Adapter

/** The offline list's diff under the name its delete action uses. */
typealias DeleteOneDiffCallback = AudioOfflineDiffCallback
