package org.elvanor.plan.adapter

/** The custom playlist's video list, whose delete buttons the click listener's kind 1 serves. */
typealias PlaylistListAdapter = org.elvanor.video.CustomPlaylistListActivity.PlaylistAdapter
