package cachekey

import java.security.MessageDigest

/** Library internal (Glide's option cache-key updater): adds an option's value to a cache key digest. */
interface KeyDigestUpdater {
    fun update(bytes: ByteArray, value: Any?, digest: MessageDigest)
}
