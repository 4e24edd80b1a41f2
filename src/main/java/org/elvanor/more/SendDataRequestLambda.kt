/*
 * Sets up a send request: SendDataCall loads with the content, contact and user id, and finish and
 * error go to callbacks that report to the fragment.
 */
package org.elvanor.more

import kotlin.jvm.internal.Ref
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult

internal class SendDataRequestLambda(
    private val content: String,
    private val contactInfoParam: Ref.ObjectRef<String>,
    private val userId: String,
    private val fragment: LeaveMessageFragment
) : (RequestNoResult<StatusModel, StatusModel>) -> Unit {
    override fun invoke(request: RequestNoResult<StatusModel, StatusModel>) {
        request.loader = SendDataCall(content, contactInfoParam, userId)
        request.onFinish = SendDataSuccessLambda(fragment)
        request.onError = SendDataErrorLambda(fragment)
    }
}
