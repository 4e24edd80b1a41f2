package org.elvanor.arch.app

/** An updater listener told as onUpdateFound when the check finds an update to offer. */
interface UpdateCheckCallback : CancelListener {
    fun onUpdateFound()

    override fun onComplete() = onUpdateFound()
}
