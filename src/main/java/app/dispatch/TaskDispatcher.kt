/*
 * One object stands in for many single-method callback interfaces: the constructor stores a kind
 * code and two untyped values, and each interface method casts first and second to the types it
 * needs. Methods that serve several uses branch on kind: createTrackInfos builds video or text
 * track infos, apply either filters recent reads or loads stored events with their metadata, and
 * invoke forwards to one analytics listener callback. execute builds a second dispatcher of kind
 * 23 and runs it inside the store's transaction, so the database branch of apply does the loading.
 * Every value is cast without a check, so a dispatcher reaching a method its values were not built
 * for throws ClassCastException.
 */
package app.dispatch

import analytics.CursorFunction
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Metadata
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor
import carbon.widget.ExpandableRecyclerView
import codeless.CodelessTracker
import codeless.SettingsCallback
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.internal.FetchedAppSettings
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseCommonRegistrar
import com.hjq.permissions.OnPermissionPageCallback
import completion.CompletionListener
import components.ComponentCreator
import components.ComponentProvider
import download.FileCallback
import extraction.ExtractorSource
import androidx.media3.extractor.Extractor
import java.io.File
import listeners.Item
import listeners.ItemListener
import mapping.ValueFunction
import media.IterationFinishedListener
import media.ListenerEvent
import androidx.media3.common.util.Util
import org.elvanor.arch.R
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.cag.app.MainActivity
import org.elvanor.video.VideoCategoryActivity
import org.elvanor.video.VideoPlaylistActivity
import persistence.MetadataEntry
import persistence.SqlEventStore
import persistence.StoreFunction
import persistence.StoredEvent
import androidx.media3.exoplayer.analytics.AnalyticsListener.Events
import registrar.ValueExtractor
import results.ResultValue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import scheduling.EventScheduler
import com.facebook.FacebookSdk
import sdk.UserSettings
import setup.SetupTask
import source.FormatOnlyExtractor
import androidx.media3.exoplayer.source.MediaLoadData
import sync.GuardedSection
import transfer.SlaveTask
import transfer.TransferTask
import transport.TransportKey

/**
 * Shared callback object; [kind] selects the behaviour of the callbacks that serve several uses,
 * [first] and [second] hold the values they work on.
 */
