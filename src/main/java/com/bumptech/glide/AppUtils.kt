/*
 * Collects app-wide helpers in one singleton. They cover view lookups by resource id in
 * activities, fragments, dialogs and list rows, Room reminder reads and deletes, media3 subtitle
 * cue emission, reflective PopupWindow setters for old platform levels, routing of event
 * parameters between a Bundle and operational data, and vector path parsing. Most methods keep no
 * state. appContext must be set before getScreenSize or isPortrait runs, and the two reflective
 * setters cache their lookups in fields. emitSegments drives emitFullSegment, and both parameter
 * routers depend on classifyParameter.
 */
package com.bumptech.glide

import androidx.core.graphics.PathParser
import androidx.room.util.getColumnIndexOrThrow

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Path
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.savedstate.SavedStateRegistryOwner
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.ActivityUtils
import com.example.newbiechen.ireader.widget.HtmlTextView
import com.facebook.appevents.OperationalDataEnum
import com.facebook.appevents.ParameterClassification
import app.events.OperationalParams
import app.dao.ReminderDao
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.z_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.PackageFragment
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.audio.fragment.AudioRecentFragment
import org.elvanor.audio.popup.AudioPlayerMoreDialog
import org.elvanor.book.BookCaseFragment
import org.elvanor.plan.PlanHomeFragment

/**
 * As a Kotlin object it has a single instance, so appContext and the reflection caches are shared
 * by every caller in the process.
 */
object AppUtils {

    /**
     * Reads the first plan_reminder row whose id matches reminderId and returns its plan_id. It
     * returns an empty string when no row matches or plan_id is NULL. Room's assertNotMainThread
     * rejects main-thread calls unless the database was built to allow them.
     */
    fun getReminderPlanId(dao: ReminderDao, reminderId: String): String {
        // The query has one bind slot and is taken from Room's shared query pool, so the release
        // in the finally block must return it.
        val query = RoomSQLiteQuery.acquire("select * from plan_reminder where id=? limit 1", 1)
        query.bindString(1, reminderId)
        val database = dao.database
        database.assertNotMainThread()
        val cursor: Cursor = androidx.room.util.query(database, query, false, null)
        val entity: ReminderEntity?
        try {
            // Column indexes are resolved before the cursor moves. A column missing from the
            // result throws instead of yielding -1.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val alarmIdIndex = getColumnIndexOrThrow(cursor, "alarm_id")
            val planIdIndex = getColumnIndexOrThrow(cursor, "plan_id")
            val timeIndex = getColumnIndexOrThrow(cursor, "time")
            val isOnIndex = getColumnIndexOrThrow(cursor, "is_on")
            val isRepeatedIndex = getColumnIndexOrThrow(cursor, "is_repeated")
            val labelIndex = getColumnIndexOrThrow(cursor, "label")
            val weekArrayIndex = getColumnIndexOrThrow(cursor, "week_array")
            val userIdIndex = getColumnIndexOrThrow(cursor, "user_id")
            // Only the first row is read, and limit 1 keeps at most one anyway. With no row,
            // entity stays null and the method returns an empty string.
            entity = if (cursor.moveToFirst()) {
                ReminderEntity().apply {
                    id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                    alarmId = cursor.getInt(alarmIdIndex)
                    planId = if (cursor.isNull(planIdIndex)) null else cursor.getString(planIdIndex)
                    time = if (cursor.isNull(timeIndex)) null else cursor.getString(timeIndex)
                    // Integer flags map zero to false and any other value to true, so is_on = 2
                    // reads as true.
                    isOn = cursor.getInt(isOnIndex) != 0
                    isRepeated = cursor.getInt(isRepeatedIndex) != 0
                    label = if (cursor.isNull(labelIndex)) null else cursor.getString(labelIndex)
                    weekArray = if (cursor.isNull(weekArrayIndex)) null else cursor.getString(weekArrayIndex)
                    userId = if (cursor.isNull(userIdIndex)) null else cursor.getString(userIdIndex)
                }
            } else {
                null
            }
        } finally {
            // The cursor is closed and the query released even when a column lookup or a read
            // throws.
            cursor.close()
            query.release()
        }
        return entity?.planId ?: ""
    }

