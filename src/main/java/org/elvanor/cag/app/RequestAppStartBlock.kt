/*
 * Wires the app-start request builder for a MainActivity: its owner provider, the loading block
 * run on start, a finish block built with null, and the success and error blocks that handle the
 * response.
 */
package org.elvanor.cag.app

import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.RequestNoResult

internal class RequestAppStartBlock(private val activity: MainActivity) :
    (RequestNoResult<BaseModel<AppStartModel>, BaseModel<AppStartModel>>) -> Unit {

    override fun invoke(builder: RequestNoResult<BaseModel<AppStartModel>, BaseModel<AppStartModel>>) {
        builder.owner(AppStartOwnerProvider(activity))
        builder.onStart(AppStartLoadingBlock(activity))
        builder.request = AppStartFinishBlock(null)
        builder.onSuccess = AppStartSuccessBlock(activity)
        builder.onError = AppStartErrorBlock(activity)
    }
}
