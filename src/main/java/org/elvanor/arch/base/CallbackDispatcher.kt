/*
 * Bundles many unrelated callbacks into one class; the integer kind, fixed at construction, picks
 * which branch each interface method runs. apply converts values: event payloads to UTF-8 bytes,
 * rows of a transport_contexts query to built objects, media track groups to ids, and cues to and
 * from Bundles. accept runs or releases items, c switches on crash, error-report or ANR reporting
 * when passed true, and getAnimator builds animators. Branch 16 creates a kind-18 instance to map
 * each track group, and the Cue branches 19 and 20 mirror each other, so a key or span-type code
 * changed in one must change in the other. Methods with no kind switch behave the same for every
 * instance.
 */
package org.elvanor.arch.base

import android.animation.Animator
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.blankj.utilcode.util.ActivityUtils
import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.exoplayer.source.MediaPeriod

import com.facebook.FacebookSdk
import sdk.ResultCallback
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch

import com.facebook.internal.d0_2
import com.facebook.internal.e1_2
import com.facebook.internal.r_2
import com.google.common.base.Function
import com.google.common.collect.ImmutableList

import bookmark.BookmarkDao

import adapter.ProtoAdapter
import adapter.ProtoAdapterFactory

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.LinkedList
import java.util.concurrent.TimeUnit


import org.elvanor.book.BookHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import action.ActionCallback
import action.ActionCallbackItem

import source.DataSourceHolder

import intercept.Interceptor

import media.ReleasableHolder

import anim.AnimatorProvider
import anim.InterpolatorUpdateListener
import anim.SetupValuesListener
import app.animation.SetupValueAnimator
import anim.UpdateListener

import com.facebook.internal.instrument.anrreport.ANRHandler
import callback.FunctionCallback
import caption.Cue
import codec.PayloadCodec
import com.facebook.internal.instrument.crashreport.CrashHandler
import download.DownloadDatabaseProvider
import download.DownloadManagerImpl
import app.download.db.FileDownloadDatabase
import errors.ErrorReport
import event.EventPayload
import app.events.InstrumentUtils
import metadata.FramePredicate
import app.helper2.AppHelper
import priority.PriorityMapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import sort.SortComparator
import subtitle.TimedEvent
import transport.AudioLoaderFactory
import util.Releasable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import androidx.media3.common.text.HorizontalTextInVerticalContextSpan
import androidx.media3.common.text.RubySpan
import androidx.media3.common.text.TextEmphasisSpan
import java.io.ByteArrayOutputStream
import anr.AnrDetector
import anr.AnrWatchdog
import caption.SpanBundler
import androidx.media3.common.util.Assertions

/**
 * One instance serves only the branches its kind selects, so the caller must pass the kind that
 * matches the interface it uses the object through; apply falls through to its TimedEvent branch
 * for any kind it does not list.
 */
