package com.bumptech.glide

import api.ApiService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The content search, in the continuation-passing form that the search helper c_2.d hands on
 * (the suspend call as compiled code makes it).
 */
fun ApiService.submit(
    keyword: String,
    bookId: String,
    insider: String?,
    appCompaty: String,
    continuation: Continuation<Any?>
): Any? = suspend { searchContents(keyword, bookId, insider.orEmpty(), appCompaty) }
    .startCoroutineUninterceptedOrReturn(continuation)
