/*
 * Serves as several unrelated helpers that share one object, and which one an instance acts as
 * depends on which constructor built it. The four fields are untyped slots, and each method casts
 * them to what its matching constructor stored. The no-argument constructor makes an async call
 * scheduler: enqueue, promoteCalls, the executor, then finished, removeFinished and promoteCalls
 * again. The database constructor makes a Room DAO for recent reads and entries, and another
 * constructor makes a markdown span renderer that walks commonmark nodes. The remaining
 * constructor collects annotation argument values, and get() builds a WorkStarter from providers.
 * Calling a method meant for a different role fails with ClassCastException.
 */
package app.dao

import android.database.Cursor
import androidx.appcompat.widget.b3_2
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import annotationutil.AnnotationParameters
import collectionutil.ListCompaction
import eventstore.EventStorage
import guard.SyncGuard
import inject.InstanceFactory
import kotlin.reflect.jvm.internal.impl.descriptors.impl.t0_2
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.z0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.g_2
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.x_2
import markdownmaps.SpansFactory
import okhttp3.h0_2
import okhttp3.Call
import okhttp3.internal.EMPTY_BYTE_ARRAY
import okhttp3.internal.threadFactory
import org.commonmark.node.Node
import org.elvanor.arch.dao.BookDatabase_Impl
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.audio.AudioRoom.RenderConfiguration
import provider.ValueProvider
import render.BlockCallback
import render.NodeHandler
import render.RenderState
import render.SpanBuilder
import roomdb.QueryRunner
import scheduling.WorkPlanner
import scheduling.WorkStarter
import spanning.SpanProducer
import supplier.ValueSupplier
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class Dispatcher : kotlin.reflect.jvm.internal.impl.load.kotlin.q_2, InstanceFactory<Any> {
    /** Executes calls. Created lazily. */
    var executorService: Any? = null

    /** Ready async calls in the order they'll be run. */
    val readyAsyncCalls: Any?
    /** Running asynchronous calls. Includes canceled calls that haven't finished yet. */
    val runningAsyncCalls: Any?
    /** Running synchronous calls. Includes canceled calls that haven't finished yet. */
    val runningSyncCalls: Any?

    constructor(executorService: Any?, readyAsyncCalls: Any?, runningAsyncCalls: Any?, runningSyncCalls: Any?) {
        this.executorService = executorService
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
        this.runningSyncCalls = runningSyncCalls
    }

    /**
     * DAO role: executorService holds the database, and the other slots hold adapters. writeEntry
     * uses the runningSyncCalls adapter and insertRecentReads uses the runningAsyncCalls one.
     */
    constructor(database: BookDatabase_Impl) {
        this.executorService = database
        readyAsyncCalls = EntryAdapter(database, 8)
        runningAsyncCalls = EntryWriteAdapter(database, 12)
        runningSyncCalls = EntryWriteAdapter(database, 13)
    }

    /**
     * Render role: runningSyncCalls maps a node class to the handler that visit() uses, and
     * runningAsyncCalls is the builder that receives text and spans.
     */
    constructor(configuration: RenderConfiguration, renderProps: RenderState, builder: SpanBuilder, nodes: Map<*, *>, blockCallback: BlockCallback) {
        this.executorService = configuration
        this.readyAsyncCalls = renderProps
        this.runningAsyncCalls = builder
        runningSyncCalls = nodes
    }

    /**
     * Scheduler role: executorService stays null until executorService() creates the pool on first
     * use.
     */
    constructor() {
        readyAsyncCalls = ArrayDeque<h0_2>()
        runningAsyncCalls = ArrayDeque<h0_2>()
        runningSyncCalls = ArrayDeque<Call>()
    }

    /**
     * Annotation role: executorService becomes the list that Y, l0 and p0 append to in call order
     * and that f() reads at the end.
     */
    constructor(loader: g_2, name: Name?, owner: b3_2) {
        this.readyAsyncCalls = loader
        this.runningAsyncCalls = name
        runningSyncCalls = owner
        executorService = ArrayList<Any?>()
    }

    override fun Y(value: kotlin.reflect.jvm.internal.impl.resolve.constants.f_2) {
        (executorService as ArrayList<Any?>)
            .add(kotlin.reflect.jvm.internal.impl.resolve.constants.s_2(kotlin.reflect.jvm.internal.impl.resolve.constants.q_2(value)))
    }

    /**
     * Separates this block from its next sibling with a blank line. "abc" becomes "abc\n\n", and
     * "abc\n" also ends as "abc\n\n". The last block in its parent adds nothing.
     */
    fun blockEnd(node: Node) {
        if (node.next != null) {
            ensureNewLine()
            (runningAsyncCalls as SpanBuilder).append('\n')
        }
    }

    fun configuration(): RenderConfiguration {
        return executorService as RenderConfiguration
    }

    /**
     * Wraps one write in a transaction, so a throwing adapter leaves it rolled back and the
     * exception propagates to the caller.
     */
    fun writeEntry(entry: RecordEntry) {
        val database: androidx.room.RoomDatabase = executorService as BookDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (runningSyncCalls as EntryWriteAdapter).write(entry)
            // setTransactionSuccessful() is reached only when the write succeeds. endTransaction()
            // runs in either case.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * All rows share one transaction, so a failure part way through rolls back the rows already
     * written.
     */
    fun insertRecentReads(recent: List<RecentRead>) {
        val database: androidx.room.RoomDatabase = executorService as BookDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (runningAsyncCalls as EntryWriteAdapter).writeAll(recent)
            // setTransactionSuccessful() is reached only when every row is written. endTransaction()
            // runs in either case.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Adds the call while holding the lock, then starts calls outside the lock.
     */
    fun enqueue(call: h0_2) {
        synchronized(this) {
            (readyAsyncCalls as ArrayDeque<h0_2>).add(call)

            // Mutate the AsyncCall so that it shares the AtomicInteger of an existing running call to
            // the same host.
            val existingCall = findExistingCallWithHost(call.e.d.a.d)
            // With no running or ready call to the same host, the call keeps its own counter, so
            // the per-host limit is shared only between calls that match.
            if (existingCall != null) {
                call.d = existingCall.d
            }
        }
        // Called after the monitor is released, because promoteCalls takes the lock itself and
        // then submits to the executor.
        promoteCalls()
    }

    /**
     * Finishes an array argument from the values collected so far. If the owner's descriptor has a
     * parameter with this name, the compacted values are stored under that name together with the
     * parameter's type. Otherwise, when the check on the owner's class id passes and the name is
     * "value", each annotation element is added to the owner's list instead. A null name stores
     * nothing.
     */
    override fun f() {
        val elements = executorService as ArrayList<Any?>
        val owner = runningSyncCalls as b3_2
        val name = runningAsyncCalls as Name?
        if (name != null) {
            val parameter: z0_2? = AnnotationParameters.byName(name, owner.e as kotlin.reflect.jvm.internal.impl.descriptors.f_2)
            if (parameter != null) {
                val arguments = owner.c as HashMap<Any?, Any?>
                val values = ListCompaction.compact(elements)
                val type: kotlin.reflect.jvm.internal.impl.types.v_2 = (parameter as t0_2).b()
                arguments[name] = x_2(values, type)
            } else if ((owner.d as g_2).o(owner.g as ClassId) && name.asString() == "value") {
                for (annotation in elements.filterIsInstance<kotlin.reflect.jvm.internal.impl.resolve.constants.a_2>()) {
                    val descriptor = annotation.a as kotlin.reflect.jvm.internal.impl.descriptors.annotations.b_2
                    (owner.i as MutableList<Any?>).add(descriptor)
                }
            }
        }
    }

    /**
     * Adds a newline only when the text is non-empty and does not already end in one. Empty text
     * gets nothing, "ab" becomes "ab\n", and "ab\n" is left unchanged.
     */
    fun ensureNewLine() {
        val builder = runningAsyncCalls as SpanBuilder
        val text = builder.text
        if (text.length > 0 && '\n' != text[text.length - 1]) {
            builder.append('\n')
        }
    }

    /**
     * Pulls each dependency from its provider at call time, so every call returns a new
     * WorkStarter.
     */
    override fun get(): Any {
        val executor = (executorService as ValueProvider<*>).get() as Executor
        val eventStore = (readyAsyncCalls as ValueProvider<*>).get() as EventStorage
        val planner = (runningAsyncCalls as ValueSupplier<*>).get() as WorkPlanner
        val guard = (runningSyncCalls as ValueProvider<*>).get() as SyncGuard
        return WorkStarter(executor, eventStore, planner, guard)
    }

    /**
     * Synchronous calls are only recorded here, so that runningCallsCount includes them. They are
     * never promoted.
     */
    @Synchronized
    fun executed(call: Call) {
        (runningSyncCalls as ArrayDeque<Call>).add(call)
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        if (executorService as ThreadPoolExecutor? == null) {
            val unit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val emptyBytes = EMPTY_BYTE_ARRAY
            val threadFactory = threadFactory("OkHttp Dispatcher", false)
            // No core threads, no thread limit and a 60-second idle timeout. With a
            // SynchronousQueue, each task goes straight to an idle thread or a new one, so queuing
            // is left to the 64-call and 5-per-host limits in promoteCalls.
            executorService = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
        }
        return executorService as ThreadPoolExecutor
    }

    /**
     * Searches running calls before ready ones, matches on exact host string equality and returns
     * the first hit, or null. Callers hold the lock.
     */
    fun findExistingCallWithHost(host: String): h0_2? {
        for (existingCall in runningAsyncCalls as ArrayDeque<h0_2>) {
            if (existingCall.e.d.a.d.equals(host)) {
                return existingCall
            }
        }
        for (existingCall in readyAsyncCalls as ArrayDeque<h0_2>) {
            if (existingCall.e.d.a.d.equals(host)) {
                return existingCall
            }
        }
        return null
    }

    /**
     * Throws AssertionError when the call is absent, for example when it finishes twice. On
     * success it promotes again, because a slot has opened.
     */
    fun removeFinished(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteCalls()
    }

    fun finished(call: h0_2) {
        // The host counter is decremented before removal, so the promoteCalls triggered by
        // removeFinished already sees the freed per-host slot.
        call.d.decrementAndGet()
        removeFinished(runningAsyncCalls as ArrayDeque<Any?>, call)
    }

    override fun l0(classId: ClassId, entryName: Name) {
        (executorService as ArrayList<Any?>).add(kotlin.reflect.jvm.internal.impl.resolve.constants.i_2(classId, entryName))
    }

    /**
     * Column indexes are resolved by name, and a missing column throws before any row is read. An
     * empty table returns an empty list.
     */
    fun getRecentReads(): ArrayList<RecentRead> {
        val query = RoomSQLiteQuery.acquire("select * from recent_read", 0)
        val database: androidx.room.RoomDatabase = executorService as BookDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryRunner.query(database, query)
        val list: ArrayList<RecentRead>
        try {
            val bookIdIndex = getColumnIndexOrThrow(cursor, "book_id")
            val pieceIdIndex = getColumnIndexOrThrow(cursor, "piece_id")
            val bookNameIndex = getColumnIndexOrThrow(cursor, "book_name")
            val idNameIndex = getColumnIndexOrThrow(cursor, "id_name")
            val positionIndex = getColumnIndexOrThrow(cursor, "position")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Text columns map SQL NULL to null, while position and id are read directly as
                // ints.
                val bookId = if (cursor.isNull(bookIdIndex)) null else cursor.getString(bookIdIndex)
                val pieceId = if (cursor.isNull(pieceIdIndex)) null else cursor.getString(pieceIdIndex)
                val bookName = if (cursor.isNull(bookNameIndex)) null else cursor.getString(bookNameIndex)
                val idName = if (cursor.isNull(idNameIndex)) null else cursor.getString(idNameIndex)
                val position = cursor.getInt(positionIndex)
                val date = if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex)
                val id = cursor.getInt(idIndex)
                list.add(RecentRead(bookId, pieceId, bookName, idName, position, date, id))
            }
        } finally {
            // The finally block closes the cursor and releases the pooled query even when mapping
            // a row throws.
            cursor.close()
            query.release()
        }
        return list
    }

    fun length(): Int {
        return (runningAsyncCalls as SpanBuilder).text.length
    }

    /**
     * Moves ready calls to running while holding the lock, then submits them after releasing it.
     */
    fun promoteCalls() {
        val executableCalls = ArrayList<h0_2>()
        synchronized(this) {
            val iterator = (readyAsyncCalls as ArrayDeque<h0_2>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next()
                // Stops scanning once 64 calls are running, leaving the rest of the queue in
                // order.
                if ((runningAsyncCalls as ArrayDeque<h0_2>).size >= 64) {
                    break
                }
                // A call whose host already has 5 running is skipped but stays queued. Calls
                // behind it for other hosts can still start, so ready order is not strictly kept.
                if (asyncCall.d.get() >= 5) {
                    continue
                }
                iterator.remove()
                // Incremented while still locked, so later calls to this host in the same pass see
                // the new count.
                asyncCall.d.incrementAndGet()
                executableCalls.add(asyncCall)
                (runningAsyncCalls as ArrayDeque<h0_2>).add(asyncCall)
            }
            runningCallsCount()
        }
        for (i in 0 until executableCalls.size) {
            val asyncCall = executableCalls[i]
            val service = executorService()
            val call = asyncCall.e
            var success = false
            try {
                (service as ThreadPoolExecutor).execute(asyncCall)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                call.c.f(ioException)
                asyncCall.c.onFailure(call, ioException)
            } finally {
                // Calls that were not handed to the executor are finished here.
                if (!success) {
                    // Hands the unsubmitted call to finished(), which undoes the counter increment
                    // and running-queue entry made above and starts another promotion pass.
                    call.a.a.finished(asyncCall)
                }
            }
        }
    }

    fun renderProps(): RenderState {
        return readyAsyncCalls as RenderState
    }

    /**
     * Appends a value built from the loader and the argument name held by this collector.
     */
    override fun p0(value: Any?) {
        (executorService as ArrayList<Any?>)
            .add(g_2.t(readyAsyncCalls as g_2, runningAsyncCalls as Name, value))
    }

    /**
     * Synchronized so that both queue sizes come from the same moment. Other threads only change
     * the queues while holding this lock.
     */
    @Synchronized
    fun runningCallsCount(): Int {
        return (runningAsyncCalls as ArrayDeque<*>).size + (runningSyncCalls as ArrayDeque<*>).size
    }

    /**
     * Applies spans from start to the current end of the text, so callers record start before
     * appending a node's content. A node class with no producer gets no spans.
     */
    fun setSpansForNode(node: Node, start: Int) {
        val type = node.javaClass
        val configuration = executorService as RenderConfiguration
        val factory: SpanProducer? = (configuration.spanFactories as SpansFactory).producerFor(type)
        if (factory != null) {
            val spans = factory.create(configuration, readyAsyncCalls as RenderState)
            val builder = runningAsyncCalls as SpanBuilder
            SpanBuilder.setSpans(builder, spans, start, builder.text.length)
        }
    }

    /**
     * Handlers are looked up by the node's runtime class. With no handler, the node adds nothing
     * itself, but its children are still visited.
     */
    fun visit(node: Node) {
        val type = node.javaClass
        val handler = (runningSyncCalls as Map<Any?, Any?>)[type] as NodeHandler?
        if (handler != null) {
            handler.handle(this, node)
        } else {
            visitChildren(node)
        }
    }

    fun visitChildren(parent: Node) {
        var node = parent.firstChild
        while (node != null) {
            // The next sibling is read before accept runs, so a handler that unlinks or moves the
            // node does not cut the walk short.
            val next = node.next
            node.accept(this)
            node = next
        }
    }

    /**
     * Each nested annotation gets a fresh argument list, and the collector is wired to this
     * instance as its owner.
     */
    override fun u0(classId: ClassId): kotlin.reflect.jvm.internal.impl.load.kotlin.p_2 {
        val arguments = ArrayList<Any?>()
        val source: r0_2 = s0_2.a
        val visitor = (readyAsyncCalls as g_2).p(classId, source, arguments)
        val collector = AnnotationCollector()
        collector.delegate = visitor
        collector.owner = this
        collector.arguments = arguments
        collector.visitor = visitor
        return collector
    }
}
