/*
 * Collects static helpers in a companion object, while the abstract instance members leave
 * position and slope evaluation over time to subclasses. The helpers fall into a few groups. Typed
 * findViewById lookups cover activities, fragments and view holders. Reflection lookups and calls
 * guarded by CrashShieldHandler return null instead of throwing. Small routines handle
 * progressions, random ranges, case-insensitive chars and log formatting, and platform glue covers
 * messaging analytics, file channels, animator sets, spans, canvas Z ordering, a database wrapper
 * and book file migration. The companion's own mutable state is the three barrier fields, which
 * enableZ fills once below API 29 and then reuses; getWrappedDb and getMusicQuitTimer cache into
 * the holder and SleepTimer.instance instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.billing

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.core.motion.utils.CurveFit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.viewpager3.widget.ViewPager3

import carbon.custom.LoadingLayout

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.textfield.TextInputLayout

import analytics.AnalyticsLogger
import analytics.AnalyticsLoggerImpl
import database.DatabaseRefHolder
import diagnostics.ErrorReporter
import firebase.FirebaseAppHolder
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassIdentifier
import kotlin.reflect.jvm.internal.impl.name.Name as Identifier
import app.epub.EpubEntry as FilePath
import reflectutil.AnnotationValueTypes
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.channels.FileChannel
import java.util.Arrays

import kotlin.random.Random
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.model.OtherItem
import org.elvanor.arch.api.util.BookFileHelper
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.Adapter.TaskItemAdapter
import org.elvanor.audio.AudioMultipleChoiceActivity
import org.elvanor.audio.SongHelper.SleepTimer
import org.elvanor.plan.PlanMyPlanFragment
import org.elvanor.video.R.id
import org.json.JSONObject
import org.lukhnos.portmobile.file.StandardOpenOption

/**
 * The companion helpers need no instance of this class, so subclasses exist only to supply the
 * time-based members below.
 */
abstract class AppUtils {
    /**
     * None of the abstract members has a body here, so each subclass decides which time points it
     * exposes, how getPos fills the array it is given, and what the scalar getPos and getSlope
     * return for a time.
     */
    abstract val timePoints: DoubleArray?
    abstract fun getPos(time: Double, values: DoubleArray?)
    abstract fun getPos(time: Double, values: FloatArray?)
    abstract fun getSlope(time: Double, slope: DoubleArray?)
    abstract fun getPos(time: Double): Double
    abstract fun getSlope(t: Double): Double

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Filled by enableZ below API 29 from a one-time reflective lookup on Canvas. It stays
         * null when that lookup fails, and then enable requests do nothing.
         */
        @JvmField
        var reorderBarrierMethod: Method? = null

        /**
         * Counterpart used by enableZ for disable requests. It stays null if this lookup fails or
         * is never reached because the first lookup threw.
         */
        @JvmField
        var inorderBarrierMethod: Method? = null

        /**
         * Set once the lookup has been tried, whether or not it found the methods, so later
         * enableZ calls reuse the cached fields instead of reflecting again.
         */
        @JvmField
        var barrierMethodsFetched = false

        /**
         * Returns the public method, inherited ones included, that matches the name and parameter
         * types, or null. A missing method is swallowed silently, while any other throwable goes
         * to the crash shield handler and still yields null.
         */
        @JvmStatic
        fun getMethodQuietly(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            // When the handler already marks AppUtils as crashing, no lookup happens at all and
            // null is returned at once.
            val crashing = CrashShieldHandler.isObjectCrashing(AppUtils::class.java)
            var method: Method? = null
            if (crashing) {
                return null
            }
            try {
                method = clazz.getMethod(methodName, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                // the method is simply not there
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppUtils::class.java)
            }
            return method
        }

