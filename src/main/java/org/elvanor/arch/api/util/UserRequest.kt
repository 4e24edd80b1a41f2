/*
 * Passes a BaseModel's result to onFinish only when status is 1, substituting an empty string for
 * a null result; other statuses go to onError with the status as code.
 */
package org.elvanor.arch.api.util

import org.elvanor.arch.api.model.BaseModel

class UserRequest<T, K> : BaseRequestProvider<T, K>() {
	override suspend fun loadData(response: Any?) {
		if (response != null) {
			response as BaseModel<*>
			response.status
			if (response.status == 1) {
				if (response.result != null) {
					onFinish?.invoke(response.result as T)
				} else {
					onFinish?.invoke("" as T)
				}
			} else {
				onError?.invoke(response.status, "status is error!")
			}
		} else {
			onError?.invoke(-999, "empty data is error!")
		}
	}
}