    /**
     * Searches only the row's item view and returns null when that row layout has no view with
     * this id.
     */
    fun findPlanRecyclerView(holder: RecyclerView.ViewHolder): MyRecyclerView? {
        return holder.itemView.findViewById<MyRecyclerView>(org.elvanor.plan.R.id.recycler_view)
    }

    /**
     * Returns null before the fragment's view is created or after it is destroyed, since
     * fragment.view is null then.
     */
    fun findBookRecyclerView(fragment: BookCaseFragment): RecyclerView? {
        return fragment.view?.findViewById<RecyclerView>(org.elvanor.book.R.id.rv_list)
    }

    fun findRecommendRecyclerView(activity: Activity): RecyclerView? {
        return activity.findViewById<RecyclerView>(org.elvanor.book.R.id.rv_recommend)
    }

    /**
     * getScreenSize and isPortrait dereference this with !!, so they throw NullPointerException
     * while it is still null.
     */
    @JvmField
    var appContext: Context? = null

    /**
     * getRealSize includes system decorations and follows the current rotation. A 1080x2400 panel
     * held in portrait gives [1080, 2400].
     */
    fun getScreenSize(): IntArray {
        val windowManager =
            appContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        return intArrayOf(point.x, point.y)
    }

    fun findScrollView(activity: Activity): NestedScrollView? {
        return activity.findViewById<NestedScrollView>(org.elvanor.book.R.id.scroll_view)
    }
    fun findCacheDownloadSwitch(activity: Activity): SwitchCompat? {
        return activity.findViewById<SwitchCompat>(org.elvanor.audio.R.id.switch_cache_download)
    }
    fun findContentTextView(activity: Activity): HtmlTextView? {
        return activity.findViewById<HtmlTextView>(org.elvanor.book.R.id.tv_content)
    }

    fun findMoreTextView(holder: RecyclerView.ViewHolder): TextView? {
        return holder.itemView.findViewById<TextView?>(org.elvanor.plan.R.id.tv_more)
    }

    fun findMoreVertTextView(holder: RecyclerView.ViewHolder): TextView? {
        return holder.itemView.findViewById<TextView?>(org.elvanor.plan.R.id.tv_more_vert)
    }

    /**
     * Searches the dialog window's content and returns null when the dialog's layout has no such
     * view.
     */
    fun findLrcCopyTextView(dialog: AudioPlayerMoreDialog): TextView? {
        return dialog.findViewById<TextView?>(org.elvanor.audio.R.id.tv_player_menu_lrc_copy)
    }

    fun findLrcUpdateTextView(dialog: AudioPlayerMoreDialog): TextView? {
        return dialog.findViewById<TextView?>(org.elvanor.audio.R.id.tv_player_menu_lrc_update)
    }

    fun findRecommendTextView(activity: Activity): TextView? {
        return activity.findViewById<TextView>(org.elvanor.book.R.id.tv_recommend)
    }

    /** True when [plan] is one of the members' plans and the user is no member (see org.elvanor.plan.isPlanAvailable). */
    fun isPlanAvailable(plan: PlanEntity): Boolean = org.elvanor.plan.isPlanAvailable(plan)

    /**
     * Uses the application context's current configuration, so a square or undefined orientation
     * gives false.
     */
    fun isPortrait(): Boolean {
        return appContext!!.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
    }


    /**
     * English rules make the result independent of the device's default locale. Null gives an
     * empty string.
     */
    fun toLowerCaseEnglish(s: String?): String = s?.lowercase(Locale.ENGLISH) ?: ""
    /**
     * Lowercases first and then trims, so "  Key " becomes "key" and null becomes "".
     */
    fun normalizeKey(s: String?): String = toLowerCaseEnglish(s).trim()

