/*
 * Packs several roles into one class, and its four untyped fields mean what the chosen constructor
 * stored in them. The roles are an event forwarder for a CompositeMediaSource child, a database
 * helper over AudioDataBase_Impl, a repeating poller on a single-thread scheduled executor, and a
 * plain four-value holder. Each role's methods cast the fields to the types its own constructor
 * stored, so calling a method of another role fails with ClassCastException. In the forwarder
 * role, each event override first calls updateWindowIdentity and returns early when that reports
 * false. Otherwise it passes the event to primary or secondary, with load data run through
 * adjustLoadData.
 */
package org.elvanor.audio.AudioRoom

import android.os.Handler
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.O
import androidx.media3.exoplayer.source.R
import androidx.media3.exoplayer.source.T
import androidx.media3.exoplayer.source.d
import androidx.media3.exoplayer.source.e_2
import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import org.elvanor.book.view.DispatchRunnable

class MediaEventRelay : v1.q_2, p1.j_2 {

    @JvmField val host: Any?
    var primary: Any? = null
    var delegate: Any? = null
    var secondary: Any? = null

    /**
     * Stores the four values exactly as given; matchesDescriptor reads host as the parent node and
     * primary as the value to compare.
     */
    constructor(host: Any?, primary: Any?, secondary: Any?, delegate: Any?) {
        this.host = host
        this.primary = primary
        this.secondary = secondary
        this.delegate = delegate
    }

    /**
     * Poller role: host is a Handler and primary is the executor that startPolling schedules on;
     * secondary stays null until startPolling runs, and delegate stays null until listener is set.
     */
    constructor() {
        this.host = Handler()
        this.primary = Executors.newSingleThreadScheduledExecutor()
    }

    /**
     * Database role: deleteCollectTracks casts host back to AudioDataBase_Impl, so only an
     * instance built here can run it.
     */
    constructor(database: AudioDataBase_Impl) {
        this.host = database
        this.primary = MultiEntityInsertionAdapter(database, 16)
        this.secondary = UpdateStatement(database, 22)
        this.delegate = UpdateStatement(database, 23)
    }

    constructor(
        mediaSource: CompositeMediaSource<*>,
        mediaPeriodId: Any?
    ) {
        // mediaPeriodId is kept as the key that updateWindowIdentity and adjustLoadData pass to
        // the composite on every event.
        this.host = mediaPeriodId
        // primary and secondary start out built with 0 and null; updateWindowIdentity replaces
        // them once an event brings different values.
        this.primary = bd.a_2(mediaSource.d.e_2, 0, null)
        this.secondary = p1.i_2(mediaSource.e_2.c, 0, null)
        this.delegate = mediaSource
    }

