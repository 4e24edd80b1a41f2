package org.elvanor.more.fcm

/** The notification permission callbacks' side of the push setup. */
object FcmUtil {
    /** Once notifications are allowed, the topics are subscribed again with a fresh token. */
    @JvmStatic
    fun onPermissionGranted() = FcmUtilKt.refreshFcmTopics(true)
}
