/*
 * Builds the app start request by sending two identifiers, each passed through AppUtils.rsaEncrypt
 * with the same embedded public key, plus a fixed platform string.
 */
package org.elvanor.cag.app

import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext

// Public key used to encrypt the identifiers sent with the app start request
private const val APP_START_PUBLIC_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"

/**
 * Suspend function, so it must be called from a coroutine; the model wrapper comes straight from
 * the API service. The first argument is the user id or sequence from UserContext and the second
 * is the device sequence, so both take the key in the same order.
 */
internal suspend fun requestAppStartModel(): BaseModel<AppStartModel> {
    return ApiClient.apiService.getAppStart(
        AppUtils.rsaEncrypt(UserContext.getUserIdOrSequence(), APP_START_PUBLIC_KEY),
        AppUtils.rsaEncrypt(DeviceSequenceStore.getInstance().getSequence(), APP_START_PUBLIC_KEY),
        "android",
    )
}
