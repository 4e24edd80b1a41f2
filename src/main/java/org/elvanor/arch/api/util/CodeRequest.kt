/*
 * Unwraps a Retrofit Response whose body is a BaseModel, passing its result to onFinish or an
 * error code and message to onError.
 */
package org.elvanor.arch.api.util

import org.elvanor.arch.api.model.BaseModel
import retrofit2.Response

class CodeRequest<T, K> : BaseRequestProvider<T, K>() {
    override suspend fun loadData(response: Any?) {
        if (response != null) {
            response as Response<*>
            if (response.code() == 200) {
                val data = response.body()
                // A null body fails here because both safe calls give null, but a null result with
                // status 1 still reaches onFinish as null.
                if ((data as BaseModel<*>?)?.result == null && (data as BaseModel<*>?)?.status != 1) {
                    onError?.invoke(-1, response.message())
                    return
                }
                onFinish?.invoke((data as BaseModel<*>).result as T)
            } else {
                onError?.invoke(response.code(), response.message())
            }
        } else {
            onError?.invoke(-1, "empty data is error!")
        }
    }
}