    /** Emits the cues that start at event [periodIndex] and last until the next event. */
    fun emitFullSegment(timeline: Subtitle, periodIndex: Int, consumer: Consumer<CuesWithTiming>) {
        // The cues active at the event's own time are the segment content. An empty set returns
        // early, before the last-index check is reached.
        val periodPositionUs = timeline.getEventTime(periodIndex)
        val streamOffsetUs = timeline.getCues(periodPositionUs)
        if (streamOffsetUs.isEmpty()) {
            return
        }
        // The last event has no following event to end its segment, so a non-empty last segment
        // throws IllegalStateException.
        if (periodIndex == timeline.eventTimeCount - 1) {
            throw IllegalStateException()
        }
        // For example, getEventTime(i) = 1_000_000 and getEventTime(i+1) = 3_500_000 give 2_500_000. Zero or negative
        // durations emit nothing.
        val durationUs = timeline.getEventTime(periodIndex + 1) - timeline.getEventTime(periodIndex)
        if (durationUs > 0) {
            consumer.accept(CuesWithTiming(streamOffsetUs, periodPositionUs, durationUs))
        }
    }

    /**
     * Uses the system display density rather than a context's and adds 0.5 before truncating, so
     * it rounds. At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun recordLookupIfTracked(
        mode: qe.b_2,
        from: NoLookupLocation,
        scopeOwner: kotlin.reflect.jvm.internal.impl.descriptors.f_2,
        name: Name,
    ) {
        if (mode == qe.b_2.a) return
        from.location
    }

    fun recordLookupForDescriptor(
        mode: qe.b_2,
        from: NoLookupLocation,
        scopeOwner: e0_2,
        name: Name,
    ) {
        (scopeOwner as d0_2).g.asString()
        name.asString()
        if (mode != qe.b_2.a) {
            from.location
        }
    }

    /**
     * Stores the owner as a view tag under the saved-state library's view-tree key, where that
     * library's view-tree lookup reads it.
     */
    fun setViewTreeOwner(view: View, owner: SavedStateRegistryOwner) {
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
    }

    /**
     * Set after the first lookup whether or not it succeeded, so a failed lookup is never
     * repeated.
     */
    @JvmField
    var sSetOverlapAnchorMethodAttempted = false
    /**
     * Holds the cached mOverlapAnchor field, with accessibility already enabled. It stays null
     * until the lookup runs, and after a failed lookup.
     */
    @JvmField
    var sSetOverlapAnchorMethod: Field? = null

    fun setOverlapAnchor(popupWindow: PopupWindow, overlapAnchor: Boolean) {
        // From API 23 PopupWindow exposes the property directly, so reflection runs only on older
        // levels.
        if (Build.VERSION.SDK_INT >= 23) {
            popupWindow.overlapAnchor = overlapAnchor
        } else {
            if (!sSetOverlapAnchorMethodAttempted) {
                try {
                    sSetOverlapAnchorMethod = PopupWindow::class.java
                        .getDeclaredField("mOverlapAnchor")
                    this.sSetOverlapAnchorMethod = sSetOverlapAnchorMethod?.apply {
                        isAccessible = true
                    }
                } catch (e: NoSuchFieldException) {
                    Log.i(
                        "PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow",
                        e
                    )
                }
                sSetOverlapAnchorMethodAttempted = true
            }
            // A failed set is only logged, and the popup keeps whatever overlap value it had
            // before.
            if (sSetOverlapAnchorMethod != null) {
                try {
                    sSetOverlapAnchorMethod?.set(popupWindow, overlapAnchor)
                } catch (e: IllegalAccessException) {
                    Log.i(
                        "PopupWindowCompatApi21",
                        "Could not set overlap anchor field in PopupWindow", e
                    )
                }
            }
        }
    }

    /**
     * Like the overlap flag, this is set after one attempt so the method lookup runs at most once.
     */
    @JvmField
    var sSetWindowLayoutTypeMethodAttempted = false
    @JvmField
    var sSetWindowLayoutTypeMethod: Method? = null

