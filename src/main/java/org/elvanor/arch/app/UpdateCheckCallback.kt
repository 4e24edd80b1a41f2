package org.elvanor.arch.app

/** An AppUpdater listener whose completion means that an update was found. */
interface UpdateCheckCallback : CancelListener {
    fun onUpdateFound()

    override fun onComplete() = onUpdateFound()
}
