package org.elvanor.audio.Adapter

/** The offline list's diff as its delete action builds it, from a copy of the new rows. */
fun DeleteOneDiffCallback(adapter: AudioOfflineAdapter, newList: List<Any>) = AudioOfflineDiffCallback(adapter, ArrayList(newList))