    fun setWindowLayoutType(window: PopupWindow, layoutType: Int) {
        if (Build.VERSION.SDK_INT >= 23) {
            window.windowLayoutType = layoutType
        } else {
            // Unlike setOverlapAnchor, every exception from the lookup or the invoke is swallowed
            // without a log entry.
            if (!sSetWindowLayoutTypeMethodAttempted) {
                try {
                    sSetWindowLayoutTypeMethod = PopupWindow::class.java
                        .getDeclaredMethod(
                            "setWindowLayoutType",
                            Int::class.javaPrimitiveType
                        )
                    this.sSetWindowLayoutTypeMethod = sSetWindowLayoutTypeMethod?.apply {
                        isAccessible = true
                    }
                } catch (ignored: Exception) {
                    // Reflection method fetch failed. Oh well.
                }
                sSetWindowLayoutTypeMethodAttempted = true
            }
            if (sSetWindowLayoutTypeMethod != null) {
                try {
                    sSetWindowLayoutTypeMethod?.invoke(window, layoutType)
                } catch (ignored: Exception) {
                    // Reflection call failed. Oh well.
                }
            }
        }
    }

    /** Emits the cues of [timeline] from the requested start time on, and the earlier ones when all cues are wanted. */
    fun emitSegments(timeline: Subtitle, options: SubtitleParser.OutputOptions, consumer: Consumer<CuesWithTiming>) {
        // firstIndex ends up as the first event at or after startTimeUs, or 0 when no start time
        // is set.
        val startTimeUs = options.startTimeUs
        var index = 0
        var firstIndex: Int
        // C.TIME_UNSET marks an unset start time
        if (startTimeUs == C.TIME_UNSET) {
            firstIndex = 0
        } else {
            // getNextEventTimeIndex yields the first event strictly after the time, so an event
            // exactly at the start must be handled by the step back below.
            firstIndex = timeline.getNextEventTimeIndex(startTimeUs)
            // With no index from getNextEventTimeIndex, firstIndex becomes eventTimeCount. The forward loop then emits nothing
            // and only the backward pass can emit.
            if (firstIndex == -1) {
                firstIndex = timeline.eventTimeCount
            }
            // For event times [0, 1_000_000, 2_000_000] and a start of 1_000_000, the lookup gives
            // 2. The event before equals the start, so firstIndex becomes 1.
            if (firstIndex > 0 && timeline.getEventTime(firstIndex - 1) == startTimeUs) {
                firstIndex--
            }
        }
        var emittedPartial = false
        // A start that falls between events leaves cues that began earlier still showing. Those
        // cues are emitted as a partial piece cut at the start time.
        if (startTimeUs != C.TIME_UNSET && firstIndex < timeline.eventTimeCount) {
            val cues = timeline.getCues(startTimeUs)
            val nextEventTimeUs = timeline.getEventTime(firstIndex)
            if (cues.isNotEmpty()) {
                val requestedStartUs = options.startTimeUs
                // When the start equals the event time, no partial piece is needed because the
                // full segment from that event covers it.
                if (requestedStartUs < nextEventTimeUs) {
                    // The partial piece runs from the start time to the next event. A start of
                    // 1_500_000 and getEventTime(firstIndex) = 2_000_000 give a duration of 500_000.
                    consumer.accept(CuesWithTiming(cues, requestedStartUs, nextEventTimeUs - requestedStartUs))
                    emittedPartial = true
                }
            }
        }
        var segmentIndex = firstIndex
        // Full segments are emitted in time order from firstIndex through the last event.
        while (segmentIndex < timeline.eventTimeCount) {
            emitFullSegment(timeline, segmentIndex, consumer)
            segmentIndex++
        }
        // Segments before the start are emitted only after the later ones, so the output is not in
        // time order when all cues are wanted.
        if (options.outputAllCues) {
            if (emittedPartial) {
                // The partial piece lies inside segment firstIndex-1. That segment is then sent as
                // two pieces instead of in full. With events [0, 1_000_000, 2_000_000] and a start
                // of 1_500_000, firstIndex drops from 2 to 1, the loop emits only segment 0, and
                // the leading piece covers 1_000_000 to 1_500_000.
                firstIndex--
            }
            // index starts at 0 and is used only by this backward pass.
            while (index < firstIndex) {
                emitFullSegment(timeline, index, consumer)
                index++
            }
            if (emittedPartial) {
                // The leading piece runs from getEventTime(firstIndex) up to the start. With 1_000_000 there
                // and a start of 1_500_000 it lasts 500_000, and together with the partial piece
                // it covers that segment.
                consumer.accept(
                    CuesWithTiming(timeline.getCues(startTimeUs), timeline.getEventTime(firstIndex), startTimeUs - timeline.getEventTime(firstIndex))
                )
            }
        }
    }