    /**
     * Like every event override here, this drops the event when updateWindowIdentity returns
     * false; otherwise it calls secondary, which has just been refreshed for this index and id.
     */
    override fun i0(index: Int, mediaPeriodId: v1.m_2?) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (secondary as p1.i_2).a()
    }

    /**
     * Load events go to primary, with mediaLoadData first passed through adjustLoadData; V, Z, l
     * and b0 below follow the same path.
     */
    override fun v(index: Int, mediaPeriodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (primary as bd.a_2).k(loadEventInfo, adjustLoadData(mediaLoadData, mediaPeriodId))
    }

    override fun V(index: Int, mediaPeriodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (primary as bd.a_2).n(loadEventInfo, adjustLoadData(mediaLoadData, mediaPeriodId))
    }

    override fun J(index: Int, mediaPeriodId: v1.m_2?) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (secondary as p1.i_2).b()
    }

    override fun L(index: Int, mediaPeriodId: v1.m_2?, state: Int) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (secondary as p1.i_2).c(state)
    }

    override fun Z(index: Int, mediaPeriodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2, error: IOException, wasCanceled: Boolean) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (primary as bd.a_2).m(loadEventInfo, adjustLoadData(mediaLoadData, mediaPeriodId), error, wasCanceled)
    }

    override fun l(index: Int, mediaPeriodId: v1.m_2?, mediaLoadData: v1.k_2) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (primary as bd.a_2).c(adjustLoadData(mediaLoadData, mediaPeriodId))
    }

    override fun n(index: Int, mediaPeriodId: v1.m_2?) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (secondary as p1.i_2).e()
    }

    override fun U(index: Int, mediaPeriodId: v1.m_2?, error: Exception) {
        if (!updateWindowIdentity(index, mediaPeriodId)) {
            return
        }
        (secondary as p1.i_2).d(error)
    }

    override fun b0(windowIndex: Int, mediaPeriodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        if (!updateWindowIdentity(windowIndex, mediaPeriodId)) {
            return
        }
        (primary as bd.a_2).l(loadEventInfo, adjustLoadData(mediaLoadData, mediaPeriodId))
    }

    fun deleteCollectTracks(trackId: List<String?>) {
        val this_ = host as AudioDataBase_Impl
        // Room's guard runs before any statement is compiled, so a misuse fails before touching
        // the table.
        this_.assertNotSuspendingTransaction()
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("delete from CollectTrack where trackId in (")
        // The helper is given the list size so that the text inside the parentheses matches the
        // number of values bound below.
        com.bumptech.glide.c_2.a(_stringBuilder, trackId.size)
        _stringBuilder.append(")")
        val _stmt = this_.compileStatement(_stringBuilder.toString())
        // SQLite parameters are numbered from 1; for the list ["a", null] the loop binds "a" at 1
        // and null at 2.
        var _argIndex = 1
        for (_item in trackId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // endTransaction sits in finally so the transaction is closed even when the delete throws;
        // if setTransactionSuccessful was not reached, the delete is rolled back.
        this_.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            this_.setTransactionSuccessful()
        } finally {
            this_.endTransaction()
        }
    }

    /**
     * Returns true at the first node in the chain that matches and false once the chain ends at a
     * null host; every non-null host must be a MediaEventRelay.
     */
    fun matchesDescriptor(descriptor: v0_2): Boolean {
        // Checks this node first, then the parent chain held in host.
        if ((primary as v0_2?) != descriptor) {
            return host?.let { (it as MediaEventRelay).matchesDescriptor(descriptor) } == true
        }
        return true
    }

    /**
     * Returns false, which drops the event, when a non-null mediaPeriodId gets null back from
     * composite.O; a null id stays null and passes. primary is rebuilt only when its c or d
     * differs from the new index and id, and secondary only when its a or b differs. Repeated
     * events with the same index and id therefore reuse the existing objects.
     */
    fun updateWindowIdentity(windowIndex: Int, mediaPeriodId: v1.m_2?): Boolean {
        val actorKey = host
        val composite = delegate as CompositeMediaSource<Any?>
        val resolved: v1.m_2? = if (mediaPeriodId != null) {
            composite.O(actorKey, mediaPeriodId) ?: return false
        } else {
            null
        }
        val relocated = composite.T(windowIndex, actorKey)
        if ((primary as bd.a_2).c != relocated || (primary as bd.a_2).d != resolved) {
            primary = bd.a_2(composite.d.e_2, relocated, resolved)
        }
        if ((secondary as p1.i_2).a != relocated || (secondary as p1.i_2).b != resolved) {
            secondary = p1.i_2(composite.e_2.c, relocated, resolved)
        }
        return true
    }

    /**
     * Passes the e and f values through composite.R with this relay's key. When both come back
     * unchanged the same object is returned; otherwise it returns a copy that keeps the other four
     * fields and holds the two new values.
     */
    fun adjustLoadData(loadData: v1.k_2, mediaPeriodId: v1.m_2?): v1.k_2 {
        val composite = delegate as CompositeMediaSource<Any?>
        val actorKey = host
        val adjustedStart = composite.R(actorKey, loadData.e, mediaPeriodId)
        val adjustedEnd = composite.R(actorKey, loadData.f, mediaPeriodId)
        if (adjustedStart == loadData.e && adjustedEnd == loadData.f) {
            return loadData
        }
        return v1.k_2(loadData.a, loadData.b, loadData.c, loadData.d, adjustedStart, adjustedEnd)
    }

    /**
     * Cancels any earlier schedule first, so only one repeating task runs at a time. The first
     * tick comes after 100 ms, then one every 200 ms. On a shut-down executor nothing is scheduled
     * and secondary keeps the old, cancelled future.
     */
    fun startPolling() {
        cancelPolling()
        if (!(primary as ScheduledExecutorService).isShutdown) {
            secondary =
                (primary as ScheduledExecutorService).scheduleAtFixedRate(
                    DispatchRunnable(this, 15),
                    100,
                    200,
                    TimeUnit.MILLISECONDS,
                )
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish; before the first start secondary
     * is null and this does nothing.
     */
    fun cancelPolling() {
        (secondary as ScheduledFuture<*>?)?.cancel(false)
    }

    // The polling role under the names the player screen uses.
    /** What each tick runs on the handler's thread. */
    var listener: Any?
        get() = delegate
        set(value) {
            delegate = value
        }

    val handler: Any? get() = host

    val executor: Any? get() = primary

    /**
     * start and stop run the same code as startPolling and cancelPolling.
     */
    fun start() = startPolling()

    fun stop() = cancelPolling()
}
