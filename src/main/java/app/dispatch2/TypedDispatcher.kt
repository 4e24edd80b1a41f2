/*
 * Collects unrelated adapter implementations in one class, where the integer type chosen at
 * construction switches several methods between alternative behaviours: type 0 changes toString,
 * type 4 sends log output to standard output, type 7 selects the first branch of encodeMessage,
 * and types 23 to 25 pick the collection X creates. The other members behave the same for every
 * type: applying window insets as padding, passing an asset descriptor to a media retriever,
 * building Glide request managers and URL loaders, choosing a ZXing writer, and turning profile
 * JSON into the current profile. The companion holds static helpers for app-event processing, the
 * daily background task, purchase parameters and the install referrer. It also holds the six-bit
 * packing that encodeMessage relies on, the mapping from logging levels to Android priorities, and
 * a three-slot record pool whose obtain and release calls share the pool's lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.dispatch2

import android.content.Context
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import android.content.res.AssetFileDescriptor
import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.t_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastHub
import org.apache.lucene.codecs.compressing.CompressionMode
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import app.datamatrix.EncodingContext
import app.datamatrix.SymbolEncoder
import app.events.AppEventsState
import app.events.EventQueue
import app.events.OperationalParams
import com.facebook.appevents.internal.AutomaticAnalyticsLogger as PurchaseLoggingSettings
import app.install.ReferrerListener
import app.lifecycle.StateListener
import app.loader.UriLoader
import com.bumptech.glide.manager.Lifecycle as LifecycleSource
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory as ManagerFactory
import com.bumptech.glide.manager.RequestManagerTreeNode as ManagerTreeNode
import com.google.zxing.common.BitMatrix as BitGrid
import app.media.RetrieverInitializer
import com.bumptech.glide.load.model.GlideUrl as UrlKey
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import java.net.URL
import app.ondevice.OnDeviceProcessing
import app.paca.PacaProcessor
import app.pool.PooledRecord
import app.referrer.ReferrerClient
import app.sdk.ProfileStore
import com.facebook.FacebookSdk as SdkEnvironment
import app.sdk.TokenRefreshInfo
import com.facebook.UserSettingsManager
import app.shared.TypedFactory
import app.storage.StorageProvider
import app.util.TypedHandler
import com.facebook.FacebookException
import com.facebook.LoggingBehavior
import com.facebook.Profile
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.OperationalDataEnum
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.d1_2
import com.facebook.internal.v0_2
import com.google.android.material.internal.ViewUtils
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.gson.internal.j_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.b_2
import kotlin.collections.EmptyList
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.plan.PlanViewUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * The type field is fixed at construction and never reassigned, so each type-switched method takes
 * the same branch for the whole life of an instance.
 */
