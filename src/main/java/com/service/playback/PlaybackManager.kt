package com.service.playback

/** The caching audio player under the name the older copy of its source check (a download-store callback) casts to. */
typealias PlaybackManager = CachingAudioPlayer