        @JvmStatic
        fun findSectionName(model: BookDetailModel, pieceId: String): String? {
            val tableOfContent = model.tableOfContent
            if (tableOfContent != null) {
                for (item in tableOfContent) {
                    if (item.pieceId == pieceId) {
                        return item.sectionName
                    }
                    val children = item.children
                    if (children != null) {
                        for (child in children) {
                            // Children that are not OtherItem are skipped, so their subtrees are
                            // never searched.
                            if (child is OtherItem) {
                                val title = findTitle(child, pieceId)
                                // Blank results are treated as no match, so a child that matches
                                // with an empty title lets the search go on to the next child
                                // instead of stopping.
                                if (!title.isNullOrBlank()) {
                                    return title
                                }
                            }
                        }
                    }
                }
            }
            // Callers get an empty string, not null, when the table is null or nothing matches.
            return ""
        }

        // Last value reached when stepping from start towards end.
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // Starts from end and trims it back to the last value that lies on the step grid
            // anchored at start. If the progression is empty (start past end in the step's
            // direction), end comes back unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    // Kotlin's % keeps the sign of the dividend, so a negative remainder is
                    // shifted up by step to land in 0 until step.
                    val endRem = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    // The difference of the two remainders, normalised the same way, is how far
                    // end overshoots the grid. For start 0, end 10, step 3: endRem 1, startRem 0,
                    // diff 1, so last is 9. For start 1 it is 0, so 10 is kept.
                    val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // Only step zero reaches this throw, since positive steps took the branch above.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // The descending case mirrors the ascending one with the roles of start and end
                // swapped. For start 10, end 0, step -3: negatedStep 3, startRem 1, endRem 0, diff
                // 1, so last is 1, matching 10, 7, 4, 1.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startRem = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startRem - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (diff < 0) diff + negatedStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun getCustomPlaylistView(activity: Activity): RecyclerView? {
            // findViewById returns null when the current layout has no view with this id, so every
            // getter of this kind can hand back null.
            return activity.findViewById<RecyclerView>(id.rv_custom_playlist)
        }

        @JvmStatic
        fun getPlansInProgressView(fragment: PlanMyPlanFragment): RecyclerView? {
            // fragment.view is null before the fragment's view is created and after it is
            // destroyed, and the safe call turns that into a null result as well.
            return fragment.view?.findViewById<RecyclerView>(org.elvanor.plan.R.id.rv_plans_in_progress)
        }

        @JvmStatic
        fun getStartButton(holder: TaskItemAdapter.DownloadViewHolder): ImageView? {
            // Searches only inside this holder's item view, so the button found belongs to that
            // row.
            return holder.itemView.findViewById<ImageView>(org.elvanor.audio.R.id.start_btn)
        }

        @JvmStatic
        fun getTabLayout(fragment: Fragment): SlidingTabLayout? {
            // id is the imported video-module R.id, while several other getters name their
            // module's R explicitly; the fragment's layout must carry this particular id for a
            // non-null result.
            return fragment.view?.findViewById<SlidingTabLayout>(id.tab_layout)
        }

        @JvmStatic
        fun getEmailInputLayout(activity: Activity): ExpandTextInputLayout? {
            return activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_email)
        }

        @JvmStatic
        fun getPasswordInputLayout(activity: Activity): TextInputLayout? {
            return activity.findViewById<TextInputLayout>(org.elvanor.more.R.id.til_password)
        }

        @JvmStatic
        fun getFindPasswordText(activity: Activity): TextView? {
            return activity.findViewById<TextView>(org.elvanor.more.R.id.tv_find_pwd)
        }

        @JvmStatic
        fun getViewPager(fragment: Fragment): ViewPager3? {
            return fragment.view?.findViewById<ViewPager3>(id.view_pager)
        }

        @JvmStatic
        fun getWrappedDb(refHolder: DatabaseRefHolder, sqLiteDatabase: SQLiteDatabase): FrameworkSQLiteDatabase {
            // Keeps one wrapper per holder. The cast throws if the holder stores some other type.
            // A new wrapper is built and stored only when the holder has none or when its field a
            // is not equal to the given database, so repeated calls with the same database return
            // the same wrapper.
            var db = refHolder.db as FrameworkSQLiteDatabase?
            if (db == null || db.a != sqLiteDatabase) {
                db = FrameworkSQLiteDatabase(sqLiteDatabase)
                refHolder.db = db
            }
            return db
        }

        /**
         * Same null-on-failure behaviour as invokeMethodQuietly, to which it forwards every
         * argument.
         */
        @JvmStatic
        fun invokeMethod(method: Method, clazz: Class<*>, receiver: Any?, vararg args: Any?): Any? =
            invokeMethodQuietly(method, clazz, receiver, *args)

        /**
         * Returns null instead of throwing in several cases. The crash shield flags AppUtils;
         * access is denied; the invoked method throws (both swallowed without a report); or
         * anything else fails, which is reported. A null result cannot be told apart from a method
         * that returned null or is void.
         */
        @JvmStatic
        fun invokeMethodQuietly(method: Method, clazz: Class<*>, receiver: Any?, vararg args: Any?): Any? {
            if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
                return null
            }
            try {
                // A null receiver is passed through for static methods. A receiver that is not an
                // instance of clazz makes cast throw, which the outer catch reports before
                // returning null.
                val target = if (receiver != null) clazz.cast(receiver) else receiver
                try {
                    return method.invoke(target, *args)
                } catch (e: IllegalAccessException) {
                    // fall through to null
                } catch (e: InvocationTargetException) {
                    // fall through to null
                }
                return null
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppUtils::class.java)
                return null
            }
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // Either test is enough. isWhitespace accepts controls such as tab and newline but
            // rejects the non-breaking space U+00A0, which isSpaceChar accepts, so both kinds
            // count here.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Copies the notification fields of a message into an analytics event.
        @JvmStatic
        fun logToScion(bundle: Bundle?, event: String) {
            // A null bundle is replaced by an empty one, so every lookup below simply finds
            // nothing rather than failing.
            val extras = bundle ?: Bundle()
            val params = Bundle()
            // The id and name are copied whenever present, even if empty, while label and channel
            // below are also skipped when empty.
            val messageId = extras.getString("google.c.a.c_id")
            if (messageId != null) {
                params.putString("_nmid", messageId)
            }
            val messageName = extras.getString("google.c.a.c_l")
            if (messageName != null) {
                params.putString("_nmn", messageName)
            }
            val label = extras.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(label)) {
                params.putString("label", label)
            }
            val channel = extras.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(channel)) {
                params.putString("message_channel", channel)
            }
            var topic = extras.getString("from")
            var useDeviceTime: String? = null
            // Only a sender value starting with /topics/ counts as a topic; any other from value
            // is dropped and no topic key is written.
            if (topic == null || !topic.startsWith("/topics/")) {
                topic = null
            }
            if (topic != null) {
                params.putString("_nt", topic)
            }
            val timestamp = extras.getString("google.c.a.ts")
            if (timestamp != null) {
                // A non-numeric timestamp is only logged as a warning and left out; the rest of
                // the event is still built and sent.
                try {
                    params.putInt("_nmt", Integer.parseInt(timestamp))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
                }
            }
            // The use-device-time value is read only when its key exists, and it gets the same
            // parse-or-warn handling as the timestamp.
            if (extras.containsKey("google.c.a.udt")) {
                useDeviceTime = extras.getString("google.c.a.udt")
            }
            if (useDeviceTime != null) {
                try {
                    params.putInt("_ndt", Integer.parseInt(useDeviceTime))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
                }
            }
            // The result of f_2.m on the extras picks between data and display as the message
            // type.
            val messageType = if (!com.google.firebase.messaging.f_2.m(extras)) "data" else "display"
            // The message type is added only for the events _nr and _nf; other events go without
            // it.
            if ("_nr" == event || "_nf" == event) {
                params.putString("_nmc", messageType)
            }
            // The debug dump is built only when the tag is loggable at level 3. The builder
            // capacity 37 is the length of the two fixed texts, 23 plus 14, plus the event and
            // payload lengths.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                val payload = params.toString()
                val length = event.length
                val payloadLength = payload.length
                Log.d(
                    "FirebaseMessaging",
                    android.support.v4.media.a_2.D(
                        StringBuilder(length + 37 + payloadLength), "Logging to scion event=",
                        event, " scionPayload=", payload
                    )
                )
            }
            // The logger comes from the app holder. A present one is cast to AnalyticsLoggerImpl,
            // which throws if another implementation is registered, and receives the event with
            // fcm as first argument. Without it only a warning is logged and the params are lost.
            val analytics = FirebaseAppHolder.getInstance().get(AnalyticsLogger::class.java) as AnalyticsLogger?
            if (analytics != null) {
                (analytics as AnalyticsLoggerImpl).logEvent("fcm", event, params)
                return
            }
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
        }

        @JvmStatic
        fun nextIntInRange(random: Random.Default, range: IntRange): Int {
            // An empty range such as 5..4 fails fast, because no value could be returned.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            var first = range.first
            var last = range.last
            val next: Int
            // nextInt(from, until) excludes until, so the inclusive last is raised by one. For
            // example, 1..6 becomes nextInt(1, 7).
            if (last < Int.MAX_VALUE) {
                last++
                next = random.nextInt(first, last)
            } else if (first > Int.MIN_VALUE) {
                // When last is Int.MAX_VALUE it cannot be raised, so the window is shifted down by
                // one and the result shifted back up. For first 5 this draws from 4 until
                // MAX_VALUE and adds 1, covering 5..MAX_VALUE.
                first--
                next = random.nextInt(first, last) + 1
            } else {
                // Only the full Int range reaches this branch, and plain nextInt() already covers
                // every Int.
                next = random.nextInt()
            }
            return next
        }

        @JvmStatic
        fun openChannel(path: FilePath, vararg options: StandardOpenOption): FileChannel {
            val optionList = Arrays.asList(*options)
            // READ together with other options falls through to the WRITE check, so READ plus
            // WRITE opens in read-write mode.
            if (optionList.size == 1 && optionList.contains(StandardOpenOption.READ)) {
                return RandomAccessFile(path.file, "r").channel
            }
            if (!optionList.contains(StandardOpenOption.WRITE)) {
                throw IOException("Unknown options: $options")
            }
            // With CREATE and a missing file, createNewFile must succeed or an IOException is
            // thrown; an existing file is left untouched.
            if (!path.file.exists() && optionList.contains(StandardOpenOption.CREATE) && !path.file.createNewFile()) {
                throw IOException("File cannot be created: $path")
            }
            return RandomAccessFile(path.file, "rw").channel
        }

        @JvmStatic
        fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            // Finds the latest end time among the children, each being its start delay plus its
            // duration. For A lasting 300 after a 100 delay and B lasting 500, the padding gets
            // 500.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // an empty animator spanning the longest child keeps the set running that long
            val padding: Animator = ValueAnimator.ofInt(0, 0)
            padding.duration = totalDuration
            // The padding goes to the front of the caller's own list, so the list grows by one on
            // every call. An empty list still gets a padding of duration 0.
            animators.add(0, padding)
            animatorSet.playTogether(animators)
        }

        @JvmStatic
        fun visitAnnotationArguments(
            visitor: kotlin.reflect.jvm.internal.impl.load.kotlin.p_2,
            annotation: Annotation,
            annotationType: Class<*>
        ) {
            val declaredMethods = annotationType.declaredMethods
            for (method in declaredMethods) {
                val value: Any
                try {
                    // The !! throws if an accessor returns null. IllegalAccessException skips just
                    // that element, while an InvocationTargetException propagates to the caller.
                    value = method.invoke(annotation)!!
                } catch (e: IllegalAccessException) {
                    continue
                }
                val name = Identifier.identifier(method.name)
                val valueClass: Class<*> = value.javaClass
                if (valueClass == Class::class.java) {
                    visitor.w(name, toClassLiteralValue(value as Class<*>))
                } else if (AnnotationValueTypes.SIMPLE_TYPES.contains(valueClass)) {
                    visitor.H(name, value)
                } else {
                    if (Enum::class.java.isAssignableFrom(valueClass)) {
                        var enumClass: Class<*>? = valueClass
                        // An enum constant with its own body is an instance of an anonymous
                        // subclass that is not itself an enum class, so its enclosing class is
                        // used as the declared enum.
                        if (!valueClass.isEnum) {
                            enumClass = valueClass.enclosingClass
                        }
                        visitor.o(
                            name,
                            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a(enumClass!!),
                            Identifier.identifier((value as Enum<*>).name)
                        )
                    } else if (Annotation::class.java.isAssignableFrom(valueClass)) {
                        val interfaces = valueClass.interfaces
                        // At runtime an annotation value is a proxy whose class implements the
                        // annotation interface. single() throws unless exactly one interface is
                        // present.
                        val annotationClass = interfaces.single()!!
                        val nestedVisitor = visitor.n(
                            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a(annotationClass),
                            name
                        )
                        // When the visitor returns no nested visitor, the nested annotation is
                        // skipped entirely.
                        if (nestedVisitor != null) {
                            visitAnnotationArguments(nestedVisitor, value as Annotation, annotationClass)
                        }
                    } else {
                        // Anything that is not a class, simple value, enum or annotation must be
                        // an array; otherwise the walk stops with UnsupportedOperationException.
                        if (!valueClass.isArray) {
                            throw UnsupportedOperationException("Unsupported annotation argument value ($valueClass): $value")
                        }
                        val arrayVisitor = visitor.x(name)
                        if (arrayVisitor != null) {
                            val componentType = valueClass.componentType
                            if (componentType.isEnum) {
                                // The enum's class id is computed once and reused for every
                                // element of the array.
                                val enumClassId = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a(componentType)
                                for (element in value as Array<*>) {
                                    arrayVisitor.l0(enumClassId, Identifier.identifier((element as Enum<*>).name))
                                }
                            } else if (componentType == Class::class.java) {
                                for (element in value as Array<*>) {
                                    arrayVisitor.Y(toClassLiteralValue(element as Class<*>))
                                }
                            } else if (Annotation::class.java.isAssignableFrom(componentType)) {
                                for (element in value as Array<*>) {
                                    val nestedVisitor = arrayVisitor.u0(
                                        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a(componentType)
                                    )
                                    // A null nested visitor skips only that element; the remaining
                                    // elements are still offered.
                                    if (nestedVisitor != null) {
                                        visitAnnotationArguments(nestedVisitor, element as Annotation, componentType)
                                    }
                                }
                            } else {
                                val elements = value as Array<*>
                                for (element in elements) {
                                    arrayVisitor.p0(element)
                                }
                            }
                            // Each array visitor gets its own f call after its elements. The call
                            // is skipped when x returned no visitor.
                            arrayVisitor.f()
                        }
                    }
                }
            }
            visitor.f()
        }

        @JvmStatic
        fun <T : Enum<T>> select(set: Set<T>, low: T, high: T, own: T?, isCovariant: Boolean): T? {
            if (isCovariant) {
                val supertypeQualifier = if (set.contains(low)) low else if (set.contains(high)) high else null
                // The else branch reads own ?: supertypeQualifier. So with set {high} and own null
                // the result is high, and with an empty set it is null.
                return if (supertypeQualifier == low && own == high) null else own ?: supertypeQualifier
            }
            val effectiveSet = if (own != null) (set + own).toSet() else set
            return effectiveSet.singleOrNull()
        }

        // Replaces an identical exclusive span on the same range before setting the new one.
        @JvmStatic
        fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Only spans of the exact same class with the same start, end and flag value 33 are
            // removed; overlapping spans with other bounds or flags stay.
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun shouldUploadScionMetrics(intent: Intent?): Boolean {
            // True only when an intent is given, its action is not the direct-boot receive action,
            // and the extra google.c.a.e equals exactly 1. Any missing piece yields false.
            var result = false
            if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) {
                val extras = intent.extras
                if (extras != null) {
                    result = "1" == extras.getString("google.c.a.e")
                }
            }
            return result
        }

        @JvmStatic
        fun randomRangeEmptyMessage(from: Number, until: Number): String {
            // Uses half-open notation, so from 3 until 3 reads [3, 3).
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun checkRadix() {
            // 10 always lies within 2..36, so this check passes on every call and never throws.
            if (!IntRange(2, 36).contains(10)) {
                throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(2, 36))
            }
        }

        @JvmStatic
        fun toClassLiteralValue(clazz: Class<*>): kotlin.reflect.jvm.internal.impl.resolve.constants.f_2 {
            var currentClass = clazz
            var dimensions = 0
            while (currentClass.isArray) {
                dimensions++
                currentClass = currentClass.componentType
            }
            if (currentClass.isPrimitive) {
                // void is handled before JvmPrimitiveType.get and keeps the full dimension count.
                if (currentClass == Void.TYPE) {
                    return kotlin.reflect.jvm.internal.impl.resolve.constants.f_2(
                        ClassIdentifier.topLevel(kotlin.reflect.jvm.internal.impl.builtins.l_2.d.g()),
                        dimensions
                    )
                }
                val primitiveType: PrimitiveType = JvmPrimitiveType.get(currentClass.name).primitiveType
                // For a primitive array the innermost level folds into the primitive's array type
                // name. So int[][] gives the int array name with one dimension, while a plain int
                // gives the int name with zero.
                if (dimensions > 0) {
                    return kotlin.reflect.jvm.internal.impl.resolve.constants.f_2(
                        ClassIdentifier.topLevel(primitiveType.arrayTypeFqName),
                        dimensions - 1
                    )
                }
                return kotlin.reflect.jvm.internal.impl.resolve.constants.f_2(
                    ClassIdentifier.topLevel(primitiveType.typeFqName),
                    dimensions
                )
            }
            val javaClassId = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.b_2.a(currentClass)
            val qualifiedName = javaClassId.asSingleQualifiedName()
            // When the lookup in d_2.h_2 by the class's qualified name returns an id, that id
            // replaces the Java one; otherwise the Java id is kept.
            val kotlinClassId = kotlin.reflect.jvm.internal.impl.builtins.jvm.d_2.h_2.get(qualifiedName.toUnsafe()) as ClassIdentifier?
            val classId = kotlinClassId ?: javaClassId
            return kotlin.reflect.jvm.internal.impl.resolve.constants.f_2(classId, dimensions)
        }

        // Appends a value, expanding arrays and marking arrays that contain themselves with "...".
        @JvmStatic
        fun deeplyAppendParameter(builder: StringBuilder, value: Any?, seen: HashMap<Array<*>, Any?>) {
            // A null value, top-level or inside an array, prints as the text null.
            if (value == null) {
                builder.append("null")
                return
            }
            if (!value.javaClass.isArray) {
                // A failing toString is reported and replaced by a placeholder, so one bad element
                // does not abort the rest of the text.
                try {
                    builder.append(value.toString())
                } catch (e: Throwable) {
                    ErrorReporter.report(
                        "SLF4J: Failed toString() invocation on an object of type [" + value.javaClass.name + "]",
                        e
                    )
                    builder.append("[FAILED toString()]")
                }
            } else {
                // Primitive arrays cannot contain themselves, so they are printed flat. For
                // example, an IntArray of 1 and 2 gives [1, 2].
                if (value is BooleanArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is ByteArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is CharArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is ShortArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is IntArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is LongArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is FloatArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else if (value is DoubleArray) {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                } else {
                    // Arrays are hash keys by identity, so seen tracks exactly the arrays on the
                    // current recursion path.
                    val array = value as Array<*>
                    builder.append('[')
                    if (!seen.containsKey(array)) {
                        // Each array is added before its elements and removed after them. Thus a =
                        // [1, a] prints [1, [...]], while the same array appearing twice side by
                        // side prints fully both times.
                        seen.put(array, null)
                        val length = array.size
                        for (i in 0 until length) {
                            deeplyAppendParameter(builder, array[i], seen)
                            if (i != length - 1) {
                                builder.append(", ")
                            }
                        }
                        seen.remove(array)
                    } else {
                        builder.append("...")
                    }
                    builder.append(']')
                }
            }
        }

        @JvmStatic
        fun enableZ(canvas: Canvas, enable: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // API 29 and later use the public Canvas calls. Pie throws, and older versions fall
            // back to the hidden barrier methods below.
            if (sdkInt >= 29) {
                if (enable) {
                    canvas.enableZ()
                } else {
                    canvas.disableZ()
                }
            } else {
                if (sdkInt == 28) {
                    throw IllegalStateException("This method doesn't work on Pie!")
                }
                // The reflective lookup runs only once. If the first getDeclaredMethod throws, the
                // second is never tried and both fields keep whatever they held.
                if (!barrierMethodsFetched) {
                    try {
                        Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                            .also { reorderBarrierMethod = it }.isAccessible = true
                        Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                            .also { inorderBarrierMethod = it }.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        // hidden barrier methods are missing on this platform
                    }
                    barrierMethodsFetched = true
                }
                // Access failures are ignored, while an exception thrown inside the hidden method
                // is rethrown as a RuntimeException carrying its cause.
                try {
                    if (enable) {
                        val method = reorderBarrierMethod
                        method?.invoke(canvas)
                    }
                    if (!enable) {
                        val method = inorderBarrierMethod
                        method?.invoke(canvas)
                    }
                } catch (e: IllegalAccessException) {
                    // ignored
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e.cause)
                }
            }
        }

        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            // Exact equality returns at once. Otherwise the case-insensitive path compares
            // uppercase forms, so a and A match, and then the lowercase of those forms, which
            // catches characters whose uppercase forms differ but share a lowercase form.
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val upperOther = Character.toUpperCase(other)
            return upper == upperOther || Character.toLowerCase(upper) == Character.toLowerCase(upperOther)
        }

        // Moves a downloaded book's json file to its new location, or deletes it when it has no result.
        @JvmStatic
        fun migrateBookFile(bookId: String) {
            // The source path is filesDir/books/<bookId>/<bookId>.json, built from the global app
            // context.
            val file = File(
                com.blankj.utilcode.util.Utils.getApp().filesDir.absolutePath + "/books/" + bookId + "/" + bookId + ".json"
            )
            // A missing file means there is nothing to migrate, and the call does nothing.
            if (file.exists()) {
                val helper = BookFileHelper(bookId)
                try {
                    // The whole file is read and parsed. Any read, parse or move failure lands in
                    // the catch below and leaves the file where it was.
                    if (JSONObject(com.blankj.utilcode.util.FileIOUtils.readFile2String(file, null)).has("result")) {
                        val destination = File(helper.getDestinationPath())
                        if (file.isDirectory) {
                            com.blankj.utilcode.util.FileUtils.move(file, destination)
                        } else {
                            com.blankj.utilcode.util.FileUtils.move(file, destination)
                        }
                    } else {
                        // A file without a result key is deleted instead of moved.
                        com.blankj.utilcode.util.FileUtils.delete(file)
                    }
                } catch (e: Exception) {
                    // leave the file as it is when it can't be read or moved
                }
            }
        }

        // Curve type 0 is monotonic, 2 (or a single point) is constant, anything else is linear.
        @JvmStatic
        fun createCurveFit(type: Int, time: DoubleArray, y: Array<DoubleArray>): CurveFit {
            return CurveFit.get(type, time, y)
        }

        @JvmStatic
        fun getLoadButton(activity: Activity): LoadButton? {
            return activity.findViewById<LoadButton>(org.elvanor.more.R.id.btn_load)
        }

        @JvmStatic
        fun getLoadButtonView(activity: Activity): LoadButton? {
            return activity.findViewById<LoadButton>(org.elvanor.more.R.id.btn_load)
        }

        @JvmStatic
        fun getChooseAllCheckBox(activity: Activity): CheckBox? {
            return activity.findViewById<CheckBox>(org.elvanor.more.R.id.cb_chooseAll)
        }

        @JvmStatic
        fun findTitle(item: OtherItem, pieceId: String): String? {
            if (pieceId == item.pieceId) {
                return item.title
            }
            val children = item.children
            if (children != null) {
                for (child in children) {
                    if (child is OtherItem) {
                        val title = findTitle(child, pieceId)
                        if (!title.isNullOrBlank()) {
                            return title
                        }
                    }
                }
            }
            return ""
        }

        @JvmStatic
        fun classForNameQuietly(className: String): Class<*>? {
            val crashing = CrashShieldHandler.isObjectCrashing(AppUtils::class.java)
            var clazz: Class<*>? = null
            if (crashing) {
                return null
            }
            try {
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                // the class is simply not there
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppUtils::class.java)
            }
            return clazz
        }

        @JvmStatic
        fun getDeclaredMethodQuietly(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            val crashing = CrashShieldHandler.isObjectCrashing(AppUtils::class.java)
            var method: Method? = null
            if (crashing) {
                return null
            }
            try {
                try {
                    method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                } catch (e: NoSuchMethodException) {
                    // the method is simply not there
                }
                return method
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppUtils::class.java)
                return null
            }
        }

        @JvmStatic
        fun getEmailEditText(activity: Activity): EditText? {
            return activity.findViewById<EditText>(org.elvanor.more.R.id.et_email)
        }

        @JvmStatic
        fun getPasswordEditText(activity: Activity): EditText? {
            return activity.findViewById<EditText>(org.elvanor.more.R.id.et_password)
        }

        @JvmStatic
        fun getMusicQuitTimer(): SleepTimer {
            if (SleepTimer.instance == null) {
                SleepTimer.instance = SleepTimer()
            }
            val timer = SleepTimer.instance
            return timer as SleepTimer
        }

        @JvmStatic
        fun getAudioAddView(activity: AudioMultipleChoiceActivity): carbon.widget.ImageView? {
            return activity.findViewById<carbon.widget.ImageView>(org.elvanor.audio.R.id.iv_add)
        }

        @JvmStatic
        fun getDeleteImageView(activity: Activity): ImageView? {
            return activity.findViewById<ImageView>(org.elvanor.more.R.id.iv_delete)
        }

        @JvmStatic
        fun getAudioDeleteView(activity: AudioMultipleChoiceActivity): carbon.widget.ImageView? {
            return activity.findViewById<carbon.widget.ImageView>(org.elvanor.audio.R.id.iv_delete)
        }

        @JvmStatic
        fun getAudioDownloadView(activity: AudioMultipleChoiceActivity): carbon.widget.ImageView? {
            return activity.findViewById<carbon.widget.ImageView>(org.elvanor.audio.R.id.iv_download)
        }

        @JvmStatic
        fun getMultiSelectImageView(activity: Activity): ImageView? {
            return activity.findViewById<ImageView>(org.elvanor.more.R.id.iv_multi_select)
        }

        @JvmStatic
        fun getTabContainer(fragment: Fragment): RelativeLayout? {
            return fragment.view?.findViewById<RelativeLayout>(id.ll_tab)
        }

        @JvmStatic
        fun getLoadingLayout(activity: Activity): LoadingLayout? {
            return activity.findViewById<LoadingLayout>(org.elvanor.more.R.id.loading_layout)
        }

        @JvmStatic
        fun getFragmentLoadingLayout(fragment: Fragment): LoadingLayout? {
            // Reads the id from the imported R.id, not from the module R used by getLoadingLayout
            // for activities.
            return fragment.view?.findViewById<LoadingLayout>(id.loading_layout)
        }
    }
}
