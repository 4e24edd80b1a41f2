/*
 * Holds two track lists, each with high, low and lyrics URLs, plus update entries. Every field
 * defaults to null when absent.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.Track

/**
 * The track lists may hold null Track entries as well as being null themselves.
 */
data class HymnList(val shxgHighUrl:String?=null,
                     val jlsglyricsUrl:String?=null,
                     val shxg:List<Track?>?=null,
                     val shxgLowUrl:String?=null,
                     val jlsgLowUrl:String?=null,
                     val shxglyricsUrl:String?=null,
                     val jlsg:List<Track?>?=null,
                     val jlsgHighUrl:String?=null,
                     val update:List<TrackUpdate>?=null)
