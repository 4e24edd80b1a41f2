package org.elvanor.arch.api.util

import kotlinx.coroutines.Job
import org.elvanor.arch.api.model.BaseModel

/** Builds a request whose answer is a BaseModel and starts it; onFinish gets its result. */
fun <T, K> request(block: Request<T, K>.() -> Unit): Job = Request<T, K>().apply(block).request()

@JvmName("requestModel")
fun <T> request(block: Request<T, BaseModel<T>>.() -> Unit): Job =
    Request<T, BaseModel<T>>().apply(block).request()

/** Builds a request whose whole answer goes to onFinish and starts it. */
fun <T, K> requestNoResult(block: RequestNoResult<T, K>.() -> Unit): Job =
    RequestNoResult<T, K>().apply(block).request()
