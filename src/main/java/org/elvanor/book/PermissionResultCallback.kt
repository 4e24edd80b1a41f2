package org.elvanor.book

import com.blankj.utilcode.util.PermissionUtils
import org.elvanor.more.fcm.FcmUtilKt

/**
 * A permission request's answer; the kind says what was asked for.
 * 1: posting notifications; once allowed, the app's message topics are subscribed.
 * A refusal changes nothing: the app asks again only from the notification settings.
 */
class PermissionResultCallback(private val kind: Int) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        when (kind) {
            1 -> FcmUtilKt.subscribeFcmTopics()
        }
    }

    override fun onDenied() {
    }
}