    fun findCheckBox(holder: RecyclerView.ViewHolder): CheckBox? {
        return  holder.itemView.findViewById<CheckBox>(org.elvanor.more.R.id.cb_choose)
    }

    /**
     * Accepts any Dialog and returns null when its layout has no volume bar.
     */
    fun findVolumeSeekBar(dialog: Dialog): SeekBar? {
        return dialog.findViewById<SeekBar>(org.elvanor.audio.R.id.bar_player_menu_volume)
    }

    fun findLabelEditText(view: View): EditText? {
        return  view.findViewById<EditText>(org.elvanor.book.R.id.et_label)
    }

    fun findReadSettingsImageView(activity: Activity): ImageView? {
        return activity.findViewById<ImageView>(org.elvanor.book.R.id.iv_read_settings)
    }

    fun findShareImageView(activity: Activity): ImageView? {
        return activity.findViewById<ImageView>(org.elvanor.book.R.id.iv_share)
    }

    fun findLoadingLayout(activity: Activity): LoadingLayout? {
        return activity.findViewById<LoadingLayout>(org.elvanor.book.R.id.loading_layout)
    }

    /**
     * Uses the book module's loading_layout id for any fragment. It returns null when the fragment
     * has no view yet.
     */
    fun findFragmentLoadingLayout(fragment: Fragment): LoadingLayout? {
        return fragment.view?.findViewById<LoadingLayout>(org.elvanor.book.R.id.loading_layout)
    }

    /**
     * Resolves loading_layout through the more module's R class instead of the book module's.
     */
    fun findMoreLoadingLayout(activity: Activity): LoadingLayout? {
        return activity.findViewById<LoadingLayout>(org.elvanor.more.R.id.loading_layout)
    }

    fun findNothingView(activity: Activity): ConstraintLayout? {
        return activity.findViewById<ConstraintLayout>(org.elvanor.audio.R.id.nothing_view)
    }
    fun findFragmentNothingView(fragment: AudioRecentFragment): ConstraintLayout? {
        return fragment.view?.findViewById<ConstraintLayout>(org.elvanor.audio.R.id.nothing_view)
    }

    /**
     * Looks up parameterKey first among the operational values stored for typeOfParameter and then
     * in the bundle. A non-null operational value wins, and null comes back when neither source
     * has the key.
     */
    fun getParameter(
        typeOfParameter: OperationalDataEnum,
        parameterKey: String,
        parameters: Bundle?,
        operationalData: OperationalParams?,
    ): Any? {
        val filteredOperationalData: Any? = if (operationalData != null && operationalData.a.containsKey(typeOfParameter)) {
            operationalData.a[typeOfParameter]?.get(parameterKey)
        } else {
            null
        }
        // getCharSequence also gives null when the bundle holds the key with a value that is not a
        // CharSequence.
        val filteredParameterBundle: CharSequence? = parameters?.getCharSequence(parameterKey)
        return filteredOperationalData ?: filteredParameterBundle
    }

