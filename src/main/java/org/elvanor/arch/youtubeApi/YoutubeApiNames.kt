package org.elvanor.arch.youtubeApi

/** The YouTube API under the name the data clearing uses. */
typealias YoutubeApi = YouTubeApi

