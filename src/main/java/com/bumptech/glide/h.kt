/*
 * Keeps a synchronized map, mostly from AccessTokenAppIdPair to CacheStorage event buffers.
 * Persisted events are merged in through a(), which uses d() to create each pair's storage when it
 * is missing. b() reads an entry without creating one, c() totals buffered events over every
 * stored value, and e() exposes the keys. f() stores an Applier under a Class key in the same map.
 */
package com.bumptech.glide

import com.facebook.appevents.AccessTokenAppIdPair
import events.PersistedEvents
import com.facebook.internal.AttributionIdentifiers
import events.CacheStorage
import richtext.Applier
import com.facebook.FacebookSdk
import util.DBUtil

class h(i: Int) {
    @JvmField
    val a: HashMap<Any, Any?>

    init {
        when (i) {
            1 -> a = HashMap()
            2 -> a = HashMap()
            3 -> {
                a = HashMap()
                HashMap<Any, Any?>()
            }
            else -> a = HashMap()
        }
    }

    @Synchronized
    fun a(events: PersistedEvents) {
        // Pairs for which d() cannot build a storage are skipped, so their events are not added
        // anywhere.
        val iterator = events.entrySet().iterator()
        while (true) {
            if (iterator.hasNext()) {
                val next = iterator.next()
                val state = d(next.key)
                if (state != null) {
                    val it = next.value.iterator()
                    while (it.hasNext()) {
                        state.addEvent(it.next())
                    }
                }
            } else return
        }
    }

    @Synchronized
    fun b(accessTokenAppIdPair: AccessTokenAppIdPair): CacheStorage? {
        return a[accessTokenAppIdPair] as CacheStorage?
    }

    @Synchronized
    fun c(): Int {
        var count = 0
        val it = a.values.iterator()
        while (it.hasNext()) {
            // Storages holding 3 and 4 events give 7; an empty map gives 0.
            count += (it.next() as CacheStorage).getEventCount()
        }
        return count
    }

    @Synchronized
    fun d(accessTokenAppId: AccessTokenAppIdPair): CacheStorage? {
        // A cached storage is returned as is. Otherwise one is built from the application
        // context's attribution identifiers and the DBUtil id. When those identifiers are null,
        // nothing is cached and null is returned.
        var state: CacheStorage? = a[accessTokenAppId] as CacheStorage?
        if (state == null) {
            val context = FacebookSdk.getApplicationContext()
            val attr = AttributionIdentifiers.getAttributionIdentifiers(context)
            if (attr != null) {
                state = CacheStorage(attr, DBUtil.getId(context))
            }
        }
        if (state == null) {
            return null
        } else {
            a[accessTokenAppId] = state
            return state
        }
    }

    @Synchronized
    fun e(): Set<Any> {
        // This is the map's live key view, so later puts show through it.
        return a.keys as Set<Any>
    }

    fun f(`class`: Class<*>, applier: Applier) {
        a.put(`class`, applier as Any)
    }
}
