/*
 * One class implements many listener and callback interfaces, and each instance plays a single
 * role chosen by its constructor. The int type labels the role, and the two untyped slots, first
 * and second, hold the objects that role needs. Every method casts first and second to the types
 * its role expects, so calling a method on an instance built by another constructor fails with
 * ClassCastException or NullPointerException. Roles shown include merging window insets for a
 * ViewPager, parsing a transport stream program association table, forwarding media source events
 * to a handler, reading the last-read row from Room, and Firebase task continuations.
 */
package app.dao

import androidx.room.util.getColumnIndexOrThrow

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.graphics.TypefaceCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.AbstractConcatenatedTimeline
import androidx.media3.exoplayer.p0_2
import androidx.media3.exoplayer.t0_2
import androidx.media3.exoplayer.u0_2
import androidx.media3.exoplayer.v0_2
import androidx.media3.exoplayer.w0_2
import androidx.media3.exoplayer.y0_2
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.room.RoomSQLiteQuery
import androidx.viewpager.widget.ViewPager
import c2.a0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.name.ClassId
import km.h0_2
import km.o0_2
import org.elvanor.arch.app.AppUpdater
import org.elvanor.arch.app.CompletionListener
import org.elvanor.arch.dao.BookDatabase_Impl
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.util.AppUtils

