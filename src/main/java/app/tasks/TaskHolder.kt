/*
 * Bundles many unrelated roles into one class, chosen by the integer kind fixed at construction.
 * Each constructor fills the untyped slots payload and state with the objects its role needs, and
 * the methods cast those slots back to the types they expect. The roles include a download manager
 * (database in payload, PoolHolder of network threads in state), a tag-keyed converter registry, a
 * transport backend lookup, gradient color arrays, caption track setup, response forwarding,
 * bitmap encoding and update-check callbacks. Only then() and toString() branch on kind, so every
 * other method works only on a holder built by the constructor that fills the slots it reads;
 * otherwise it throws ClassCastException. The companion object resolves default service
 * implementations through JointRegistry and keeps the instances behind a soft-reference cache.
 */
package app.tasks

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.media3.common.Format
import app.analytics.AnalyticsEventReceiver
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import app.chunk.ChunkConsumer
import app.chunk.ChunkSource
import com.liulishuo.filedownloader.util.FileDownloadProperties
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.database.FileDownloadDatabase
import com.bumptech.glide.load.Options
import app.encode.ResourceEncoder
import app.events.DefaultEventReceiver
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import app.holder.PairHolder
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.liulishuo.filedownloader.util.FileDownloadLog
import app.joint.JointStore
import app.lookup.NamedItem
import androidx.media3.common.util.Assertions
import kotlin.reflect.jvm.internal.impl.name.Name
import com.liulishuo.filedownloader.util.FileDownloadHelper
import app.net.MutableResponse
import app.net.Response
import app.net.ResponseListener
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.queue.PoolHolder
import app.registry.ConverterEntry
import com.bumptech.glide.load.engine.Resource
import app.setup.DownloadSetup
import app.size.SizeValue
import com.liulishuo.filedownloader.model.FileDownloadStatus
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
import app.view.attr.LazyValue
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.e
import com.bumptech.glide.load.EncodeStrategy
import com.facebook.appevents.cloudbridge.d_2
import com.facebook.internal.k_2
import com.facebook.login.j0_2
import com.facebook.share.model.ShareContent
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.liulishuo.filedownloader.model.FileDownloadHeader
import com.liulishuo.filedownloader.model.FileDownloadModel
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.elvanor.arch.R
import org.elvanor.arch.app.AppUpdater
import org.elvanor.arch.app.UpdateCheckCallback
import org.elvanor.audio.AudioRoom.EventSink
import org.elvanor.more.AboutAppActivity
import org.elvanor.more.ActionRunnable
import app.config.NamedThreadFactory
import config.DownloadConfig
import org.elvanor.more.UpdateCheckTask

/**
 * Token holder usually for dispatchable operations (download, share, analytics, etc.).
 */
