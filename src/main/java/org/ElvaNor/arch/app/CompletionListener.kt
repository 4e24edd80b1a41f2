package org.elvanor.arch.app

/** Told when a step the app waits for ends: completed, or canceled by the user. */
interface CompletionListener {
    fun onComplete()

    fun onCanceled()
}