class TaggedDispatcher : androidx.core.widget.NestedScrollView.OnScrollChangeListener, v1.q_2, p1.j_2, androidx.core.view.OnApplyWindowInsetsListener, c3.l_2, c5.n_2,
    Continuation<Any?, Any?>, h0_2, kotlin.reflect.jvm.internal.impl.serialization.deserialization.i_2,
    SuccessContinuation<Any?, Any?>, p7.b_2, CompletionListener {
    /**
     * Fixed at construction; only onApplyWindowInsets branches on it (3 versus anything else), and
     * every other method relies on what the slots hold.
     */
    val type: Int
    var first: Any? = null
    var second: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Takes the same values as the three-argument constructor in another order; the boolean is
     * never read and only makes the signature distinct.
     */
    constructor(second: Any?, type: Int, first: Any?, unused: Boolean) {
        this.type = type
        this.second = second
        this.first = first
    }

    constructor(second: Any?, type: Int) {
        this.type = type
        this.second = second
    }

    /**
     * getLastRead reads first back as this database; second gets a MultiEntityInsertionAdapter
     * built from the same database.
     */
    constructor(first: BookDatabase_Impl) {
        type = 0
        this.first = first
        second = MultiEntityInsertionAdapter(first, 2)
    }

    /**
     * Bytes written through the DataOutputStream in second land in the 512-byte-initial buffer in
     * first.
     */
    constructor() {
        type = 17
        val stream = ByteArrayOutputStream(512)
        first = stream
        second = DataOutputStream(stream)
    }

    /**
     * getActivity checks first before second, so this and the next constructor each fill the slot
     * it looks at.
     */
    constructor(first: Fragment) {
        type = 9
        this.first = first
    }

    constructor(second: android.app.Fragment) {
        type = 9
        this.second = second
    }

    /**
     * The Rect in first is scratch space that onApplyWindowInsets overwrites on every call.
     */
    constructor(second: ViewPager) {
        type = 3
        this.second = second
        first = Rect()
    }

    /**
     * The second String argument is not stored; second holds the array.
     */
    constructor(first: String?, second: String?, array: Array<String>?) {
        type = 8
        this.first = first
        this.second = array
    }

    constructor(first: ExecutorService) {
        type = 12
        second = ArrayMap<Any, Any>()
        this.first = first
    }

    /**
     * The 4-byte bit array in first is reused for every 4-byte entry that d reads.
     */
    constructor(second: TsExtractor) {
        type = 5
        this.second = second
        first = ParsableBitArray(ByteArray(4), 4)
    }

    /**
     * createExtractor sets the AtomicBoolean in second once class lookup fails, so later calls
     * skip the lookup.
     */
    constructor(first: e2.i_2) {
        type = 13
        this.first = first
        second = AtomicBoolean(false)
    }

    /**
     * Each call asks first for the constructor again unless the flag is set; a
     * ClassNotFoundException sets it, so that call and every later one return null. Any other
     * lookup failure is rethrown wrapped in a RuntimeException.
     */
    fun createExtractor(vararg values: Any?): androidx.media3.extractor.Extractor? {
        val constructor = (second as AtomicBoolean).run {
            synchronized(this) {
                var constructor: Constructor<*>? = null
                if (!get()) {
                    try {
                        constructor = (first as e2.i_2).h()
                    } catch (e: ClassNotFoundException) {
                        set(true)
                    } catch (e: Exception) {
                        throw RuntimeException("Error instantiating extension", e)
                    }
                }
                constructor
            }
        } ?: return null
        return try {
            // values go straight to the constructor, so a wrong count or wrong types surface as
            // IllegalStateException.
            constructor.newInstance(*values) as androidx.media3.extractor.Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Posts one of two runnables to the handler in second: when result.b is 0 it carries result.a,
     * otherwise it carries i.
     */
    fun postResult(result: k0.e) {
        val i = result.b
        val handler = second as Handler
        val callbackAdapter = first as TypefaceCompat.ResourcesCallbackAdapter?
        if (i == 0) {
            handler.post(androidx.recyclerview.widget.e(callbackAdapter, 16, result.a, false))
        } else {
            handler.post(androidx.viewpager2.widget.s_2(i, 5, callbackAdapter))
        }
    }

    /**
     * The card keeps the requested padding and applies it on top of its shadow insets, so 8 with a
     * left inset of 4 gives 12.
     */
    fun setContentPadding(i: Int, i2: Int, i3: Int, i4: Int) {
        (second as CardView).setContentPadding(i, i2, i3, i4)
    }

    override fun onApplyWindowInsets(view: View, event: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            3 -> {
                // If the pager consumes the insets itself, they are returned as they are and the
                // children loop never runs.
                val applied = androidx.core.view.ViewCompat.onApplyWindowInsets(view, event)
                return if (applied.isConsumed) applied else {
                    val rect = first as Rect
                    rect.left = applied.systemWindowInsetLeft
                    rect.top = applied.systemWindowInsetTop
                    rect.right = applied.systemWindowInsetRight
                    rect.bottom = applied.systemWindowInsetBottom
                    val viewGroup: ViewGroup = second as ViewPager
                    val childCount = viewGroup.childCount
                    // Every child gets the same full insets and the rect keeps the smallest value
                    // per side; for example, a top of 24 with children returning 0 and 24 leaves
                    // top 0.
                    for (i in 0 until childCount) {
                        val childInsets = androidx.core.view.ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), applied)
                        rect.left = min(childInsets.systemWindowInsetLeft, rect.left)
                        rect.top = min(childInsets.systemWindowInsetTop, rect.top)
                        rect.right = min(childInsets.systemWindowInsetRight, rect.right)
                        rect.bottom = min(childInsets.systemWindowInsetBottom, rect.bottom)
                    }
                    // The pager reports only the insets that every child left unconsumed.
                    applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
                }
            }
            else -> {
                // Hands the listener in first a fresh copy of the stored padding on each call, so
                // the padding kept in second never changes.
                val padding = com.google.android.material.internal.ViewUtils.RelativePadding(second as com.google.android.material.internal.ViewUtils.RelativePadding)
                return (first as com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener)
                    .onApplyWindowInsets(view, event, padding)
            }
        }
    }

    /**
     * Nothing is posted when first holds no handler.
     */
    fun onPlaybackChanged(state: androidx.media3.common.VideoSize) {
        (first as Handler?)?.post(androidx.media3.exoplayer.t_2(5, this, state))
    }

    /**
     * J, L, U, V, Z, b0, i0, l, n and v share one pattern: map the index and period id through
     * resolvePeriodPair, and post a runnable to the handler j of second only when that mapping
     * succeeds.
     */
    override fun J(i: Int, periodId: v1.m_2?) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(u0_2(this, it, 0))
        }
    }

    override fun L(i: Int, periodId: v1.m_2?, i2: Int) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(v0_2(this, it, i2, 0))
        }
    }

    /**
     * T reads this source back from first, so R has to run before T.
     */
    override fun R(source: o0_2) {
        first = source
    }

    /**
     * The low 11 bits give an index from 0 to 2047. The index's bit is set in the long array b at
     * word index/64, bit index mod 64, since Long shl uses only the low 6 bits of the shift. For
     * example, i = 2049 gives index 1, word 0, bit 1. The entry at that index then gets b
     * incremented and g() from first added to a.
     */
    override fun T(i: Int) {
        val i2 = i and 0x7ff
        val histogram = second as km.f_2
        val bits = histogram.b
        val i3 = i2 ushr 6
        bits[i3] = bits[i3] or (1L shl i2)
        histogram.a[i2].run {
            b++
            a += (first as o0_2).g().toDouble()
        }
    }

    override fun U(i: Int, periodId: v1.m_2?, exc: Exception) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(p0_2(this, 1, it, exc))
        }
    }

    override fun V(i: Int, periodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(t0_2(this, it, loadEventInfo, mediaLoadData, 1))
        }
    }

    override fun Z(
        i: Int,
        periodId: v1.m_2?,
        loadEventInfo: v1.i_2,
        mediaLoadData: v1.k_2,
        iOException: IOException,
        z: Boolean
    ) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(
                w0_2(this, it, loadEventInfo, mediaLoadData, iOException, z, 0)
            )
        }
    }

    /**
     * Walks entries depth-first and skips entries whose d() is false, along with their children.
     * An entry whose key has a handler in the registry in second goes to that handler, and its
     * children are not visited here. Otherwise the walk recurses into its children, treating null
     * as empty.
     */
    fun handleEntries(list: List<*>) {
        for (entry in list as List<id.e>) {
            if (entry.d()) {
                val key = entry.a
                val registry = second as id.j_2
                val handler: id.l_2? = registry.b0(key)
                if (handler != null) {
                    handler.a(first as Dispatcher?, registry, entry)
                } else {
                    val children = entry.f
                    handleEntries(
                        if (children == null) Collections.emptyList<id.e>() else Collections.unmodifiableList(children)
                    )
                }
            }
        }
    }

    override fun b(timestampAdjuster: TimestampAdjuster, extractorOutput: e2.l_2, idGenerator: c3.n_2) {
    }

    override fun b0(i: Int, periodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(t0_2(this, it, loadEventInfo, mediaLoadData, 2))
        }
    }

    /**
     * Reads a program association table section: the table id must be 0 and the section syntax bit
     * set, or the section is ignored. After the 6 header bytes skipped below, the rest is read as
     * 4-byte entries, so 8 bytes left means two entries.
     */
    override fun d(data: ParsableByteArray) {
        if (data.readUnsignedByte() != 0) {
            return
        }
        if ((data.readUnsignedByte() and 128) == 0) {
            return
        }
        data.skipBytes(6)
        val entryCount = data.bytesLeft() / 4
        val tsExtractor = second as TsExtractor
        for (i in 0 until entryCount) {
            val bits = first as ParsableBitArray
            data.readBytes(bits.data, 0, 4)
            bits.setPosition(0)
            // Each entry holds a 16-bit program number, 3 reserved bits and a 13-bit PID; program
            // number 0 skips its PID.
            val i2 = bits.readBits(16)
            bits.skipBits(3)
            if (i2 == 0) {
                bits.skipBits(13)
            } else {
                val i3 = bits.readBits(13)
                // A PID that already has a reader is left alone, so a repeated table adds no
                // duplicate reader and does not bump o again.
                if (tsExtractor.i[i3] == null) {
                    val payloadReader = a2.o_2(tsExtractor, i3)
                    val sectionReader = SectionReader(payloadReader)
                    tsExtractor.i.put(i3, sectionReader)
                    tsExtractor.o++
                }
            }
        }
        // Unless the extractor's a equals 2, the reader at key 0 is removed after this table.
        if (tsExtractor.a != 2) {
            tsExtractor.i.remove(0)
        }
    }

    override fun onComplete() {
        // The version dialog appears only when getFirstLaunchApp2 is false and the activity was
        // opened by neither a push intent nor a link intent.
        if (!app.reader.settings.TipPageSettings().getFirstLaunchApp2()) {
            val activity = first as Activity
            if (!AppUtils.isPushIntent(activity.intent) && !AppUtils.isLinkIntent(activity.intent)) {
                val updater = second as AppUpdater
                updater.showAutoVersionDialog()
            }
        }
    }

    override fun get(): Any {
        // Builds a new object on each call from the context in first and the current value from
        // second.
        val context = (first as p7.c_2).a as Context?
        val value = (second as o7.e).get()
        return o7.f_2(context, value as o7.d_2?)
    }

    override fun i(classId: ClassId): kotlin.reflect.jvm.internal.impl.serialization.deserialization.h? {
        val deserializer = second as kotlin.reflect.jvm.internal.impl.load.kotlin.h
        // Fails when the deserialization components are missing
        deserializer.c().c as kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2
        val version = ye.f_2.g
        // Returns null when no class is found for the id; otherwise the deserializer in second
        // handles the class it found.
        val kotlinClass = n6.g_2.s(
            first as kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2,
            classId,
            version
        ) ?: return null
        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a((kotlinClass as oe.c_2).a).equals(classId)
        return deserializer.f(kotlinClass)
    }

    override fun i0(i: Int, periodId: v1.m_2?) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(u0_2(this, it, 2))
        }
    }

    override fun l(i: Int, periodId: v1.m_2?, mediaLoadData: v1.k_2) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(p0_2(this, 2, it, mediaLoadData))
        }
    }

    /**
     * With an exception stored in the holder, the bitmap goes back to the pool before the
     * exception is rethrown; with none, the method does nothing.
     */
    override fun m(bitmap: Bitmap?, pool: w4.a_2) {
        val holder = second as p5.d_2
        val exception = holder.c
        if (exception != null) {
            if (bitmap != null) {
                pool.h(bitmap)
            }
            throw exception
        }
    }

    override fun n(i: Int, periodId: v1.m_2?) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(u0_2(this, it, 1))
        }
    }

    /**
     * The file is named by first and placed in the directory from second. A false result from
     * createNewFile for an existing file is ignored, and IO failures are only logged.
     */
    fun createMarkerFile() {
        val markerName = first as String
        try {
            File((second as a5.b_2).d(), markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    override fun onCanceled() {
    }

    override fun v(i: Int, periodId: v1.m_2?, loadEventInfo: v1.i_2, mediaLoadData: v1.k_2) {
        resolvePeriodPair(i, periodId)?.let {
            (second as androidx.media3.exoplayer.z0_2).j.post(t0_2(this, it, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * Under the lock on the object in first, copies the length of its array a into d.
     */
    override fun r() {
        val input = first as com.bumptech.glide.load.resource.bitmap.a_2
        synchronized(input) { input.d = input.a.size }
    }

    fun notifyRenderer(counters: androidx.media3.exoplayer.DecoderCounters) {
        synchronized(counters) {}
        (first as Handler?)?.post(a0_2(this, counters, 1))
    }

    /**
     * Sends a request with the task's string result and a bundle with delete set to 1 for scope
     * "*", then runs the follow-up continuation on the executor in second; a failed task throws
     * here when result is read.
     */
    override fun then(task: Task<Any?>): Any? {
        val messaging = first as FirebaseMessaging
        val result = task.result as String?
        val rpc = messaging.d
        val bundle = Bundle()
        bundle.putString("delete", "1")
        val deleteTask = rpc.o(result, c6.i_2.d(rpc.a_3 as d9.f_2), bundle, "*")
            .continueWith(com.google.firebase.messaging.c_2.i, com.google.firebase.messaging.f_2(rpc, 2))
        val callback = com.google.firebase.messaging.h(messaging)
        return deleteTask.continueWith(second as ExecutorService?, callback)
    }

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Runs on every scroll change and recomputes the indicators from the two views held in
        // first and second.
        androidx.appcompat.app.AlertControllerAccess.manageScrollIndicators(nestedScrollView, first as View?, second as View?)
    }

    fun getLastRead(str: String?): LastRead? {
        // A null str binds SQL NULL, and book_id = NULL never matches in SQL, so the result is
        // null.
        val acquire = RoomSQLiteQuery.acquire("select * from last_read where book_id=? limit 1", 1)
        if (str == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, str)
        }
        val database = first as BookDatabase_Impl
        database.assertNotSuspendingTransaction()
        var lastRead: LastRead? = null
        val query = a7.b_2.Q(database, acquire)
        try {
            val columnIndexOrThrow =
                getColumnIndexOrThrow(query, "book_id")
            val columnIndexOrThrow2 =
                getColumnIndexOrThrow(query, "piece_id")
            val columnIndexOrThrow3 =
                getColumnIndexOrThrow(query, "position")
            // Only the first row is read and a missing row gives null; NULL book_id or piece_id
            // columns become null fields.
            if (query.moveToFirst()) {
                lastRead = LastRead(
                    if (query.isNull(columnIndexOrThrow)) null else query.getString(columnIndexOrThrow),
                    if (query.isNull(columnIndexOrThrow2)) null else query.getString(columnIndexOrThrow2),
                    query.getInt(columnIndexOrThrow3)
                )
            }
            return lastRead
        } finally {
            query.close()
            acquire.release()
        }
    }

    fun getActivity(): Activity? {
        val fragment = first as Fragment?
        return if (fragment != null) {
            fragment.activity
        } else {
            (second as android.app.Fragment?)?.activity
        }
    }

    /**
     * Shifts the index by holder.d, so i = 2 with d = 5 gives 7. With a period id, the method
     * looks for an entry in holder.c with the same d; if none matches it returns null and the
     * caller posts nothing. A null period id yields a pair with a null second.
     */
    fun resolvePeriodPair(i: Int, periodId: v1.m_2?): Pair<*, *>? {
        val holder = first as y0_2
        var resolvedId: v1.m_2? = null
        if (periodId != null) {
            var i2 = 0
            while (i2 < holder.c.size) {
                if ((holder.c[i2] as v1.m_2).d != periodId.d) {
                    i2++
                    continue
                }
                resolvedId = periodId.a(Pair.create(holder.b, periodId.a))
                break
            }
            if (resolvedId == null) {
                return null
            }
        }
        return Pair.create(i + holder.d, resolvedId)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        (o as u9.a_2?) ?: run {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return Tasks.forResult(null)
        }
        val controller = second as m9.f_2
        return Tasks.whenAll(
            com.google.firebase.crashlytics.internal.common.a_2.b(controller.e),
            controller.e.m.L(
                first as ExecutorService?
            )
        ) as Task<Any?>
    }
}
