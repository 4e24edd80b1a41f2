package com.service.playback

import okhttp3.Request

// Calls of the HTTP and media libraries under the short names the player code uses.

/** Sets the request's address. */
internal fun Request.Builder.f(url: String): Request.Builder = url(url)

/** Builds the request. */
internal fun Request.Builder.a(): Request = build()

/** Whether the player plays as soon as it is ready. */
internal fun androidx.media3.exoplayer.ExoPlayer.k(): Boolean = playWhenReady
