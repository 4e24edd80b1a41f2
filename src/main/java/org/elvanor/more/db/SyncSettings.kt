package org.elvanor.more.db

/** Whether the signed-in user lets the app sync their data, for Java callers. */
object SyncSettings {
    @JvmStatic
    fun isAllowSync(): Boolean = UserRepository.isAllowSync()
}
