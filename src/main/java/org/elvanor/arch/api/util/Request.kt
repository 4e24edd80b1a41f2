/*
 * Checks an already parsed BaseModel and passes its result to onFinish, accepting a null result
 * only with status 1; otherwise onError gets -1.
 */
package org.elvanor.arch.api.util

import org.elvanor.arch.api.model.BaseModel

class Request<T, K> : BaseRequestProvider<T, K>() {
	override suspend fun loadData(response: Any?) {
		if (response != null) {
			response as BaseModel<*>
			if (response.result == null && response.status != 1) {
				onError?.invoke(-1, "empty data is error!")
			} else {
				onFinish?.invoke(response.result as T)
			}
		} else {
			onError?.invoke(-1, "empty data is error!")
		}
	}
}
