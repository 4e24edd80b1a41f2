/*
 * Wraps one send-message request as a suspend function value: each invocation calls the API
 * service with the stored content and user id and returns its StatusModel.
 */
package org.elvanor.more

import kotlin.jvm.internal.Ref
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel

/**
 * The contact is held in a shared reference, so a change to its element before invoking changes
 * what is sent.
 */
internal class SendDataCall(
    private val content: String,
    private val contactInfoParam: Ref.ObjectRef<String>,
    private val userId: String
) : suspend () -> StatusModel {
    /**
     * Reads contactInfoParam.element at call time. platformId is always "android".
     */
    override suspend fun invoke(): StatusModel {
        return ApiClient.service.sendMessage(
            content = content,
            contactInfo = contactInfoParam.element,
            userId = userId,
            platform = "android",
        )
    }
}
