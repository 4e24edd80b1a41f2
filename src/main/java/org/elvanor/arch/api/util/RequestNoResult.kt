/*
 * Passes any non-null response to onFinish unchanged, cast to T; null reports -999.
 */
package org.elvanor.arch.api.util

class RequestNoResult<T, K> : BaseRequestProvider<T, K>() {
	override suspend fun loadData(response: Any?) {
		if (response != null) {
			onFinish?.invoke(response as T)
		} else {
			onError?.invoke(-999, "empty data is error!")
		}
	}
}