    /**
     * Tests the key against the pair of key sets stored for the type in OperationalParams.b, first
     * set first. A key in both sets counts as OperationalData. A key in neither set, or a type
     * with no entry, is CustomData.
     */
    fun classifyParameter(
        typeOfParameter: OperationalDataEnum,
        parameter: String
    ): ParameterClassification {
        val standardParameters = OperationalParams.b[typeOfParameter]?.first
        val customParameters = OperationalParams.b[typeOfParameter]?.second
        return when {
            standardParameters?.contains(parameter) == true -> ParameterClassification.OperationalData
            customParameters?.contains(parameter) == true -> ParameterClassification.CustomAndOperationalData
            else -> ParameterClassification.CustomData
        }
    }

    /**
     * Does the same routing as routeParameter, but creates a Bundle or OperationalParams only for
     * the targets the key's class needs and returns both. For example, a CustomData key with both
     * inputs null returns a new Bundle paired with null.
     */
    fun routeParameterWithDefaults(
        typeOfParameter: OperationalDataEnum,
        parameterKey: String,
        parameterValue: String?,
        customParameters: Bundle?,
        standardOperationalData: OperationalParams?
    ): Pair<Bundle?, OperationalParams?> {
        // The parameters are shadowed by vars so that missing containers can be replaced with new
        // ones before writing.
        var customParameters = customParameters
        var standardOperationalData = standardOperationalData
        val parameterType = classifyParameter(typeOfParameter, parameterKey)
        when (parameterType) {
            ParameterClassification.CustomData -> {
                if (customParameters == null) {
                    customParameters = Bundle()
                }
                customParameters.putCharSequence(parameterKey, parameterValue)
            }
            ParameterClassification.OperationalData -> {
                if (standardOperationalData == null) {
                    standardOperationalData = OperationalParams()
                }
                standardOperationalData.a(typeOfParameter, parameterKey, parameterValue)
            }
            ParameterClassification.CustomAndOperationalData -> {
                if (standardOperationalData == null) {
                    standardOperationalData = OperationalParams()
                }
                if (customParameters == null) {
                    customParameters = Bundle()
                }
                standardOperationalData.a(typeOfParameter, parameterKey, parameterValue)
                customParameters.putCharSequence(parameterKey, parameterValue)
            }
        }
        return Pair<Bundle?, OperationalParams?>(
            customParameters,
            standardOperationalData
        )
    }

    /**
     * Writes into the given containers in place. CustomAndOperationalData keys go to both
     * containers, every other class to exactly one.
     */
    fun routeParameter(
        typeOfParameter: OperationalDataEnum,
        parameterKey: String,
        parameterValue: String,
        customParameters: Bundle,
        standardOperationalData: OperationalParams
    ) {
        val parameterType = classifyParameter(typeOfParameter, parameterKey)
        when (parameterType) {
            ParameterClassification.CustomData -> customParameters.putCharSequence(
                parameterKey,
                parameterValue
            )
            ParameterClassification.OperationalData -> standardOperationalData.a(
                typeOfParameter,
                parameterKey,
                parameterValue
            )
            ParameterClassification.CustomAndOperationalData -> {
                standardOperationalData.a(typeOfParameter, parameterKey, parameterValue)
                customParameters.putCharSequence(parameterKey, parameterValue)
            }
        }
    }

    /**
     * canMorph compares node counts and each node's command and parameter count. Null on either
     * side gives false.
     */
    fun pathsHaveSameCommands(paths: Array<PathParser.PathDataNode>?, other: Array<PathParser.PathDataNode>?): Boolean {
        return PathParser.canMorph(paths, other)
    }