class TaskHolder : ResourceEncoder, j0_2, Continuation<Any?, Any?>, k_2, ResponseListener,
    SuccessContinuation<Any?, Any?>, ChunkConsumer, UpdateCheckCallback {
    /**
     * Decides which role this holder plays; then() checks for 9, toString() checks for 22 and 27,
     * and the kind-only constructor checks for 25 and 28.
     */
    @JvmField
    val kind: Int

    /**
     * First role slot; its runtime type depends on the constructor used, for example a
     * FileDownloadDatabase, a Context, a byte buffer or a list of tag keys.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Second role slot, paired with payload; for the download role it holds the PoolHolder whose
     * monitor guards the running-task map.
     */
    @JvmField
    var state: Any? = null

    /** A connection timeout the download connection opener (NoteLabelRepository.openConnection) reads. */
    @JvmField
    var extra: Any? = null

    /**
     * Stores both slots exactly as given, so the caller must pass the types that the methods for
     * this kind cast to.
     */
    constructor(kind: Int, payload: Any?, state: Any?) {
        this.kind = kind
        this.payload = payload
        this.state = state
    }

    /**
     * Only the kind is set; payload and state stay null and the flag is not read.
     */
    constructor(kind: Int, enable: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                // download manager: database plus a pool of network threads
                val components = com.liulishuo.filedownloader.download.c_2.a
                // All of clearTask, getDownloadedBytes, isDownloading's callers, startDownload and
                // pauseTask read this database from payload.
                payload = components.database()
                val count: Int = if ((components.initParams().maker as FileDownloadHelper.DatabaseCustomMaker?) == null) {
                    DownloadConfig.instance.threadCount
                } else {
                    DownloadConfig.instance.threadCount
                }
                // The entries map goes from task id to the running launcher; isDownloading,
                // pauseTask and pauseAll read or change it only while holding the PoolHolder's
                // monitor.
                val queuePool = PoolHolder(7)
                queuePool.entries = SparseArray<Any?>()
                queuePool.count = 0
                val queue = LinkedBlockingQueue<Runnable>()
                val unit = TimeUnit.SECONDS
                val threadFactory = NamedThreadFactory("Network")
                // Core and maximum size are both the configured thread count, so the pool never
                // grows past it, and the unbounded queue holds any extra launchers until a thread
                // frees up.
                val executor = ThreadPoolExecutor(count, count, 15L, unit, queue, threadFactory)
                // Core threads may also exit after 15 idle seconds, so an idle download manager
                // keeps no threads alive.
                executor.allowCoreThreadTimeOut(true)
                queuePool.executor = executor
                state = queuePool
            }

            // Both slots are null, the same empty state that reset() produces.
            28 -> {
                payload = null
                state = null
            }

            else -> {
                // A list of tag keys in registration order plus a map from key to list: the layout
                // that getTagList and findMatchingTypes rely on.
                this.payload = ArrayList<Any?>()
                this.state = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(payload: Any?, kind: Int, state: Any?, disable: Boolean) {
        this.kind = kind
        this.state = payload
        this.payload = state
    }

    /**
     * Kind 28 with both slots left null, matching the kind-28 branch of the kind-only constructor.
     */
    constructor(dummy: Boolean) {
        this.kind = 28
    }

    /**
     * toString() shows kind 27 as "<payload>: state". The message comes from String.format, so
     * format "bad %s" with args ["x"] gives state "bad x"; payload must be a String or toString()
     * throws.
     */
    constructor(parser: org.jsoup.parser.CharacterReader, format: String, args: Array<Any?>) {
        this.kind = 27
        this.payload = parser.m()
        this.state = String.format(format, *args)
    }

    /**
     * The set is backed by an IdentityHashMap, so it compares members by reference and ignores
     * equals().
     */
    constructor(database: androidx.room.RoomDatabase) {
        this.kind = 2
        this.payload = database
        this.state = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Sizes one TrackOutput slot per format entry; createTracks fills slot i with the track it
     * builds for entry i.
     */
    constructor(entries: List<*>) {
        this.kind = 4
        this.payload = entries
        this.state = arrayOfNulls<TrackOutput>(entries.size)
    }

    /**
     * onResponse and onResponseCode forward to the wrapped listener kept in state; payload is a
     * MutableResponse that records the last code seen.
     */
    constructor(listener: ResponseListener) {
        this.kind = 17
        this.state = listener
        this.payload = MutableResponse()
    }

    /**
     * findBackend uses this Context; state stays null until the first lookup builds and caches the
     * backend map.
     */
    constructor(context: Context) {
        this.kind = 24
        this.state = null
        this.payload = context
    }

    constructor(
        loader: kotlin.reflect.jvm.internal.impl.load.kotlin.a_2,
        extras: HashMap<*, *>,
        delegates: HashMap<*, *>
    ) {
        // Keeps the loader and the extras map; the delegates map is not stored.
        this.kind = 19
        this.payload = loader
        this.state = extras
    }

    /**
     * Pairs the crypto info with a pattern whose encrypt and skip block counts are both zero.
     */
    constructor(extras: MediaCodec.CryptoInfo) {
        this.kind = 20
        this.payload = extras
        this.state = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    // gradient colors with their stop positions
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        // The colors go into an IntArray in payload and the stops into a FloatArray in state, both
        // with the same length.
        this.kind = 11
        // Size comes from colors alone: a shorter positions list throws IndexOutOfBoundsException,
        // and elements that are not Int and Float throw ClassCastException.
        val size = colors.size
        this.payload = IntArray(size)
        this.state = FloatArray(size)
        for (i in 0 until size) {
            (payload as IntArray)[i] = colors[i] as Int
            (state as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two-color gradient with stops at 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 11
        this.payload = intArrayOf(startColor, endColor)
        this.state = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-color gradient with the center color at stop 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 11
        this.payload = intArrayOf(startColor, centerColor, endColor)
        this.state = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Resolves the activity once here and keeps it for s(); startActivityForResult later reads the
     * two fragments from payload.
     */
    constructor(fragmentHolder: PairHolder) {
        this.kind = 8
        this.payload = fragmentHolder
        this.state = fragmentHolder.findActivity()
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun getDefaultImpl(type: Class<*>): Any? {
            // Synchronized on the companion like findDefaultImpl, so the lock is the same one
            // taken twice.
            return findDefaultImpl(type)
        }

        /** The registered implementation of service [type], or null when none is registered. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> lookupInstance(type: Class<T>): T? = getDefaultImpl(type) as T?

        @JvmStatic
        fun <T> findService(type: Class<T>): T? = lookupInstance(type)

        /**
         * Like findService and getInstance, this only delegates to lookupInstance and returns the
         * instance or null.
         */
        @JvmStatic
        fun <T> getService(type: Class<T>): T? = lookupInstance(type)

        @JvmStatic
        fun <T> getInstance(type: Class<T>): T? = lookupInstance(type)

        /**
         * Returns the registered instance itself, not a flag.
         */
        @JvmStatic
        fun <T> isRunning(type: Class<T>): T? = lookupInstance(type)

        // cached instances are kept behind a soft reference, classes are looked up in the payload store
        @JvmStatic
        @Synchronized
        fun findDefaultImpl(type: Class<*>): Any? {
            // registry.payload holds the registered implementation classes; registry.state holds a
            // SoftReference to a store of instances already created.
            val registry = JointRegistry.instance
            // If the garbage collector has cleared the cache, a new empty store replaces it, so
            // instances are created again on demand.
            if ((registry.state as SoftReference<*>).get() == null) {
                registry.state = SoftReference(JointStore())
            }
            val cached = ((registry.state as SoftReference<*>).get() as JointStore).entries[type] as Map<*, *>?
            var impl: Any? = if (cached == null) {
                null
            } else {
                // Inside each per-type map, this fixed key selects the default implementation.
                cached["__app_joint_default"]
            }
            if (impl == null) {
                try {
                    val classes = (registry.payload as JointStore).entries[type] as Map<*, *>?
                    impl = (classes?.get("__app_joint_default") as Class<*>).newInstance()
                    // The soft reference can be cleared between the first check and here, so it is
                    // checked again before the new instance is cached.
                    if ((registry.state as SoftReference<*>).get() == null) {
                        registry.state = SoftReference(JointStore())
                    }
                    ((registry.state as SoftReference<*>).get() as JointStore).put(type, impl)
                } catch (e: Throwable) {
                    // Every failure is printed and swallowed, including a type with no registered
                    // class (the null cast to Class throws) and a class without a usable no-arg
                    // constructor, so the method returns null.
                    e.printStackTrace()
                }
            }
            return impl
        }
    }

    /**
     * Drops both slots; later methods that cast them without a null-safe type will fail.
     */
    fun reset() {
        payload = null
        state = null
    }

    fun onAnalyticsEvent(origin: Int, extras: Bundle) {
        val locale = Locale.US
        val message = "Analytics listener received message. ID: $origin, Extras: $extras"
        // Level 2 is Log.VERBOSE, so the message is built every time but logged only when that tag
        // is loggable at verbose level.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        // Events without a "name" are dropped.
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            // A missing params bundle becomes an empty one, so routing and forwarding still work.
            if (params == null) {
                params = Bundle()
            }
            // Events whose "_o" origin is "clx" go to the EventSink in payload and all others go
            // to the receiver in state; a null target drops the event silently.
            val fwd: AnalyticsEventReceiver? = if ("clx" == params.getString("_o")) {
                payload as EventSink?
            } else {
                state as DefaultEventReceiver?
            }
            fwd?.onEvent(name, params)
        }
    }

    /**
     * Builds the bundle from the payload AppCall's callId and the ShareContent in state.
     */
    override fun getParameters(): Bundle? =
        d_2.i((payload as com.facebook.internal.AppCall).callId, state as ShareContent<*, *>, false)

    override fun a(): Bundle? =
        e.c((payload as com.facebook.internal.AppCall).callId, state as ShareContent<*, *>, false)

    override fun onResponse(response: Response) {
        val current = payload as MutableResponse
        (state as ResponseListener).onResponse(response)
    }

    /**
     * Records the code in payload's MutableResponse before forwarding it.
     */
    override fun onResponseCode(code: Int) {
        (payload as MutableResponse).code = code
        (state as ResponseListener).onResponseCode(code)
    }

    /**
     * payload is the destination byte array and state a one-element IntArray holding the write
     * offset, so successive chunks are laid end to end.
     */
    @Throws(IOException::class)
    override fun accept(source: ChunkSource, length: Int) {
        val offset = state as IntArray
        try {
            source.read(payload as ByteArray, offset[0], length)
            // The offset moves only after a read that does not throw; with offset 0 and a 100-byte
            // chunk, the next chunk starts at 100.
            offset[0] += length
        } finally {
            // The source is closed whether or not the read succeeded.
            source.close()
        }
    }

    /**
     * Returns false without touching the database for id 0 or for a task that is still running;
     * otherwise it deletes the model row and its connection rows.
     */
    fun clearTask(id: Int): Boolean {
        if (id == 0) {
            FileDownloadLog.w(this, "The task[%d] id is invalid, can't clear it.", id)
            return false
        }

        val database = payload as FileDownloadDatabase
        if (isDownloading(database.find(id))) {
            FileDownloadLog.w(this, "The task[%d] is downloading, can't clear it.", id)
            return false
        }

        database.remove(id)
        database.removeConnections(id)

        return true
    }

    /**
     * Builds one output track per caption format and stores each in the array held in state.
     */
    fun createTracks(output: ExtractorOutput, idGenerator: TrackIdGenerator) {
        var i = 0
        while (true) {
            val outputs = state as Array<TrackOutput?>
            if (i >= outputs.size) {
                return
            }
            // A fresh id is generated before trackId is read; checkInitialized throws if the
            // generator was never initialized.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val trackOutput = output.track(idGenerator.trackId, 3)
            val format = (payload as List<*>)[i] as Format
            val mimeType = format.sampleMimeType
            val isCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            // Only CEA-608 and CEA-708 MIME types pass; any other throws IllegalArgumentException
            // and ends the loop part way.
            Assertions.checkArgument(isCaption, "Invalid closed caption MIME type provided: $mimeType")
            var formatId: String? = format.id
            // A format without its own id takes the generator's current formatId.
            if (formatId == null) {
                idGenerator.checkInitialized()
                formatId = idGenerator.formatId as String
            }
            val builder = Format.Builder()
            builder.setId(formatId)
            builder.setSampleMimeType(mimeType)
            builder.setSelectionFlags(format.selectionFlags)
            builder.setLanguage(format.language)
            builder.setAccessibilityChannel(format.accessibilityChannel)
            builder.setInitializationData(format.initializationData)
            trackOutput.format(builder.build())
            // Stored at the same index as its source format, keeping the two arrays aligned.
            outputs[i] = trackOutput
            i++
        }
    }

    /**
     * A null name gives null. Lookups lowercase the name in the default locale, so they match only
     * keys stored in lowercase.
     */
    fun findByName(value: String?): NamedItem? {
        return if (value != null) (payload as HashMap<String, NamedItem>)[value.lowercase(Locale.getDefault())] else null
    }

    /**
     * An unknown task gives 0. Multi-connection tasks add up each connection's progress; with
     * connections 0–500 at offset 300 and 500–1000 at offset 700, the result is 300 + 200 = 500.
     */
    fun getDownloadedBytes(taskHandler: Int): Long {
        val downloader: FileDownloadDatabase = payload as FileDownloadDatabase
        var downloadedBytes: Long = 0
        val model: FileDownloadModel = downloader.find(taskHandler) ?: return downloadedBytes

        if (model.connectionCount > 1) {
            val connections = downloader.findConnectionModel(taskHandler)
            // If the stored connection rows do not match connectionCount, the sum would be
            // partial, so 0 is returned instead.
            if (connections.size != model.connectionCount) {
                return 0
            }

            for (connection in connections as ArrayList<ConnectionModel>) {
                downloadedBytes += (connection.currentOffset - connection.startOffset)
            }
        } else {
            // Single-connection tasks keep their progress in soFar.
            downloadedBytes = model.soFar
        }

        return downloadedBytes
    }

    /**
     * A null model counts as not downloading.
     */
    fun isDownloading(model: FileDownloadModel?): Boolean {
        if (model == null) {
            return false
        }

        val queuePool = state as PoolHolder
        val id = model.id
        // The pool lookup runs under the PoolHolder monitor, and the task counts as running only
        // if its launcher is present and h() returns true.
        val isRunning = synchronized(queuePool) {
            val runnable = (queuePool.entries as SparseArray<*>).get(id)
                    as com.liulishuo.filedownloader.download.d_2?
            runnable != null && runnable.h()
        }

        // Each branch returns true exactly when the task is running; the status only decides
        // whether an unfinished task that is missing from the pool gets logged.
        if (FileDownloadStatus.isOver(model.status.toInt())) {
            if (isRunning) {
                return true
            }
        } else {
            if (isRunning) {
                return true
            }
            d_2.V(
                6, this, null,
                "%d status is[%s](not finish) & but not in the pool", model.id, model.status
            )
        }

        return false
    }

    fun findBackend(backendName: String): CctBackendFactory? {
        // The map from backend name to class name is built once per holder and cached in state,
        // including an empty map when metadata cannot be read.
        if (state as Map<*, *>? == null) { // Initialize map of backend names to factories, once.
            val context = payload as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys starting with "backend:" count. A value such
                    // as "cct, alt" maps both trimmed names to the key's text after the
                    // 8-character prefix.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val name = part.trim { it <= ' ' }
                            if (!name.isEmpty()) {
                                found[name] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            state = backends
        }
        // An unknown backend name gives null.
        val className = (state as Map<*, *>)[backendName] as String? ?: return null
        try {
            // Each call creates a new factory through its no-arg constructor; nothing is cached.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Glide is told the output is an already transformed resource.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * The drawable's bitmap is wrapped with the BitmapPool from payload and written by the
     * BitmapEncoder held in state.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val resource = data as Resource<*>
        val drawable = resource.get() as BitmapDrawable
        val bitmapResource = BitmapResource(drawable.bitmap, payload as BitmapPool)
        return (state as BitmapEncoder).encode(bitmapResource, file, options)
    }

    /**
     * Synchronized on this holder, like findMatchingTypes, so keys and lists change together. A
     * key is appended once, which keeps first-registration order. The list stored in the map is
     * the one returned, so entries added through it are visible to findMatchingTypes.
     */
    @Synchronized
    fun getTagList(key: String): List<Any> {
        if (!(payload as ArrayList<String>).contains(key)) {
            (payload as ArrayList<String>).add(key)
        }

        var list = (state as HashMap<String, List<Any>>)[key]
        if (list == null) {
            list = ArrayList()
            (state as HashMap<String, List<Any>>)[key] = list
        }
        return list
    }

    /**
     * Walks keys in registration order and collects each distinct output type of a converter whose
     * input accepts sourceType and whose output is assignable to destinationType. A
     * String-to-Integer converter asked for (String, Number) adds Integer once.
     */
    @Synchronized
    fun findMatchingTypes(sourceType: Class<*>, destinationType: Class<*>): ArrayList<Class<*>> {
        val result: ArrayList<Class<*>> = ArrayList()
        for (key in payload as ArrayList<String>) {
            val registeredConverters = ((state as HashMap<String, List<ConverterEntry>>)[key] ?: continue)
            for (converter in registeredConverters) {
                if (converter.inputType.isAssignableFrom(sourceType)
                    && destinationType.isAssignableFrom(converter.outputType)
                    && !result.contains(converter.outputType)) {
                    result.add(converter.outputType)
                }
            }
        }

        return result
    }

    /**
     * Common used download task creation method.
     */
    @Synchronized
    fun startDownload(
        url: String, path: String?, pathAsDirectory: Boolean, callbackProgressTimes: Int,
        callbackProgressMinIntervalMillis: Int, autoRetryTimes: Int, forceReDownload: Boolean,
        headers: FileDownloadHeader?, wifiRequired: Boolean,
    ) {
        // Setup must finish before the id generator and database are used.
        DownloadSetup.ensureReady()
        FileDownloadProperties.getImpl()
        val components = com.liulishuo.filedownloader.download.c_2.a
        components.idGenerator()
        // The id depends on url, path and the directory flag, so the same file requested again
        // maps to the same row.
        val id: Int = FileDownloadUtils.generateId(url, path, pathAsDirectory)
        var updatedModel: FileDownloadModel? = (payload as FileDownloadDatabase).find(id)
        var needUpdate = true
        val updatedConnectionModelList: List<ConnectionModel>?
        if (!pathAsDirectory && updatedModel == null) {
            // look for a task stored under the parent directory with the same url
            val parentPath: String? = FileDownloadUtils.getParent(path)
            // A task first stored under its parent directory has a different id; its connection
            // rows are reused only when its target file matches the requested path.
            components.idGenerator()
            val parentId: Int = FileDownloadUtils.generateId(url, parentPath, true)

            updatedModel = (payload as FileDownloadDatabase).find(parentId)
            updatedConnectionModelList = if (updatedModel != null && path == updatedModel.targetFilePath) {
                (payload as FileDownloadDatabase).findConnectionModel(parentId)
            } else {
                null
            }
        } else {
            updatedConnectionModelList = null
        }

        // When this check returns true the request ends here, before any path or database work.
        if (e.G(id, updatedModel, this, true)) {
            return
        }

        val targetFilePath: String? = if (updatedModel != null) {
            updatedModel.targetFilePath
        } else if (path != null && !pathAsDirectory) {
            path
        } else {
            null
        }

        // A true result ends the request with the model left as it is.
        if (e.F(id, targetFilePath, forceReDownload, true)) {
            return
        }

        // A true result ends the request, and any stored model and its connection rows for the new
        // id are deleted.
        if (e.E(
                id,
                if (updatedModel != null) {
                    updatedModel.soFar
                } else {
                    0L
                },
                if (updatedModel != null) {
                    updatedModel.tempFilePath
                } else {
                    FileDownloadUtils.getTempPath(targetFilePath)
                },
                targetFilePath,
                this
            )
        ) {
            if (updatedModel != null) {
                (payload as FileDownloadDatabase).remove(id)
                (payload as FileDownloadDatabase).removeConnections(id)
            }
            return
        }

        // Models with status -2, -1, 1, 6 or 2 are reused as they are; any other status, or no
        // model, is reset to a fresh pending model below.
        if (updatedModel != null
            && (updatedModel.status == (-2).toByte()
                    || updatedModel.status == (-1).toByte()
                    || updatedModel.status == 1.toByte()
                    || updatedModel.status == 6.toByte()
                    || updatedModel.status == 2.toByte())
        ) {
            // A model found under the parent directory id is moved to the new id: the old rows are
            // removed, and the connection rows are inserted again under the new id.
            if (updatedModel.id != id) { // resolve the id is changed
                (payload as FileDownloadDatabase).remove(updatedModel.id)
                (payload as FileDownloadDatabase).removeConnections(updatedModel.id)

                updatedModel.id = id
                updatedModel.setPath(path, pathAsDirectory)
                if (updatedConnectionModelList != null) {
                    for (connectionModel in updatedConnectionModelList) {
                        connectionModel.id = id
                        (payload as FileDownloadDatabase).insertConnectionModel(connectionModel)
                    }
                }
            } else if (!TextUtils.equals(url, updatedModel.url)) { // resolve the url is changed
                updatedModel.url = url
            } else {
                // Nothing changed, so the database write is skipped.
                needUpdate = false
            }
        } else { // create task model
            // A reused object is cleared back to zero progress, status 1 and one connection.
            if (updatedModel == null) {
                updatedModel = FileDownloadModel()
            }
            updatedModel.url = url
            updatedModel.setPath(path, pathAsDirectory)
            updatedModel.id = id
            updatedModel.soFar = 0
            updatedModel.total = 0
            updatedModel.status = 1
            updatedModel.connectionCount = 1
        }

        // Afterwards the launcher is always queued on the network pool, whether or not the row was
        // rewritten.
        if (needUpdate) {
            (payload as FileDownloadDatabase).update(updatedModel)
        }

        (state as PoolHolder).execute(
            com.liulishuo.filedownloader.download.d_2(
                updatedModel, headers, this, callbackProgressMinIntervalMillis,
                callbackProgressTimes, forceReDownload, wifiRequired, autoRetryTimes
            )
        )
    }

    /**
     * Keeps the loading dialog visible for at least 1.5 s from checkStartedAt before opening the
     * market.
     */
    override fun onUpdateFound() {
        val now: Long = System.currentTimeMillis()
        val fragment = payload as AboutAppActivity
        val interval = now - fragment.checkStartedAt
        val event = state as LazyValue<*>
        // For a check started 400 ms ago, UpdateCheckTask with code 1 runs on the UI thread after
        // the remaining 1100 ms.
        if (interval < 1500L) { // wait it to 1.5s
            ThreadUtils.runOnUiThreadDelayed(UpdateCheckTask(fragment, event, 1), 1500 - interval)
        } else {
            fragment.loadingDialog()?.dismiss()
            (event.value as AppUpdater).openMarket()
        }
    }

    override fun onCanceled() {
        val now: Long = System.currentTimeMillis()
        val fragment = payload as AboutAppActivity
        val interval = now - fragment.checkStartedAt
        val event = state as LazyValue<*>
        // Same 1.5 s minimum as onUpdateFound, rescheduled with code 0.
        if (interval < 1500L) { // wait it to 1.5s
            ThreadUtils.runOnUiThreadDelayed(UpdateCheckTask(fragment, event, 0), 1500 - interval)
        } else {
            fragment.loadingDialog()?.dismiss()
            val updater: AppUpdater = event.value as AppUpdater
            // The "already latest" toast shows only when the installed version is not below the
            // minimum version in the settings.
            if (updater.versionCode >= updater.settings.minVersionCode) {
                ToastUtils.showShort(R.string.check_update_already_latest)
            }
        }
    }

    /**
     * Returns false only when the task is unknown; otherwise it marks the model -2 and stops its
     * launcher if one is registered.
     */
    fun pauseTask(id: Int): Boolean {
        val model: FileDownloadModel? = (payload as FileDownloadDatabase).find(id)
        if (model == null) {
            return false
        }

        model.setStatus((-2).toByte())
        val queuePool = state as PoolHolder
        // Cleanup runs before the lock is taken here, whereas pauseAll runs it inside the lock.
        queuePool.cleanUp()
        synchronized(queuePool) {
            val downloadLauncher = (queuePool.entries as SparseArray<*>).get(id)
                    as com.liulishuo.filedownloader.download.d_2?
            if (downloadLauncher != null) {
                // Sets the flag fields on the launcher, on its current connect task and that
                // task's fetch task, and below on every task in its list.
                downloadLauncher.D = true
                val connectTask = downloadLauncher.x
                if (connectTask != null) {
                    connectTask.i = true
                    val fetchTask = connectTask.g
                    if (fetchTask != null) {
                        fetchTask.m = true
                    }
                }

                // A clone of the task list is iterated, so changes to the launcher's own list
                // during the loop do not affect it.
                val connectDownloadLauncherList =
                    downloadLauncher.w.clone() as ArrayList<com.liulishuo.filedownloader.download.e?>
                for (target in connectDownloadLauncherList) {
                    if (target != null) {
                        target.i = true
                        val fetchTask = target.g
                        if (fetchTask != null) {
                            fetchTask.m = true
                        }
                    }
                }

                (queuePool.executor as ThreadPoolExecutor).remove(downloadLauncher)
            }
            (queuePool.entries as SparseArray<*>).remove(id)
        }
        // The executor's remove only takes the launcher out of the waiting queue; a launcher that
        // has already started is stopped only through the flags set above.
        return true
    }

    fun pauseAll() {
        val queuePool = state as PoolHolder
        var ids: ArrayList<Int>
        // Ids are copied under the lock first, so the SparseArray is not changed while it is being
        // walked.
        synchronized(queuePool) {
            queuePool.cleanUp()
            ids = ArrayList()
            for (i in 0 until (queuePool.entries as SparseArray<*>).size()) {
                val entries = queuePool.entries as SparseArray<*>
                ids.add(
                    (entries.get(
                        entries.keyAt(i)
                    ) as com.liulishuo.filedownloader.download.d_2).c.id
                )
            }
        }

        // Each pauseTask call takes the PoolHolder lock again, one task at a time.
        for (id in ids) {
            pauseTask(id)
        }
    }

    /**
     * Returns the activity found when the holder was built, not one looked up now.
     */
    override fun s(): Activity? {
        return state as Activity?
    }

    /**
     * The androidx fragment takes priority; the platform fragment is used only when it is absent,
     * and nothing is started if both are null.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val fragmentHolder = payload as PairHolder
        val fragment = fragmentHolder.first as Fragment?
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            val nativeFragment = fragmentHolder.second as android.app.Fragment?
            if (nativeFragment != null) {
                nativeFragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 9: on Android O or later, a result of 402 starts a new dispatch from the
            // payload Context and state Intent; any other result passes the task through
            // unchanged.
            9 -> return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
                com.google.firebase.messaging.f_2.a(payload as Context, state as Intent)
                    .continueWith(com.google.firebase.messaging.c_2.g, com.google.firebase.messaging.e.d)
            } else {
                task
            }

            else -> {
                // Other kinds: the key in state is removed from the ArrayMap in holder.second
                // under the holder's lock, and the same task is returned.
                val holder = payload as PairHolder
                val key = state as String
                synchronized(holder) {
                    (holder.second as ArrayMap<String, Any?>).remove(key)
                    return task
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 22 shows two SizeValues as width and height; kind 27 shows the prefix and
            // message from the format constructor.
            22 -> "ImageSize{width=" + (payload as SizeValue) + ", height=" + (state as SizeValue) + "}"
            27 -> "<" + (payload as String) + ">: " + (state as String)
            else -> super.toString()
        }
    }

    fun visitMethod(name: Name, desc: String): com.google.firebase.messaging.o_2 {
        // The name and descriptor are joined without a separator, so "getName" with
        // "()Ljava/lang/String;" becomes "getName()Ljava/lang/String;".
        val signature = name.asString() + desc
        val memberSignature = kotlin.reflect.jvm.internal.impl.load.kotlin.u(signature)
        return com.google.firebase.messaging.o_2(this, memberSignature)
    }

    /**
     * The result must be a Boolean or null, or the cast throws before anything is queued.
     */
    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean?
        return (state as com.google.firebase.crashlytics.internal.common.a_2).d
            .e(com.google.firebase.messaging.d_2(8, this, enabled)) as Task<Any?>
    }
}