class TaskDispatcher : TrackInfoFactory, ValueFunction, SettingsCallback, ItemListener, ListenerEvent,
    IterationFinishedListener, FileCallback, OnPermissionPageCallback, OnFailureListener,
    ExpandableRecyclerView.OnChildItemClickedListener, ComponentCreator, GuardedSection, CompletionListener,
    StoreFunction, ExtractorSource {
    /**
     * Only createTrackInfos, apply and invoke read kind; all other methods ignore it and rely only
     * on what first and second hold.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind at 13 so that invoke sends onRenderedFirstFrame; the long argument is not stored,
     * and invoke passes 0L in its place.
     */
    constructor(first: EventTime, second: Any?, thirdIgnored: Long) {
        this.kind = 13
        this.first = first
        this.second = second
    }

    override fun createTrackInfos(rendererIndex: Int, trackGroup: TrackGroup, supports: IntArray): ImmutableList<*> {
        val secondValue = second
        val firstValue = first
        when (kind) {
            0 -> {
                // Kind 0 is the video case: second holds one mixed-support value per renderer, and
                // first holds the selector parameters.
                val mixedSupport = (secondValue as IntArray)[rendererIndex]
                val parameters = firstValue as DefaultTrackSelector.Parameters
                val viewportWidth = parameters.viewportWidth
                val viewportHeight = parameters.viewportHeight
                // Smallest pixel count among the formats that fill at least 98% of the viewport
                var maxPixels: Int
                // An unset viewport leaves the limit at Int.MAX_VALUE, which the second loop
                // treats as "every track fits".
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    for (index in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(index)
                        val width = format.width
                        if (width > 0) {
                            val height = format.height
                            if (height > 0) {
                                val targetWidth: Int
                                val targetHeight: Int
                                // When parameters.viewportOrientationMayChange is set and the format and viewport differ in
                                // orientation, the viewport is measured rotated. For example, a
                                // 1920x1080 viewport against a 720x1280 format gives a 1080x1920
                                // target.
                                if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    targetHeight = viewportWidth
                                    targetWidth = viewportHeight
                                } else {
                                    targetWidth = viewportWidth
                                    targetHeight = viewportHeight
                                }
                                // Cross products compare aspect ratios without division; the
                                // larger side decides which target dimension is kept and the other
                                // is scaled to the format's shape, rounded up.
                                val widthByHeight = width * targetHeight
                                val heightByWidth = height * targetWidth
                                // Example: format 1280x720 in a 1000x1000 viewport gives 1280000
                                // against 720000, so the point is 1000 by ceil(720000 / 1280) =
                                // 563.
                                val point = if (widthByHeight >= heightByWidth) {
                                    Point(targetWidth, Util.ceilDivide(heightByWidth, width))
                                } else {
                                    Point(Util.ceilDivide(widthByHeight, height), targetHeight)
                                }
                                val pixels = width * height
                                // The 0.98 factor lets a format a little smaller than the fitted
                                // size still count. With a 1920x1080 viewport, 1920x1080 passes
                                // (1920 >= 1881, 1080 >= 1058) and sets the limit to 2073600,
                                // while 1280x720 fails because 1280 < 1881.
                                if (width >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() &&
                                    pixels < maxPixels
                                ) {
                                    maxPixels = pixels
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Int.MAX_VALUE
                }
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until trackGroup.length) {
                    val pixelCount = trackGroup.getFormat(index).pixelCount
                    // Continuing that example, 1280x720 (921600 pixels) is within the viewport and
                    // 3840x2160 is not; a format with unknown pixel count (-1) is within only when
                    // no limit was found.
                    val withinViewport = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    val support = supports[index]
                    builder.add(
                        androidx.media3.exoplayer.trackselection.VideoTrackInfo(
                            rendererIndex, trackGroup, index, parameters, support, mixedSupport, withinViewport
                        )
                    )
                }
                return builder.build()
            }
            else -> {
                // Any kind other than 0 builds text track infos; second is the language passed on
                // to each info and may be null.
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until trackGroup.length) {
                    val support = supports[index]
                    val parameters = firstValue as DefaultTrackSelector.Parameters
                    val language = secondValue as String?
                    builder.add(
                        androidx.media3.exoplayer.trackselection.TextTrackInfo(
                            rendererIndex, trackGroup, index, parameters, support, language
                        )
                    )
                }
                return builder.build()
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            3 -> {
                // Kind 3 receives the list of recent reads and returns a new LiveData holding the
                // kept subset; setValue sets it at once, so the caller gets a LiveData that
                // already has its value.
                val reads = o as List<*>
                val liveData = MutableLiveData<Any?>()
                val filtered = ArrayList<Any?>()
                // "cn" keeps reads whose book id prefix is not listed, other languages keep the matching prefix
                for (element in reads) {
                    val read = element as RecentRead
                    var keep = false
                    // The prefix is everything before the first "-" of the book id, for example
                    // "ab" from "ab-123"; an id with no "-" is compared whole.
                    if (first as String? == "cn") {
                        // The book id is split on "-" before comparison, so only the part that
                        // first() picks is matched.
                        val prefix = read.bookId.split("-").first()
                        // Under "cn", second is a list of excluded prefixes; a single match drops
                        // the read, and an empty list keeps all of them.
                        val iterator = (second as ArrayList<*>).iterator()
                        keep = true
                        while (iterator.hasNext()) {
                            if (prefix == iterator.next()) {
                                keep = false
                                break
                            }
                        }
                    } else {
                        // For any other language code in first, a read stays only when its prefix
                        // equals the current language code from AppUtils.
                        keep = read.bookId.split("-").first() == AppUtils.languageCode()
                    }
                    if (keep) {
                        filtered.add(element)
                    }
                }
                liveData.setValue(filtered)
                return liveData
            }
            else -> {
                // The database branch runs for kind 23 and any kind other than 3: first is the
                // event store, second the transport key whose events are loaded.
                val database = o as SQLiteDatabase
                val store = first as SqlEventStore
                val events = ArrayList<StoredEvent>()
                val transportKey = second as TransportKey
                val contextId = SqlEventStore.findContextId(database, transportKey)
                // A transport with no context row leaves the list empty and skips the events
                // query.
                if (contextId != null) {
                    // The last argument is the query limit, so at most the store's configured page
                    // size of events is read for this context.
                    val cursor = database.query(
                        "events",
                        arrayOf(
                            "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding",
                            "payload", "code", "inline"
                        ),
                        "context_id = ?", arrayOf(contextId.toString()), null, null,
                        null, store.config.pageSize.toString()
                    )
                    // The events list is read only after this call, so rows from the cursor reach
                    // it through that function; the finally block closes the cursor even if it
                    // throws.
                    val cursorFunction: StoreFunction = CursorFunction(store, 4, events, transportKey)
                    try {
                        cursorFunction.apply(cursor)
                    } finally {
                        cursor.close()
                    }
                }
                val metadataByEvent = HashMap<Long, MutableSet<MetadataEntry>>()
                // Builds an inline IN list from the loaded ids; events 5, 7 and 9 give "event_id
                // IN (5,7,9)".
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    builder.append(events[i].id)
                    if (i < events.size - 1) {
                        builder.append(',')
                    }
                }
                builder.append(')')
                val metadataCursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    builder.toString(), null, null, null, null
                )
                try {
                    while (metadataCursor.moveToNext()) {
                        val eventId = metadataCursor.getLong(0)
                        // Metadata rows are grouped by event id, creating the set on the first row
                        // seen for each id.
                        var entries = metadataByEvent[eventId]
                        if (entries == null) {
                            entries = HashSet()
                            metadataByEvent[eventId] = entries
                        }
                        entries.add(MetadataEntry(metadataCursor.getString(1), metadataCursor.getString(2)))
                    }
                } finally {
                    metadataCursor.close()
                }
                // Events with no metadata keep their stored form; the others are rebuilt with
                // every name and value added and replaced in place, so list order does not change.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (!metadataByEvent.containsKey(event.id)) {
                        continue
                    }
                    val eventBuilder = event.event.toBuilder()
                    val eventId = event.id
                    for (entry in metadataByEvent[eventId]!!) {
                        eventBuilder.addMetadata(entry.name, entry.value)
                    }
                    val rebuilt = eventBuilder.build()
                    iterator.set(StoredEvent(eventId, event.context, rebuilt))
                }
                return events
            }
        }
    }

    /**
     * Returns exactly one extractor: a subtitle extractor when the default parser factory supports
     * the format held in second, otherwise one built from the format alone.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor> {
        // The media source factory keeps its parser factory to itself; its default is used.
        val parserFactory = DefaultSubtitleParserFactory()
        val format = second as Format
        return arrayOf(
            if (parserFactory.supportsFormat(format)) SubtitleExtractor(parserFactory.create(format), format) else FormatOnlyExtractor(format)
        )
    }

    /**
     * Fills in owner and file before running the callback, so the callback sees both already set;
     * a null callback only updates the fields.
     */
    override fun onFileReady(file: File) {
        val slave = first as SlaveTask
        slave.owner = second as TransferTask
        slave.file = file
        val callback = slave.callback
        callback?.run()
    }

    /**
     * Fans one item out to two listeners, always first before second; an exception from the first
     * stops the second from being called.
     */
    override fun onItem(item: Item) {
        (first as ItemListener).onItem(item)
        (second as ItemListener).onItem(item)
    }

    /**
     * A null error counts as success and completes the task with second as its result; the try
     * methods return false instead of throwing when the task is already complete.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onError(error: Exception?) {
        val tcs = first as TaskCompletionSource<ResultValue>
        if (error != null) {
            tcs.trySetException(error)
        } else {
            tcs.trySetResult(second as ResultValue?)
        }
    }

    /**
     * Wraps the store and the transport key in a new dispatcher of kind 23, whose apply database
     * branch then loads events inside the store's transaction.
     */
    override fun execute(): Any? {
        val store = (first as EventScheduler).store as SqlEventStore
        return store.runInTransaction(TaskDispatcher(23, store, second as TransportKey))
    }

    /**
     * Produces one entry: first is its key, and the extractor's kind in second chooses how the
     * value is read from the context; an empty string stands for an unavailable value.
     */
    override fun create(container: ComponentProvider): Any {
        val context = container.get(Context::class.java) as Context
        val value: String
        when ((second as ValueExtractor).kind) {
            26 -> {
                // Kind 26 reports the target SDK version from the application info.
                val applicationInfo = context.applicationInfo
                value = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            27 -> {
                val applicationInfo = context.applicationInfo
                // minSdkVersion exists on ApplicationInfo only from API 24, so earlier releases
                // report an empty string.
                value = if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                    applicationInfo.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            28 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Features are checked in a fixed order, so a device reporting several gets the
                // first match; automotive is checked only from API 23 and embedded only from API
                // 26.
                value = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (sdkInt >= 23 &&
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive")
                ) {
                    "auto"
                } else if (sdkInt >= 26 &&
                    context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                ) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                // Any other extractor kind reports the installer package, passed through
                // FirebaseCommonRegistrar.a; an unknown installer gives an empty string.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                value = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        return versions.VersionEntry(first as String, value)
    }

    override fun onIterationFinished(listener: Any?, flags: FlagSet) {
        val analyticsListener = listener as AnalyticsListener
        // Rebuilds the event set from the iteration's flags and the collector's g, then gives the
        // listener the player held in second.
        val events = Events(flags, (first as DefaultAnalyticsCollector).g)
        analyticsListener.onEvents(second as Player, events)
    }

    override fun onSettingsFetched() {
        // Runs only while the crash shield has not disabled the tracker class; each nested step
        // has its own guard, so a failure there is handled and the outer steps still finish.
        val applicationId = second as String?
        if (!CrashShieldHandler.isObjectCrashing(CodelessTracker::class.java)) {
            val settings = first as FetchedAppSettings?
            try {
                var setupEnabled = false
                // Null settings count as codeless events disabled, so no setup task is started.
                val codelessEnabled = settings != null && settings.codelessEventsEnabled
                if (!CrashShieldHandler.isObjectCrashing(UserSettings::class.java)) {
                    try {
                        UserSettings.instance.ensureInitialized()
                        // The setup flag is read only after the user settings are initialized, and
                        // stays false when that step throws or is disabled.
                        setupEnabled = UserSettings.setupFlag.isEnabled()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, UserSettings::class.java)
                    }
                }
                if (codelessEnabled && setupEnabled) {
                    val tracker = CodelessTracker.instance
                    if (!CrashShieldHandler.isObjectCrashing(tracker)) {
                        try {
                            // Runs the setup check only once
                            if (!CodelessTracker.setupChecked) {
                                // The flag is set before the task is submitted, so a later
                                // settings fetch will not submit a second task even if this
                                // submission throws.
                                CodelessTracker.setupChecked = true
                                FacebookSdk.getExecutor().execute(SetupTask(applicationId, 1))
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, tracker)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, CodelessTracker::class.java)
            }
        }
    }

    override fun invoke(listener: Any) {
        val currentKind = kind
        val analyticsListener = listener as AnalyticsListener
        // Kinds outside 6 to 14 go to onVideoEnabled. Kind 13 passes second without a cast.
        when (currentKind) {
            6 -> analyticsListener.onMetadata(first as EventTime, second as Metadata)
            8 -> analyticsListener.onPlayerError(first as EventTime, second as ExoPlaybackException)
            9 -> analyticsListener.onDrmSessionManagerError(first as EventTime, second as Exception)
            10 -> analyticsListener.onPlaybackParametersChanged(first as EventTime, second as PlaybackParameters)
            11 -> analyticsListener.onTracksChanged(first as EventTime, second as Tracks)
            12 -> analyticsListener.onVideoSizeChanged(first as EventTime, second as VideoSize)
            // The frame time is always reported as 0L, because the constructor that sets kind 13
            // does not store its long argument.
            13 -> analyticsListener.onRenderedFirstFrame(first as EventTime, second!!, 0L)
            14 -> analyticsListener.onDownstreamFormatChanged(first as EventTime, second as MediaLoadData)
            else -> analyticsListener.onVideoEnabled(
                first as EventTime,
                second as androidx.media3.exoplayer.DecoderCounters
            )
        }
    }

    override fun onChildItemClicked(groupIndex: Int, childIndex: Int) {
        val adapter = first as VideoCategoryActivity.VideoCategoryAdapter
        val activity: Activity = second as VideoCategoryActivity

        // The group and child indices come from the clicked row; the adapter in first gives the
        // child's title and list id for the next screen.
        val item = adapter.getChildItem(groupIndex, childIndex)
        val title: String = item.title
        val listId: String = item.listId

        val extras = Bundle().apply {
            putString("title", title)
            putString("playlistId", listId)
            putBoolean("isHome", false)
        }

        // Opens the playlist screen as a non-home entry keyed by the list id, then records the
        // title.
        ActivityUtils.startActivity(extras, VideoPlaylistActivity::class.java)
        AppUtils.recordTitle(item.title)
        // Animations are turned off on the category activity's window, not the new screen's, and
        // only when the app settings request it.
        if (AppUtils.shouldSkipAnimations()) {
            activity.window.setWindowAnimations(R.style.NoAnimationStyle)
        }
    }

    /**
     * Called once the permission is granted; it starts downloading the song list held in second
     * through the helper in first.
     */
    override fun onGranted() {
        val songUtil = first as AudioMethodUtil
        songUtil.downloadList(castList(second as ArrayList<*>))
    }

    /**
     * A failed task does not stop the flow: the activity still handles the intent held in second.
     */
    override fun onFailure(e: Exception) {
        val activity = first as MainActivity
        val intent = second as Intent
        activity.onNewIntentResolved(intent)
    }

    /**
     * Casts the list to whatever type the call site expects without checking elements; the same
     * list object is returned, so a wrong element type surfaces only where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> castList(list: ArrayList<*>): T = list as T
}