open class TypedDispatcher(
    @JvmField val type: Int
) : ModelLoaderFactory<URL, InputStream>,
    SymbolEncoder,
    StateListener,
    RetrieverInitializer,
    TokenRefreshInfo,
    d1_2,
    ManagerFactory,
    ViewUtils.OnApplyWindowInsetsListener,
    j_2,
    b_2{

    /**
     * Fixes type to 29, which matches none of the special cases, so toString, logError,
     * logMessage, encodeMessage and X all take their default branches.
     */
    constructor(storageManager: StorageProvider, samWithReceiverResolvers: EmptyList) : this(29) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Fixes type to 3, which, like 29, leads every type-switched method into its default branch.
     */
    constructor() : this(3) {
        ImmutableMap.of<Any, Any>()
        ImmutableList.of<Any>()
    }

    override fun onStart() {
    }

    override fun onReset() {
    }

    /**
     * Only bottom, start and end are increased; top keeps its initial value. The insets are
     * returned as received, so they still reach any later handling. For example, in a
     * left-to-right layout with a left inset of 10, a right inset of 0 and an initial start of 16,
     * start becomes 26 and end is unchanged.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // The fields of initialPadding are increased in place rather than replaced. In
        // right-to-left layouts, the inset values added to start and end are swapped.
        initialPadding.bottom += insets.systemWindowInsetBottom
        if (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
            initialPadding.start += insets.systemWindowInsetRight
            initialPadding.end += insets.systemWindowInsetLeft
        } else {
            initialPadding.start += insets.systemWindowInsetLeft
            initialPadding.end += insets.systemWindowInsetRight
        }
        // Relative padding is applied, so the platform maps start and end to left and right
        // according to the view's layout direction, matching the swap made above.
        ViewCompat.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom)

        return insets
    }

    /**
     * For type 0, the builder is first passed to a_2.x together with this class and the opening
     * fragment, and then the fixed compression mode, chunk size 4096 and block size 1024 are
     * appended. Every other type falls back to the default Object text.
     */
    override fun toString(): String {
        return when(type) {
            0 -> {
                val builder = StringBuilder()
                com.google.android.gms.measurement.internal.a_2.x(TypedDispatcher::class.java, builder, "(compressionMode=")
                builder.append(CompressionMode.FAST).append(", chunkSize=4096, blockSize=1024)").toString()
            }
            else -> super.toString()
        }
    }

    override fun setDataSourceFromDescriptor(retriever: MediaMetadataRetriever, fd: Any?) {
        // A null argument, or one of any other type, makes this cast throw before the retriever is
        // touched.
        val descriptor = fd as AssetFileDescriptor
        // Passing the start offset and length limits the retriever to the asset's own byte range
        // inside the shared file descriptor, rather than reading the whole file.
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun build(
        glide: com.bumptech.glide.Glide,
        lifecycle: LifecycleSource,
        treeNode: ManagerTreeNode,
        context: Context
    ): com.bumptech.glide.RequestManager {
        // Every lifecycle, tree node and context Glide supplies is handed unchanged to a new
        // AppRequestManager, so this factory adds no behaviour of its own.
        return AppRequestManager(glide, lifecycle, treeNode, context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(context: LoaderRegistry): ModelLoader<URL, InputStream> {
        // Asks the registry for the loader that turns GlideUrl keys into streams and wraps it in a
        // UriLoader with 0. The cast to a URL loader is unchecked, so a type mismatch would only
        // appear when the loader is used.
        return UriLoader(context.build(UrlKey::class.java, InputStream::class.java), 0) as ModelLoader<URL, InputStream>
    }

    override fun teardown() {}

    /**
     * Maps each supported barcode format to a new ZXing writer, and any other format gets an
     * IllegalArgumentException naming it. The requested width and height are both 0, which leaves
     * the output size to each writer. The hints map is cast unchecked, and null is passed through
     * as no hints.
     */
    override fun o(type: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitGrid {
        val encoder: com.google.zxing.Writer = when (format) {
            BarcodeFormat.AZTEC -> com.google.zxing.aztec.AztecWriter()
            BarcodeFormat.CODABAR -> com.google.zxing.oned.CodaBarWriter()
            BarcodeFormat.CODE_39 -> com.google.zxing.oned.Code39Writer()
            BarcodeFormat.CODE_93 -> com.google.zxing.oned.Code93Writer()
            BarcodeFormat.CODE_128 -> com.google.zxing.oned.Code128Writer()
            BarcodeFormat.DATA_MATRIX -> com.google.zxing.datamatrix.DataMatrixWriter()
            BarcodeFormat.EAN_8 -> com.google.zxing.oned.EAN8Writer()
            BarcodeFormat.EAN_13 -> com.google.zxing.oned.EAN13Writer()
            BarcodeFormat.ITF -> com.google.zxing.oned.ITFWriter()
            BarcodeFormat.PDF_417 -> com.google.zxing.pdf417.PDF417Writer()
            BarcodeFormat.QR_CODE -> com.google.zxing.qrcode.QRCodeWriter()
            BarcodeFormat.UPC_A -> com.google.zxing.oned.UPCAWriter()
            BarcodeFormat.UPC_E -> com.google.zxing.oned.UPCEWriter()
            else -> throw IllegalArgumentException(
                "No encoder available for format " + format.toString()
            )
        }
        return encoder.encode(type, format, 0, 0, hints as Map<com.google.zxing.EncodeHintType, *>?)
    }

    /**
     * Ignores the array and returns 0 for every type.
     */
    open fun getDefaultValue(array: TypedArray): Int {
        return 0
    }

    /**
     * Reads the shared instance without locking first, so once a store exists callers skip the
     * monitor entirely.
     */
    open fun getProfileStore(): ProfileStore {
        val current = ProfileStore.instance
        if (current == null) {
            synchronized(this) {
                // The instance is read again under the lock so that a caller that waited on this
                // object's monitor reuses a store created while it was blocked, instead of
                // building a second one.
                var store = ProfileStore.instance
                if (store == null) {
                    val broadcastHub = BroadcastHub.getInstance(SdkEnvironment.getApplicationContext())
                    val cache = TypedFactory(11)
                    // The store is built from the local broadcast manager of the SDK's application
                    // context and a TypedFactory of type 11, then published as the shared instance
                    // before being returned.
                    store = ProfileStore(broadcastHub, cache)
                    ProfileStore.instance = store
                }
                return store
            }
        }
        return current
    }

    /**
     * Type 4 prints the level, message and stack trace to standard output, whatever the level,
     * including OFF. Other types map the level to an Android priority and write the message
     * followed by the trace text under the tag EventBus.
     */
    open fun logError(level: Level, msg: String, thrown: Throwable) {
        when (type) {
            4 -> {
                System.out.println("[" + level + "] " + msg)
                thrown.printStackTrace(System.out)
            } // prints a stack trace
            else -> // Skip logging entirely if OFF
                if (level != Level.OFF) {
                    Log.println(
                        toLogPriority(level), "EventBus",
                        "$msg\n" + Log.getStackTraceString(thrown)
                    )
                }
        }
    }

    /**
     * Does the same as logError but without a throwable: type 4 prints to standard output for
     * every level, and other types drop OFF and log the rest with the EventBus tag.
     */
    open fun logMessage(level: Level, msg: String) {
        when (type) {
            4 -> println("[" + level + "] " + msg)
            else ->
                // Skip logging entirely if OFF
                if (level != Level.OFF) {
                    Log.println(toLogPriority(level), "EventBus",  msg)
                }
        }
    }

    /**
     * A null object only logs a warning and returns, leaving the current profile unchanged.
     * Otherwise a Profile is built from the id, name parts, link and picture fields.
     */
    override fun O(jsonObject: JSONObject?) {
            val id = jsonObject?.optString("id") ?: run {
                Log.w(Profile.TAG, "No user ID returned on Me request")
                return
            }
            val linkUri = jsonObject.optString("link")
            // The explicit null fallback means a response without profile_picture produces a
            // profile whose picture Uri is null.
            val pictureUri = jsonObject.optString("profile_picture", null)

            val profile = Profile(
                id,
                jsonObject.optString("first_name"),
                jsonObject.optString("middle_name"),
                jsonObject.optString("last_name"),
                jsonObject.optString("name"),
                if (linkUri != null) Uri.parse(linkUri) else null,
                if (pictureUri != null) Uri.parse(pictureUri) else null
            )
            // The new profile is stored through the shared ProfileStore instance, not through
            // getProfileStore above.
            ProfileStore.Companion.getInstance().setCurrentProfile(profile, true)
    }

    override fun E(error: FacebookException) {
        // Failures are only logged under the Profile tag; the current profile is not changed.
        Log.e(Profile.TAG, "Got unexpected exception: $error")
    }

    /**
     * Type 7 copies raw characters behind a length prefix and masks every byte with a
     * position-dependent offset. Every other type packs characters into six-bit values, four at a
     * time into three codewords, and ends with an unlatch value. Both branches advance encoder.pos
     * over the characters they consume and hand control back by setting newEncoding to 0.
     */
    override fun encodeMessage(encoder: EncodingContext) {
        when (type) {
            7 -> {
                val buffer = StringBuilder()
                buffer.append('\u0000') //Initialize length field

                // Characters are copied one at a time. After each one, findBreakPosition is asked
                // about the rest of the message, and any answer other than 5 ends this branch and
                // selects encoding 0.
                while (encoder.hasMoreCharacters()) {
                    buffer.append(encoder.currentChar())
                    encoder.pos++

                    val newMode: Int =
                        PlanViewUtils.findBreakPosition(
                            encoder.message,
                            encoder.pos,
                            5
                        )
                    if (newMode != 5) {
                        encoder.newEncoding = 0
                        break
                    }
                }

                // The placeholder at index 0 is excluded from the data count, but one length
                // codeword is still counted when choosing the symbol size. For example, 12
                // existing codewords and 30 data characters give a size of 43.
                val dataCount = buffer.length - 1
                val lengthFieldSize = 1
                val currentSize: Int = encoder.codewords.length + dataCount + lengthFieldSize
                encoder.updateSymbolInfo(currentSize)

                val endOfSymbolReached = encoder.hasMoreCharacters()
                val mustPad = encoder.symbolInfo.dataCapacity - currentSize > 0
                // The length is written only when characters remain or the chosen symbol has spare
                // capacity. When the data exactly fills the symbol at the end of the message, the
                // placeholder stays 0.
                if (endOfSymbolReached || mustPad) {
                    // Up to 249 bytes fit in one length codeword. Longer data uses two: 600 bytes
                    // gives a first value of 249 + 600 / 250 = 251 and a second value of 600 % 250
                    // = 100. Data longer than 1555 bytes is rejected.
                    if (dataCount <= 249) {
                        buffer.setCharAt(0, dataCount.toChar())
                    } else if (dataCount <= 1555) {
                        buffer.setCharAt(0, (249 + dataCount / 250).toChar())
                        buffer.insert(1, (dataCount % 250).toChar())
                    } else {
                        throw IllegalStateException("Message length not in valid ranges: $dataCount")
                    }
                }

                val e = buffer.length
                run {
                    var i = 0
                    while (i < e) {
                        // 255-state randomisation of each codeword
                        var value = (encoder.codewords.length + 1) * 149 % 255 + 1 + buffer[i].code
                        if (value > 255) {
                            value -= 256
                        }
                        encoder.writeCodeword(value.toChar())
                        i++
                    }
                }
            }
            else -> {
                val buffer = StringBuilder()
                while (encoder.hasMoreCharacters()) {
                    val c = encoder.currentChar().code
                    // Characters 32 to 63 keep their value and 64 to 94 are reduced by 64, so
                    // every accepted character fits in six bits. For example, 'A' (65) becomes 1.
                    // Any other character is passed to throwIllegalCharacter.
                    if (c in 32..63) {
                        buffer.append(c.toChar())
                    } else if (c in 64..94) {
                        buffer.append((c - 64).toChar())
                    } else {
                        PlanViewUtils.throwIllegalCharacter(c.toChar())
                    }
                    encoder.pos++
                    if (buffer.length >= 4) {
                        encoder.codewords.append(encodeChunk(buffer))
                        buffer.delete(0, 4)
                        if (PlanViewUtils.findBreakPosition(encoder.message, encoder.pos, 4) != 4) {
                            encoder.newEncoding = 0
                            break
                        }
                    }
                }
                buffer.append('\u001f') //Unlatch
                try {
                    val count = buffer.length
                    if (count == 0) {
                        // done

                    } else {
                        var doBreak = false
                        // When only the unlatch is left, the symbol is sized for the current
                        // codewords, and then for one more if the remaining characters (excluding
                        // skipAtEnd) do not fit. If they fit in at most 2 spare codewords, doBreak
                        // is set and nothing is written.
                        if (count == 1) {
                            //Only an unlatch at the end
                            encoder.updateSymbolInfo(encoder.codewords.length)
                            var available = encoder.symbolInfo.dataCapacity - encoder.codewords.length
                            val maxRemaining: Int = encoder.message.length - encoder.skipAtEnd - encoder.pos
                            if (maxRemaining > available) {
                                encoder.updateSymbolInfo(encoder.codewords.length + 1)
                                available = encoder.symbolInfo.dataCapacity - encoder.codewords.length
                            }
                            if (maxRemaining <= available && available <= 2) {
                                doBreak = true
                            }
                        }
                        if (!doBreak) {
                            // At most three values can remain after the loop, because every fourth
                            // one triggers a flush, so with the unlatch the count lies between 1
                            // and 4.
                            if (count > 4) {
                                throw IllegalStateException("Count must not exceed 4")
                            }
                            // encodeChunk returns as many codewords as values, capped at three, so
                            // the leftover values plus the unlatch take two or three codewords.
                            val restChars = count - 1
                            val encoded = encodeChunk(buffer)
                            var endOfSymbolReached = !encoder.hasMoreCharacters() && restChars <= 2
                            // With no more than two leftover values, the symbol is first sized for
                            // those values alone. If that leaves at least three spare codewords,
                            // it is resized to hold the whole encoded chunk and the end-of-symbol
                            // case is cancelled.
                            if (restChars <= 2) {
                                encoder.updateSymbolInfo(encoder.codewords.length + restChars)
                                if (encoder.symbolInfo.dataCapacity - encoder.codewords.length >= 3) {
                                    encoder.updateSymbolInfo(encoder.codewords.length + encoded.length)
                                    endOfSymbolReached = false
                                }
                            }
                            // In the end-of-symbol case, the chunk is dropped, the symbol choice
                            // is cleared, and pos moves back over the leftover characters so that
                            // the encoding selected next reads them again.
                            if (endOfSymbolReached) {
                                encoder.symbolInfo = null
                                encoder.pos -= restChars
                            } else {
                                encoder.codewords.append(encoded)
                            }
                        }
                    }
                } finally {
                    //Return to the default encodation
                    encoder.newEncoding = 0
                }
            }
        }
    }

    @Synchronized
    open fun registerHandler(requestCode: Int, handler: com.facebook.internal.CallbackManagerImpl.Callback) {
        if (com.facebook.internal.h.c.containsKey(requestCode)) return
        com.facebook.internal.h.c[requestCode] = handler
    }

    /**
     * Returns a new, empty collection on each call: a LinkedHashSet for type 23, an ArrayList for
     * type 24, a ConcurrentHashMap for type 25, and a LinkedHashMap for every other type.
     */
    override fun X(): Any {
        return when(type) {
            23 ->  LinkedHashSet<Any>()
            24 ->  ArrayList<Any>()
            25 ->  ConcurrentHashMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }



    /**
     * Both token methods return fixed strings that do not depend on type.
     */
    override fun getAccessTokenPath(): String {
        return "oauth/access_token"
    }

    override fun getExtendSsoTokenName(): String {
        return "fb_extend_sso_token"
    }

    companion object {
        /** Up to three line drawers kept for reuse by the reader's text layout. */
        @JvmField
        val cached = arrayOfNulls<TypedDispatcher>(3)


        @JvmStatic
        fun checkValid(valid: Boolean) {
            // Turns a false check into a FacebookException with a fixed message; a true value does
            // nothing.
            if (!valid) throw FacebookException("Validation failed")
        }

        /**
         * Processes an App event
         * @param event The event to process
         */
        @JvmStatic
        fun processAppEvent(event: AppEvent, pair: AccessTokenAppIdPair) {
            // Each stage of event processing is guarded separately, so a failure recorded against
            // one class skips only that stage, and the stages after it still run.
            if (!CrashShield.isObjectCrashing(EventQueue::class.java)) {
                try {
                    EventQueue.executor.execute(t_2(14, pair, event))
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(e, EventQueue::class.java)
                }
            }

            // The labelled block lets return@onDevice end only the on-device stage, leaving the
            // later feature checks and the activation check to run.
            run onDevice@{
                if (FeatureManager.isEnabled(Feature.OnDevicePostInstallEventProcessing) && OnDeviceProcessing.isEnabled()) {
                    val applicationId = pair.applicationId
                    if (!CrashShield.isObjectCrashing(OnDeviceProcessing::class.java)) {
                        try {
                            val processing = OnDeviceProcessing.INSTANCE
                            if (!CrashShield.isObjectCrashing(processing)) {
                                try {
                                    // Explicit events always pass this filter. Implicit events
                                    // pass only if their name is in ALLOWED_IMPLICIT_EVENTS, and a
                                    // failure during the check skips this stage.
                                    val allowed = event.isImplicit &&
                                            OnDeviceProcessing.ALLOWED_IMPLICIT_EVENTS.contains(event.name)
                                    if (event.isImplicit && !allowed) {
                                        return@onDevice
                                    }
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(e, processing)
                                    return@onDevice
                                }
                                SdkEnvironment.getExecutor()
                                    .execute(com.facebook.appevents.gps.ara.b_2(applicationId, event, 1))
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(e, OnDeviceProcessing::class.java)
                        }
                    }
                }
            }

            if (FeatureManager.isEnabled(Feature.GPSARATriggers)) {
                com.facebook.appevents.gps.ara.d_2.a.d(pair.applicationId, event)
            }

            if (FeatureManager.isEnabled(Feature.GPSPACAProcessing)) {
                val processor = PacaProcessor.INSTANCE
                val applicationId = pair.applicationId
                if (!CrashShield.isObjectCrashing(processor)) {
                    try {
                        // The processor is initialized lazily on the first event that reaches this
                        // stage, and events are processed only while it reports itself enabled.
                        if (!PacaProcessor.initialized) {
                            PacaProcessor.initialize()
                        }
                        if (PacaProcessor.enabled) {
                            var eventName: String? = null
                            try {
                                val jsonObject = event.getJSONObject()
                                if (jsonObject != null) {
                                    eventName = jsonObject.getString("_eventName")
                                }
                            } catch (e: JSONException) {
                                // If the event's JSON cannot be read, the failure is logged and
                                // processEvent is still called, with a null event name.
                                Log.w(PacaProcessor.TAG, "Failed to get event name from event.")
                            }
                            processor.processEvent(applicationId, eventName)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, processor)
                    }
                }
            }

            // Only explicit events take part in the activation check. The first explicit event
            // named fb_mobile_activate_app sets the shared flag. Any other explicit event logged
            // before that produces the warning instead, and once the flag is set no warnings are
            // logged.
            if (!event.getIsImplicit()) {
                var activateRequested = false
                if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                    try {
                        // If reading the flag fails, activateRequested stays false, so the event
                        // is handled as though activation had not been requested.
                        activateRequested = AppEventsState.isActivateAppEventRequested
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, AppEventsState::class.java)
                    }
                }
                if (!activateRequested) {
                    if (event.name == "fb_mobile_activate_app") {
                        if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                            try {
                                AppEventsState.isActivateAppEventRequested = true
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(e, AppEventsState::class.java)
                            }
                        }
                    } else {
                        Logger.log(
                            LoggingBehavior.APP_EVENTS,
                            "AppEvents",
                            "Warning: Please call AppEventsLogger.activateApp(...)" +
                                    "from the long-lived activity's onResume() method" +
                                    "before logging other app events."
                        )
                    }
                }
            }
        }

        /**
         * Creates the shared background executor once and schedules a daily task on it.
         */
        @JvmStatic
        fun scheduleDailyTask() {
            // The existence check and the store happen under the shared static lock, so concurrent
            // first calls create at most one executor, and later calls return without scheduling
            // anything.
            synchronized(AppEventsState.getStaticLock()) {
                if (AppEventsState.getBackgroundExecutor() != null) {
                    return
                }

                val executor = ScheduledThreadPoolExecutor(1)
                if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                    try {
                        AppEventsState.backgroundExecutor = executor
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, AppEventsState::class.java)
                    }
                }
            }

            val task = v0_2(4)

            // The task runs immediately and then every 60 * 60 * 24 = 86400 seconds, once a day,
            // on the single-thread executor.
            checkNotNull(AppEventsState.getBackgroundExecutor()).scheduleAtFixedRate(
                task,
                0,
                (60 * 60 * 24).toLong(), TimeUnit.SECONDS
            )
        }

        @JvmStatic
        fun getFlushBehavior(): FlushBehavior? {
            // Returns null when AppEventsState is flagged as crashing or the read throws;
            // otherwise it returns the flush behavior read under the static lock.
            var behavior: FlushBehavior? = null
            synchronized(AppEventsState.getStaticLock()) {
                if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                    try {
                        behavior = AppEventsState.flushBehavior
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, AppEventsState::class.java)
                    }
                }
            }
            return behavior
        }

        /**
         * Adds the in-app purchase and auto-logging operational parameters.
         *
         * @param payload the event parameters in bundle format
         * @param builder the operational parameters
         * @param implicitlyLogged Whether the event is implicitly logged
         * @return the updated event parameters bundle and operational parameters
         */
        @JvmStatic
        fun buildEventParams(
            payload: Bundle?,
            builder: OperationalParams?,
            implicitlyLogged: Boolean
        ): Pair<*, *> {
            // Each d_2.b call takes the bundle and parameters produced by the call before it, so
            // the steps run in a chain: the implicit purchase flag, the product id lookup, the
            // optional content id and the auto-log flag.
            val enableIap =
                if (PurchaseLoggingSettings.isImplicitPurchaseLoggingEnabled()) "1" else "0"
            var results: Pair<*, *> = com.bumptech.glide.d_2.b(
                OperationalDataEnum.IAPParameters,
                "is_implicit_purchase_logging_enabled",
                enableIap, payload, builder
            )
            val productID = com.bumptech.glide.d_2.y(
                OperationalDataEnum.IAPParameters,
                "fb_iap_product_id", payload, builder
            )
            // Use the product ID as content ID when none was given
            if (!implicitlyLogged && null == payload?.getString("fb_content_id") && productID is String) {
                val resultsTmpForContentID = com.bumptech.glide.d_2.b(
                    OperationalDataEnum.IAPParameters,
                    "fb_content_id",
                    productID, results.first as Bundle?, results.second as OperationalParams?
                )
                results = com.bumptech.glide.d_2.b(
                    OperationalDataEnum.IAPParameters,
                    "android_dynamic_ads_content_id",
                    "client_manual",
                    resultsTmpForContentID.first as Bundle?, resultsTmpForContentID.second as OperationalParams?
                )
            }

            val result = com.bumptech.glide.d_2.b(
                OperationalDataEnum.IAPParameters,
                "is_autolog_app_events_enabled",
                if (UserSettingsManager.getAutoLogAppEventsEnabled()) "1" else "0",
                results.first as Bundle?, results.second as OperationalParams?
            )
            // The result is rebuilt with the first value cast to Bundle and the second to
            // OperationalParams, and either may be null.
            return Pair(result.first as Bundle?, result.second as OperationalParams?)
        }

        /**
         * Starts an install referrer lookup if none was stored yet and returns the stored referrer.
         */
        @JvmStatic
        fun fetchInstallReferrer(): String? {
            val callback = TypedHandler(27)
            val context = SdkEnvironment.getApplicationContext()
            val preferences =
                context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
            // A lookup is started only while the is_referrer_updated preference is false. Any
            // exception from starting the connection is ignored.
            val isUpdated = preferences.getBoolean("is_referrer_updated", false)

            if (!isUpdated) {
                val referrerClient = ReferrerClient(SdkEnvironment.getApplicationContext())
                val task = ReferrerListener(referrerClient, callback)
                try {
                    referrerClient.startConnection(task)
                } catch (e: Exception) {
                }
            }
            // The stored install_referrer value is read right after the connection is started, not
            // after it finishes, and is null when nothing has been stored.
            return SdkEnvironment.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getString("install_referrer", null)
        }

        /** Packs up to four 6-bit values into up to three bytes. */
        @JvmStatic
        fun encodeChunk(buffer: StringBuilder): String {
            // Each value occupies six bits, with missing positions treated as 0. For example, 1,
            // 2, 3 and 4 combine to 270532, which splits into the codewords 4, 32 and 196. One
            // value yields one codeword, two yield two, and three or four yield three.
            val count = buffer.length
            if (count == 0) throw IllegalStateException("StringBuilder must not be empty")
            val value =
                (buffer[0].code shl 18) + ((if (count >= 2) buffer[1] else 0.toChar()).code shl 12) + ((if (count >= 3) buffer[2] else 0.toChar()).code shl 6) + (if (count >= 4) buffer[3] else 0.toChar()).code
            val byte3 = (0xFF and (value shr 16)).toChar()
            val byte2 = (0xFF and (value shr 8)).toChar()
            val byte1 = (0xFF and value).toChar()

            val result = StringBuilder(3)
            result.append(byte3)
            if (count >= 2) result.append(byte2)
            if (count >= 3) result.append(byte1)
            return result.toString()
        }

        @JvmStatic
        fun toLogPriority(level: Level): Int {
            // Level thresholds map to Android priorities: below 500 (FINER, FINEST) gives 2,
            // verbose; 500 to 799 (FINE, CONFIG) gives 3, debug; 800 to 899 (INFO) gives 4; 900 to
            // 999 (WARNING) gives 5; and 1000 and above (SEVERE) gives 6, error.
            val intValue = level.intValue()
            if (intValue < 800) {
                if (intValue < 500) {
                    return 2
                }
                return 3
            }
            if (intValue < 900) {
                return 4
            }
            if (intValue < 1000) {
                return 5
            }
            return 6
        }

        /** Takes a record from the shared pool, or creates one when the pool is empty. */
        @JvmStatic
        fun obtainRecord(): PooledRecord {
            // Slots are scanned from index 2 down to 0, and the first record found is removed from
            // its slot under the lock, so two callers never receive the same pooled record. When
            // every slot is empty, a new record is created outside the lock.
            synchronized(PooledRecord.POOL) {
                var i = 3
                while (--i >= 0) {
                    val pool = PooledRecord.POOL
                    val record = pool[i]
                    if (record != null) {
                        pool[i] = null
                        return record
                    }
                }
            }
            return PooledRecord()
        }

        /** Clears a record and puts it back into the first free pool slot. */
        @JvmStatic
        fun releaseRecord(record: PooledRecord) {
            // Every reference field is cleared, and the used part of each list's backing array is
            // nulled, so a pooled record holds nothing from its previous use.
            record.target = null
            record.owner = null
            record.source = null
            record.listener = null
            record.callback = null
            record.result = null
            val pending = record.pending
            val pendingItems = pending.items as Array<Any?>?
            if (pendingItems != null) {
                Arrays.fill(pendingItems, 0, pending.size, null)
            }
            val active = record.active
            val activeItems = active.items as Array<Any?>?
            if (activeItems != null) {
                Arrays.fill(activeItems, 0, active.size, null)
            }
            val removed = record.removed
            val removedItems = removed.items as Array<Any?>?
            if (removedItems != null) {
                Arrays.fill(removedItems, 0, removed.size, null)
            }
            synchronized(PooledRecord.POOL) {
                // The record goes into the lowest empty slot. When all three slots are full, it is
                // not stored and is left to the garbage collector.
                for (i in 0 until 3) {
                    val pool = PooledRecord.POOL
                    if (pool[i] == null) {
                        pool[i] = record
                        break
                    }
                }
            }
        }
    }
}