class CallbackDispatcher(@JvmField val kind: Int) : Toolbar.OnMenuItemClickListener, OnApplyWindowInsetsListener, Releasable, ActionCallback,
    ProtoAdapterFactory, FramePredicate, FunctionCallback, Function<Any?, Any?>, Interceptor, r_2, AnimatorProvider {
    // Frame id "COMM" or "MLLT"; version 2 ids only need the first three characters
    override fun matches(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        // Worked cases: matches(3, 67, 79, 77, 77) and matches(3, 77, 76, 76, 84) are true;
        // matches(2, 67, 79, 77, 0) is also true because i == 2 skips the fourth character, while
        // matches(3, 67, 79, 77, 0) is false.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2))
    }

    /**
     * Kind 2 runs the item; every other kind treats the argument as a ReleasableHolder and
     * releases its releasable, so a wrong kind ends in a ClassCastException.
     */
    override fun accept(obj: Any?) {
        when (this.kind) {
            2 -> {
                (obj as ActionCallbackItem).run()
            }
            else -> {
                (obj as ReleasableHolder).releasable.release()
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        when (this.kind) {
            12 -> {
                val payload = obj as EventPayload
                // Serializes the payload to a string through the shared codec and encodes it as
                // UTF-8, so the receiver must decode with the same charset.
                return PayloadCodec.instance.serialize(payload).toByteArray(Charset.forName("UTF-8"))
            }
            13 -> {
                return obj as DataSourceHolder
            }
            14 -> {
                // The join keeps only contexts that have at least one row in events, and distinct
                // stops a context with many events from appearing more than once; column 0 (_id)
                // is selected but not read below.
                val query: Cursor = (obj as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String?>()
                )
                // The finally block closes the cursor even when a builder call or the Base64
                // decode throws, so the cursor is not left open.
                try {
                    val arrayList = ArrayList<Any?>()
                    while (query.moveToNext()) {
                        val builder = AudioLoaderFactory.newBuilder()
                        builder.setBackendName(query.getString(1))
                        builder.priority = PriorityMapper.fromValue(query.getInt(2))
                        val string = query.getString(3)
                        // A null extras column stays null, and any other value is decoded with
                        // Base64 flag 0 (DEFAULT); an invalid Base64 string throws
                        // IllegalArgumentException out of apply.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    query.close()
                }
            }
            15 -> {
                // Returns only the simple class name of the delegate, for example "Foo" rather
                // than "a.b.Foo", so two delegates with the same simple name in different packages
                // cannot be told apart.
                return (obj as BookmarkDao).getDelegate().javaClass.simpleName
            }
            16 -> {
                val tracks = (obj as MediaPeriod).trackGroups
                // A kind-18 instance handles each group through branch 18, which returns the
                // group's id. copyOf yields an immutable list.
                val dispatcher = CallbackDispatcher(18)
                // The generated List copies each group out of the track array by index;
                // Lists.transform is a lazy view, so copyOf is what makes every group's id get
                // read at this point.
                return ImmutableList.copyOf(com.google.common.collect.Lists.transform(List(tracks.length) { tracks.get(it) }, dispatcher))
            }
            18 -> {
                return (obj as TrackGroup).id
            }
            19 -> {
                val bundle = obj as Bundle
                // When the char sequence is absent, the span list is not read and spannable stays
                // null for the Cue constructor.
                var spannable: CharSequence? = bundle.getCharSequence(Cue.r)
                if (spannable != null) {
                    val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Cue.s)
                    if (parcelableArrayList != null) {
                        // The spans are set on a SpannableString copy of the text, and that copy
                        // replaces spannable so the Cue receives the styled version.
                        val valueOf = SpannableString.valueOf(spannable)
                        spannable = valueOf
                        for (bundle2 in parcelableArrayList) {
                            val i = bundle2.getInt(SpanBundler.START)
                            val i2 = bundle2.getInt(SpanBundler.END)
                            val i3 = bundle2.getInt(SpanBundler.FLAGS)
                            // Type codes mirror branch 20: 1 is RubySpan, 2 is TextEmphasisSpan
                            // and 3 is HorizontalTextInVerticalContextSpan; a missing type reads
                            // as -1 and, like any other unknown code, adds no span.
                            val i4 = bundle2.getInt(SpanBundler.TYPE, -1)
                            val bundle3 = bundle2.getBundle(SpanBundler.PARAMS)
                            if (i4 != 1) {
                                if (i4 != 2) {
                                    if (i4 == 3) {
                                        valueOf.setSpan(HorizontalTextInVerticalContextSpan(), i, i2, i3)
                                    }
                                } else {
                                    // Types 1 and 2 need a params bundle, and branch 20 always
                                    // writes one for them; a bundle from elsewhere without params
                                    // fails here with a NullPointerException.
                                    valueOf.setSpan(TextEmphasisSpan.fromBundle(bundle3!!), i, i2, i3)
                                }
                            } else {
                                valueOf.setSpan(RubySpan.fromBundle(bundle3!!), i, i2, i3)
                            }
                        }
                    }
                }
                val alignment = bundle.getSerializable(Cue.t) as Layout.Alignment?
                val alignment2 = bundle.getSerializable(Cue.u) as Layout.Alignment?
                val bitmap = bundle.getParcelable<Bitmap>(Cue.v)
                // A parcelable bitmap wins over the byte array; branch 20 writes only the byte
                // array form, so a cue it produced is rebuilt by decoding the PNG bytes.
                val bitmap2 = if (bitmap == null) {
                    val byteArray = bundle.getByteArray(Cue.w)
                    if (byteArray != null) BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) else null
                } else {
                    bitmap
                }
                val str = Cue.x
                val str2 = Cue.y
                val valueOf2: Float
                val valueOf3: Int
                // The float and int under keys x and y are read as a pair: if either key is
                // missing, both fall back, for example a bundle with x but no y yields
                // -Float.MAX_VALUE and Int.MIN_VALUE.
                if (bundle.containsKey(str) && bundle.containsKey(str2)) {
                    valueOf2 = bundle.getFloat(str)
                    valueOf3 = bundle.getInt(str2)
                } else {
                    valueOf2 = -Float.MAX_VALUE
                    valueOf3 = Int.MIN_VALUE
                }
                val str3 = Cue.z
                // Each single optional key below falls back to Int.MIN_VALUE for ints and
                // -Float.MAX_VALUE for floats when absent, the same defaults used for the paired
                // keys.
                val valueOf4 = if (bundle.containsKey(str3)) bundle.getInt(str3) else Int.MIN_VALUE
                val str4 = Cue.A
                val valueOf5 = if (bundle.containsKey(str4)) bundle.getFloat(str4) else -Float.MAX_VALUE
                val str5 = Cue.B
                val valueOf6 = if (bundle.containsKey(str5)) bundle.getInt(str5) else Int.MIN_VALUE
                val str6 = Cue.D
                val str7 = Cue.C
                val valueOf7: Float
                val valueOf8: Int
                // Keys D and C are also read as a pair; note the constructor below takes the int
                // from C before the float from D, the reverse of the read order here.
                if (bundle.containsKey(str6) && bundle.containsKey(str7)) {
                    valueOf7 = bundle.getFloat(str6)
                    valueOf8 = bundle.getInt(str7)
                } else {
                    valueOf8 = Int.MIN_VALUE
                    valueOf7 = -Float.MAX_VALUE
                }
                val str8 = Cue.E
                val floatOrNull = if (bundle.containsKey(str8)) bundle.getFloat(str8) else -Float.MAX_VALUE
                val str9 = Cue.F
                val floatOrNull2 = if (bundle.containsKey(str9)) bundle.getFloat(str9) else -Float.MAX_VALUE
                var z = true
                val str10 = Cue.G
                val valueOf9: Int
                // z records whether key G was present; without it the int falls back to -16777216
                // and z turns false.
                if (bundle.containsKey(str10)) {
                    valueOf9 = bundle.getInt(str10)
                } else {
                    z = false
                    valueOf9 = -16777216
                }
                // z2 is true only when key H holds true and key G was present; H true with G
                // missing gives false, and a missing H defaults to false.
                val z2 = if (!bundle.getBoolean(Cue.H, false)) false else z
                val str11 = Cue.I
                val valueOf10 = if (bundle.containsKey(str11)) bundle.getInt(str11) else Int.MIN_VALUE
                val str12 = Cue.J
                // Unlike the other floats, a missing key J falls back to 0.0f rather than
                // -Float.MAX_VALUE.
                val floatOrNull3 = if (bundle.containsKey(str12)) bundle.getFloat(str12) else 0.0f
                return Cue(
                    spannable,
                    alignment,
                    alignment2,
                    bitmap2,
                    valueOf2,
                    valueOf3,
                    valueOf4,
                    valueOf5,
                    valueOf6,
                    valueOf8,
                    valueOf7,
                    floatOrNull,
                    floatOrNull2,
                    z2,
                    valueOf9,
                    valueOf10,
                    floatOrNull3
                )
            }
            20 -> {
                val cue3 = obj as Cue
                val bundle4 = Bundle()
                val charSequence2 = cue3.a
                if (charSequence2 != null) {
                    bundle4.putCharSequence(Cue.r, charSequence2)
                    // Spans are collected only from Spanned text; a plain String is stored under
                    // key r with no span list.
                    if (charSequence2 is Spanned) {
                        val arrayList2 = ArrayList<Bundle>()
                        val spanned = charSequence2
                        val rubySpan = spanned.getSpans(0, spanned.length, RubySpan::class.java)
                        for (rubySpan2 in rubySpan) {
                            val bundle5 = rubySpan2.toBundle()
                            // The codes 1, 2 and 3 passed to bundleSpan must match the type codes
                            // branch 19 switches on, or the spans are dropped or rebuilt as the
                            // wrong class when read back.
                            arrayList2.add(SpanBundler.bundleSpan(spanned, rubySpan2, 1, bundle5))
                        }
                        val textEmphasisSpan =
                            spanned.getSpans(0, spanned.length, TextEmphasisSpan::class.java)
                        for (textEmphasisSpan2 in textEmphasisSpan) {
                            val bundle6 = textEmphasisSpan2.toBundle()
                            arrayList2.add(SpanBundler.bundleSpan(spanned, textEmphasisSpan2, 2, bundle6))
                        }
                        val horizontalTextInVerticalContextSpan =
                            spanned.getSpans(0, spanned.length, HorizontalTextInVerticalContextSpan::class.java)
                        for (horizontalTextInVerticalContextSpan2 in horizontalTextInVerticalContextSpan) {
                            arrayList2.add(SpanBundler.bundleSpan(spanned, horizontalTextInVerticalContextSpan2, 3, null))
                        }
                        // The list is stored only when at least one span was found, and branch 19
                        // handles a missing list by leaving the text unstyled.
                        if (arrayList2.isEmpty().not()) {
                            bundle4.putParcelableArrayList(Cue.s, arrayList2)
                        }
                    }
                }
                bundle4.putSerializable(Cue.t, cue3.b)
                bundle4.putSerializable(Cue.u, cue3.c)
                // Every numeric field is written even when it holds a fallback value, so branch 19
                // finds each key present and reads the stored value instead of applying its own
                // default.
                bundle4.putFloat(Cue.x, cue3.e)
                bundle4.putInt(Cue.y, cue3.f)
                bundle4.putInt(Cue.z, cue3.g)
                bundle4.putFloat(Cue.A, cue3.h)
                bundle4.putInt(Cue.B, cue3.i)
                bundle4.putInt(Cue.C, cue3.n)
                bundle4.putFloat(Cue.D, cue3.o)
                bundle4.putFloat(Cue.E, cue3.j)
                bundle4.putFloat(Cue.F, cue3.k)
                bundle4.putBoolean(Cue.H, cue3.l)
                bundle4.putInt(Cue.G, cue3.m)
                bundle4.putInt(Cue.I, cue3.p)
                bundle4.putFloat(Cue.J, cue3.q)
                val copy = cue3.d
                if (copy != null) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not lower quality;
                    // checkState throws IllegalStateException if compress reports failure, instead
                    // of storing a partial image.
                    Assertions.checkState(copy.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                    bundle4.putByteArray(Cue.w, byteArrayOutputStream.toByteArray())
                }
                return bundle4
            }
            else -> {
                // Any kind not listed above lands here, so the argument must be a TimedEvent.
                val timedEvent = obj as TimedEvent
                val j = timedEvent.duration
                // A duration equal to C.TIME_UNSET is reported as 0L, so callers never see the
                // unset marker; any other value, including 0, is returned as is.
                if (j != C.TIME_UNSET) {
                    return j
                }
                return 0L
            }
        }
    }

    /**
     * Each branch acts only when z is true; a false argument does nothing for every kind.
     */
    override fun c(z: Boolean) {
        when (this.kind) {
            22 -> {
                if (z) {
                    // Holding CrashHandler.lock makes the check-then-install of the handler
                    // atomic, so two concurrent calls cannot both install one.
                    synchronized(CrashHandler.lock) {
                        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                            BookHelper.uploadCrashReports()
                        }
                        if (CrashHandler.instance != null) {
                            Log.w("x6.a", "Already enabled!")
                        } else {
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            // The new handler is built around the previous default handler before
                            // replacing it, and a second call only logs a warning, so the chain is
                            // not wrapped twice.
                            CrashHandler.instance = CrashHandler(defaultUncaughtExceptionHandler)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        com.bumptech.glide.e.c = true
                        // Files are gathered and posted only when automatic event logging is on
                        // and data processing is not restricted.
                        if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                            val instrumentCacheDir = InstrumentUtils.getInstrumentCacheDir()
                            // A missing cache directory, or a listFiles call that returns null,
                            // gives an empty array, so the loop below simply does nothing.
                            val listFiles: Array<File> = if (instrumentCacheDir == null) arrayOf() else instrumentCacheDir.listFiles(
                                d0_2(
                                    12
                                )
                            )
                                ?: arrayOf()
                            val arrayList = ArrayList<GraphRequest>()
                            val length = listFiles.size
                            var i = 0
                            while (i < length) {
                                val file = listFiles[i]
                                val readFile = com.facebook.appevents.cloudbridge.d_2.U(file)
                                // Files whose contents are not valid are skipped and produce no
                                // request.
                                if (readFile.isValid()) {
                                    try {
                                        val jSONObject = JSONObject()
                                        jSONObject.put("crash_shield", readFile.toString())
                                        // The request path is the application id followed by
                                        // "/instruments", for example "123/instruments" for
                                        // application id "123".
                                        val concat = String.format(
                                            "%s/instruments",
                                            *arrayOf(FacebookSdk.getApplicationId())
                                        )
                                        val callback = ResultCallback(readFile, 2)
                                        val postGraphRequest =
                                            GraphRequest.newPostRequest(null, concat, jSONObject, callback)
                                        // A JSONException while building one request is swallowed,
                                        // so only that file is left out and the rest of the batch
                                        // still goes out.
                                        arrayList.add(postGraphRequest)
                                    } catch (e: JSONException) {
                                    }
                                }
                                i++
                            }
                            // A batch is built and run on the SDK executor only when at least one
                            // request exists, so an empty cache starts no task.
                            if (arrayList.isEmpty().not()) {
                                val firebaseAnalytics = GraphRequestBatch(arrayList)
                                e1_2.L(firebaseAnalytics)
                                GraphRequestAsyncTask(firebaseAnalytics)
                                    .executeOnExecutor(FacebookSdk.getExecutor(), *arrayOfNulls(0))
                            }
                        }
                        // CrashShieldHandler.enable runs whenever the CrashShield feature is on,
                        // even when no files were uploaded.
                        CrashShieldHandler.enable()
                    }
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
                }
            }
            23 -> {
                if (z) {
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                        val instrumentCacheDir2 = InstrumentUtils.getInstrumentCacheDir()
                        val listFiles2: Array<File> = if (instrumentCacheDir2 == null) arrayOf() else instrumentCacheDir2.listFiles(
                            d0_2(
                                13
                            )
                        )!!
                        val arrayList2 = ArrayList<ErrorReport>()
                        val length2 = listFiles2.size
                        for (i2 in 0 until length2) {
                            val file2 = listFiles2[i2]
                            val errorReport = ErrorReport()
                            errorReport.name = file2.name
                            // The file name is stored on the report and then used to read its JSON
                            // back through InstrumentUtils.
                            val readJsonFile = InstrumentUtils.readJsonFile(errorReport.name)
                            if (readJsonFile != null) {
                                // A missing timestamp defaults to 0, so once the JSON is read, a
                                // report is kept exactly when it has an error_message.
                                errorReport.timestamp = readJsonFile.optLong("timestamp", 0L)
                                errorReport.errorMessage = readJsonFile.optString("error_message", null)
                            }
                            if (!(errorReport.errorMessage == null || errorReport.timestamp == null)) {
                                arrayList2.add(errorReport)
                            }
                        }
                        // Sorting happens before the cap below, so the comparator's order decides
                        // which reports are sent when there are too many.
                        arrayList2.sortWith(SortComparator(23))
                        val jSONArray = JSONArray()
                        var j = 0
                        // At most 1000 reports are sent: with 1500 kept reports, only the first
                        // 1000 after sorting go into the array.
                        while (j < arrayList2.size && j < 1000) {
                            jSONArray.put(arrayList2.get(j))
                            j++
                        }
                        InstrumentUtils.sendInstrumentLog(
                            "error_reports",
                            jSONArray,
                            ResultCallback(
                                arrayList2,
                                3
                            )
                        )
                    }
                }
            }
            else -> {
                if (z) {
                    // Locking on the AnrDetector class keeps the crashing check and the start
                    // below from interleaving between threads.
                    synchronized(AnrDetector::class.java) {
                        if (!CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) {
                            try {
                                // Starts the watchdog only once
                                if (!AnrDetector.started.getAndSet(true)) {
                                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                        AnrDetector.sendReports()
                                    }
                                    if (!CrashShieldHandler.isObjectCrashing(AnrWatchdog::class.java)) {
                                        try {
                                            // The check task first runs at once and then again 500
                                            // ms after each run ends, since scheduleWithFixedDelay
                                            // measures from completion rather than from start.
                                            AnrWatchdog.scheduler.scheduleWithFixedDelay(
                                                AnrWatchdog.checkTask,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // Throwables from scheduling, and from the outer block
                                            // below, are handed to CrashShieldHandler instead of
                                            // propagating to the caller.
                                            CrashShieldHandler.handleThrowable(e, AnrWatchdog::class.java)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, AnrDetector::class.java)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the download manager from the provider the adapter gives for DownloadDatabaseProvider
     * and a single shared FileDownloadDatabase.
     */
    override fun create(adapter: ProtoAdapter): Any {
        val downloadDatabaseProviderID = adapter.setOf(DownloadDatabaseProvider::class.java)
        var downloadDatabase = FileDownloadDatabase.activeInstance
        if (downloadDatabase == null) {
            // Double-checked locking: the read inside the lock repeats the outer check, so two
            // threads that both saw null do not each create and publish their own database.
            synchronized(FileDownloadDatabase::class.java) {
                downloadDatabase = FileDownloadDatabase.activeInstance
                if (downloadDatabase == null) {
                    downloadDatabase = FileDownloadDatabase(0)
                    FileDownloadDatabase.activeInstance = downloadDatabase
                }
            }
        }
        return DownloadManagerImpl(downloadDatabaseProviderID, downloadDatabase)
    }

    /**
     * Kind 25 gives no animator; 26 and the default branch build a SetupValueAnimator with their
     * own interpolator and listener codes, and 27 and 28 delegate to AppHelper.
     */
    override fun getAnimator(): Animator? {
        val pagerSlidingIndicator: SetupValueAnimator
        when (this.kind) {
            25 -> {
                return null
            }
            26 -> {
                val pagerSlidingIndicator2 = SetupValueAnimator()
                pagerSlidingIndicator2.interpolator = FastOutLinearInInterpolator()
                pagerSlidingIndicator2.setOnSetupValuesListener(
                    SetupValuesListener(
                        pagerSlidingIndicator2,
                        3
                    )
                )
                // Kind 26 wires both listeners with code 3, while the default branch uses code 0,
                // so the two animators differ in listener behavior as well as interpolator.
                pagerSlidingIndicator2.addUpdateListener(UpdateListener(pagerSlidingIndicator2, 3))
                return pagerSlidingIndicator2
            }
            27 -> {
                return AppHelper.createSlowInAnimator()
            }
            28 -> {
                return AppHelper.createFastOutAnimator(80)
            }
            else -> {
                // The same interpolator instance is set on the animator and passed to the update
                // listener, so both use one easing curve.
                pagerSlidingIndicator = SetupValueAnimator()
                val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
                pagerSlidingIndicator.interpolator = accelerateDecelerateInterpolator
                pagerSlidingIndicator.setOnSetupValuesListener(SetupValuesListener(pagerSlidingIndicator, 0))
                pagerSlidingIndicator.addUpdateListener(
                    InterpolatorUpdateListener(
                        pagerSlidingIndicator,
                        accelerateDecelerateInterpolator,
                        0
                    )
                )
            }
        }
        return pagerSlidingIndicator
    }

    /**
     * Only the top edge of the insets for mask 7 is handed to n0 together with the view.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        com.blankj.utilcode.util.d0_2.n0(
            windowInsets.getInsets(7).top,
            view
        )

        // The insets are returned unchanged rather than consumed, so dispatch goes on to child
        // views.
        return windowInsets
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Every FullScreenActivity in the app's activity list is finished, not just the one that
        // owns the toolbar; the cast assumes getActivityList returns a LinkedList and throws
        // otherwise.
        for (next in ActivityUtils.getActivityList() as LinkedList<Activity>) {
            if (next is FullScreenActivity) {
                next.finish()
            }
        }
        // Returns false after closing the activities, which tells the Toolbar the click was not
        // handled.
        return false
    }

    /**
     * Release does nothing, so calling it through Releasable has no effect on this object.
     */
    override fun release() {
    }

    companion object {
        /**
         * JvmStatic lets Java callers use CallbackDispatcher.decodeBitmap without going through
         * Companion.
         */
        @Throws(ImageDecoderException::class)
        @JvmStatic
        fun decodeBitmap(i: Int, data: ByteArray): Bitmap {
            try {
                return com.bumptech.glide.c_2.j(i, data)
            } catch (e: ParserException) {
                // A ParserException is wrapped with both the array size and i in the message, for
                // example "data.length = 10, input length = 8", so the two lengths can be compared
                // when decoding fails.
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + i + ")",
                    e
                )
            } catch (e2: IOException) {
                // An IOException is wrapped without a custom message, so ImageDecoderException is
                // the only checked failure a caller has to handle.
                throw ImageDecoderException(e2)
            }
        }
    }
}
