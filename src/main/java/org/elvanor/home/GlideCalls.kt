package org.elvanor.home

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener

// The image requests of the home screens, in the forms they call: a listener that takes any
// resource, and loading without a cross-fade.

@Suppress("UNCHECKED_CAST")
fun <T> RequestBuilder<T>.listener(listener: RequestListener<Any>): RequestBuilder<T> =
    listener(listener as RequestListener<T>)

fun <T> RequestBuilder<T>.noAnimation(): RequestBuilder<T> = dontAnimate()