    /**
     * Remove all reminders for a plan, optionally only those of [currentUserId],
     * cancelling each reminder before its rows are deleted.
     */
    fun deleteRemindersByPlan(
        dao: ReminderDao,
        planId: String,
        currentUserId: String? = null,
        useRoomAssumedUpdate: Boolean = true
    ) {
        // A null or blank currentUserId selects every reminder of the plan, not only one user's.
        val reminders = if (currentUserId.isNullOrBlank()) {
            dao.getByPlan(planId)
        } else {
            dao.getByPlan(planId).filter { it.userId == currentUserId }
        }
        // Reminders are cancelled from the entities read here, before their rows are deleted,
        // using the application from Utils.getApp().
        reminders.forEach { org.elvanor.arch.util.AppUtils.cancelReminder(com.blankj.utilcode.util.Utils.getApp(), it) }
        val database = dao.database
        // Four branches pick one of four prepared delete statements, depending on whether a user
        // id is given and on useRoomAssumedUpdate. Each binds planId at slot 1, and the user
        // variants also bind the user id at slot 2.
        if (!currentUserId.isNullOrBlank()) {
            if (useRoomAssumedUpdate) {
                database.assertNotMainThread()
                val sharedStatement = dao.deleteByPlanAndUserWithAlarmsStatement
                // acquire hands out a shared statement. The outer finally returns it even when the
                // transaction throws.
                val statement = sharedStatement.acquire()
                statement.bindString(1, planId)
                statement.bindString(2, currentUserId)
                try {
                    database.beginTransaction()
                    try {
                        // The delete commits only if setTransactionSuccessful is reached. An
                        // exception skips that call, so endTransaction rolls the delete back.
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    sharedStatement.release(statement)
                }
            } else {
                database.assertNotMainThread()
                val sharedStatement = dao.deleteByPlanAndUserStatement
                val statement = sharedStatement.acquire()
                statement.bindString(1, planId)
                statement.bindString(2, currentUserId)
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    sharedStatement.release(statement)
                }
            }
        } else if (useRoomAssumedUpdate) {
            // Without a user id, the plan-wide statements bind only planId.
            database.assertNotMainThread()
            val sharedStatement = dao.deleteByPlanWithAlarmsStatement
            val statement = sharedStatement.acquire()
            statement.bindString(1, planId)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                sharedStatement.release(statement)
            }
        } else {
            database.assertNotMainThread()
            val sharedStatement = dao.deleteByPlanStatement
            val statement = sharedStatement.acquire()
            statement.bindString(1, planId)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                sharedStatement.release(statement)
            }
        }
    }

    /**
     * When one argument is empty, the other is returned as is. i_2 is built only when both
     * arguments have entries.
     */
    fun composeAnnotations(first: g_2, second: g_2): g_2 {
        if (first.isEmpty()) {
            return second
        }
        if (second.isEmpty()) {
            return first
        }
        return i_2(first, second)
    }

    /**
     * Merges the names of every scope into one set, so duplicates collapse. If any scope's g()
     * gives null, the whole result is null. An empty iterable gives an empty set.
     */
    fun Iterable<kotlin.reflect.jvm.internal.impl.resolve.scopes.m_2>.names(): HashSet<Name>? {
        val result = HashSet<Name>()
        for (scope in this) {
            val names = scope.g() ?: return null
            result.addAll(names)
        }
        return result
    }

    /**
     * Shorter lengths truncate and longer ones pad with 0f, so [1f, 2f] with newLength 3 gives
     * [1f, 2f, 0f]. A negative newLength throws IllegalArgumentException.
     */
    fun copyOf(original: FloatArray, newLength: Int): FloatArray {
        if (newLength < 0) {
            throw IllegalArgumentException()
        }
        val length = original.size
        if (length < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val result = FloatArray(newLength)
        System.arraycopy(original, 0, result, 0, Math.min(newLength, length))
        return result
    }

    /** Splits path data into nodes, each a command letter followed by its numeric parameters. */
    fun parsePathNodes(pathData: String?): Array<PathParser.PathDataNode>? {
        // androidx core parses SVG path data into nodes; null data gives null.
        return PathParser.createNodesFromPathData(pathData)
    }

    fun createPath(pathData: String?): Path? {
        // A fresh Path is built on every call, so the caller owns the result.
        val path = Path()
        // Null path data gives a null Path. Failures from nodesToPath are rethrown with the full
        // path data.
        val nodes = parsePathNodes(pathData)
        if (nodes != null) {
            try {
                PathParser.PathDataNode.nodesToPath(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing " + pathData, e)
            }
        }
        return null
    }

    /**
     * Formats arg with String.format and logs at debug level under "TransportRuntime." plus tag. A
     * format that needs more than one argument throws MissingFormatArgumentException.
     */
    fun logDebug(arg: Any?, tag: String, format: String) {
        Log.d("TransportRuntime." + tag, String.format(format, arg))
    }

    fun copyNodes(source: Array<PathParser.PathDataNode>?): Array<PathParser.PathDataNode>? {
        // Each parameter array is copied, so editing the copy never changes source; null gives null.
        return PathParser.deepCopyNodes(source)
    }

    /** Compares a column default value, also when [current] is wrapped in one pair of parentheses. */
    fun defaultValueEquals(current: String, other: String?): Boolean {
        if (current == other) {
            return true
        }
        // An empty current that did not match other above is never equal.
        if (current.length != 0) {
            var openParentheses = 0
            for (index in current.indices) {
                val ch = current[index]
                // The first character must open the outer parenthesis, or no unwrapping is tried.
                if (index == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    openParentheses++
                } else if (ch == ')') {
                    openParentheses--
                    if (openParentheses == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            // Balanced depth means the whole string is one wrapped value. For "( 'x' )", the
            // trimmed inside "'x'" is compared with other, which is itself left untrimmed.
            if (openParentheses == 0) {
                return current.substring(1, current.length - 1).trim() == other
            }
            return false
        }
        return false
    }

    /**
     * Takes the image base path from the cached home model, then from the top activity's imageUrl
     * extra, then from a language-specific default path. A blank value counts as missing at each
     * step. The result is the fixed server base, the chosen path, "/ld/" and imageName, and a null
     * imageName ends it with "null".
     */
    fun getPlanImageUrl(imageName: String?): String {
        var imageUrl = PlanHomeFragment.cachedHomeModel?.imageUrl
        if (imageUrl.isNullOrBlank()) {
            imageUrl = ActivityUtils.getTopActivity()?.intent?.getStringExtra("imageUrl")
        }
        val path = if (imageUrl.isNullOrBlank()) {
            "/medias/" + org.elvanor.arch.util.AppUtils.currentLanguage() + "/pictures/xPlan"
        } else {
            imageUrl
        }
        return "https://appserver.example" + path + "/ld/" + imageName
    }

    fun readBuiltInPackageFragment(
        packageFqName: FqName,
        storageManager: hf.m_2,
        module: z_2,
        stream: InputStream
    ): gf.b_2 {
        // use closes the stream once the header and body are read, also when parsing throws.
        val (packageProto, version) = stream.use {
            val versionFromStream = d6.f_2.T(it)
            val ourVersion = ve.a_2.f
            // Compares fields b and c of the stream's version and this runtime's version. When the
            // stream's b is 0, both b values must be 0 and the c values equal. Otherwise b must
            // match and the stream's c may not exceed ours, so b = 1, c = 3 passes against b = 1,
            // c = 4.
            val compatible = if (versionFromStream.b == 0) {
                ourVersion.b == 0 && versionFromStream.c == ourVersion.c
            } else {
                versionFromStream.b == ourVersion.b && versionFromStream.c <= ourVersion.c
            }
            // An incompatible version skips parsing of the body and yields null together with the
            // version that was read.
            val fragment = if (compatible) {
                val registry = ExtensionRegistryLite.newInstance()
                ve.b_2.a(registry)
                PackageFragment.parseFrom(it, registry)
            } else {
                null
            }
            fragment to versionFromStream
        }

        // A null packageProto can only come from an incompatible version, and the exception names
        // both versions.
        if (packageProto == null) {
            throw UnsupportedOperationException(
                "Kotlin built-in definition format version is not supported: " +
                        "expected " + ve.a_2.f + ", actual " + version + ". " +
                        "Please update Kotlin"
            )
        }
        return gf.b_2(packageFqName, storageManager, module, packageProto, version)
    }
}
