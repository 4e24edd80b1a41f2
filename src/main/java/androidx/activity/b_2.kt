/*
 * Packs many unrelated deferred actions into one Runnable type: the caller pairs a target object c
 * with a selector a_3, and each run() casts c to the type that selector expects and acts on it.
 * b_2 keeps no state of its own, so every effect lands on the target: lifecycle events, view
 * refreshes, cache trimming, database cleanup, or player and audio sink counters. The cast makes
 * the pairing a precondition. A target of the wrong type for its selector fails with
 * ClassCastException when run() executes, not when the object is built. Selectors 0 to 28 have
 * their own cases. Any other value treats c as a nullable no-argument function and invokes it if
 * it is present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import android.animation.ValueAnimator
import com.facebook.internal.FeatureManager
import android.database.Cursor
import android.net.NetworkInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.room.RoomSQLiteQuery
import attr.AttrView
import app.util3.CodelessEventsSetup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.d_2
import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.g0_2
import com.facebook.internal.i0
import com.facebook.internal.i_2
import com.facebook.internal.v_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView
import com.service.playback.CachingAudioPlayer
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import app.config.AppPrefs
import app.room.cursor.ViewHelpers
import app.dao.PlanDaoImpl
import com.facebook.appevents.AppEventQueue as EventFlusher
import java.util.PriorityQueue
import com.facebook.internal.Logger as BehaviorLogger
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.PlanDatabase_Impl
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DialogToolbar
import org.elvanor.audio.Adapter.AudioSheetAdapter
import org.elvanor.audio.AudioSettingActivity
import reports.ReportQueue
import roomdb.QueryRunner
import scheduling.Scheduler
import com.facebook.login.widget.ToolTipPopup as TooltipPopup
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Runnable that runs one of several small tasks on [c], selected by [a_3].
 */
class b_2(@JvmField val c: Any?, @JvmField val a_3: Int) : Runnable {

    /**
     * Lets a bare lambda be posted as a Runnable: the lambda is stored as c with selector 26, and
     * that case casts it back and invokes it.
     */
    constructor(callback: () -> Unit) : this(callback, 26)

    /**
     * Nothing is remembered inside b_2 between calls, so a second run() repeats the selected case
     * against whatever state the target holds by then.
     */
    override fun run() {
        when (a_3) {
            0 -> (c as ComponentActivity).invalidateMenu()
            1 -> {
                val cacheStorage = c as m_2
                // The stored action runs at most once, because it is cleared right after it runs
                // and a later run then finds null. If the action throws, c is not cleared and the
                // exception leaves run().
                cacheStorage.c?.let { i ->
                    i.run()
                    cacheStorage.c = null
                }
            }

            2 -> {
                (c as androidx.appcompat.widget.Toolbar).invalidateMenu()
            }

            3 -> {
                val processLifecycleOwner = c as ProcessLifecycleOwner
                // The two checks run in this order, so when both counters are 0 in a single run,
                // ON_PAUSE is dispatched before ON_STOP. ON_STOP also needs d, which this run or
                // an earlier one must have set.
                if (processLifecycleOwner.c == 0) {
                    processLifecycleOwner.d = true
                    processLifecycleOwner.i.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.d) {
                    processLifecycleOwner.i.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.e = true
                }
            }

            4 -> {
                val tooltipPopup = c as TooltipPopup
                // Once CrashShieldHandler flags the class, the dismiss is skipped entirely. Any throwable
                // goes to CrashShieldHandler rather than out of run().
                if (!CrashShieldHandler.isObjectCrashing(TooltipPopup::class.java)) {
                    try {
                        tooltipPopup.dismiss()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, TooltipPopup::class.java)
                    }
                }
            }

            5 -> {
                val compositingVideoSinkProvider = c as CompositingVideoSinkProvider
                // Decrement and test: from l = 1 the count becomes 0 and c.a() is called. From l =
                // 0 it becomes -1 and an IllegalStateException carrying "-1" is thrown, with the
                // decrement already applied. Any count still above 0 does nothing.
                compositingVideoSinkProvider.l--
                val i2 = compositingVideoSinkProvider.l
                if (i2 <= 0) {
                    if (i2 < 0) {
                        throw IllegalStateException(compositingVideoSinkProvider.l.toString())
                    }
                    compositingVideoSinkProvider.c.a()
                }
            }

            6 -> {
                val scheduler = c as Scheduler
                scheduler.flushPending()
            }

            7 -> com.facebook.internal.q_2.g(c as com.facebook.internal.q_2)
            8 -> {
                val pending = c as v_2
                val result = FeatureManager.isEnabled(pending.b)
                pending.a.c(result)
            }

            9 -> {
                val cache = c as i0
                // The flag is cleared under the lock before trimming starts. The finally block
                // signals every waiter on cond even if listing or deleting throws, so threads
                // waiting on that condition are woken on failure too.
                val cond = cache.e_2
                val lock = cache.d
                lock.lock()
                try {
                    cache.c = false
                } finally {
                    lock.unlock()
                }
                try {
                    BehaviorLogger.log(LoggingBehavior.CACHE, "i0", "trim started")
                    val priorityQueue = PriorityQueue<g0_2>()
                    var j = 0L
                    var j2 = 0L
                    // listFiles returns null when the directory can't be listed. That case is
                    // treated as empty, so both totals stay 0 and nothing is deleted. The order of
                    // removal comes from the queue's ordering of the entries.
                    for (file in cache.b.listFiles(i_2.b) ?: emptyArray()) {
                        val entry = g0_2(file)
                        priorityQueue.add(entry)
                        BehaviorLogger.log(
                            LoggingBehavior.CACHE,
                            "i0",
                            "  trim considering time=" + entry.c + " name=" + file.name
                        )
                        j += file.length()
                        j2++
                    }
                    // Evict oldest files while the cache is over its byte or file-count limit
                    while (j > 1048576 || j2 > 1024) {
                        // Totals are updated after each deletion. With 1030 files of 100 bytes
                        // each, j2 exceeds 1024, so six entries are removed and the loop stops at
                        // 1024 files and 102400 bytes.
                        val file2 = priorityQueue.remove().a
                        BehaviorLogger.log(
                            LoggingBehavior.CACHE,
                            "i0",
                            "  trim removing " + file2.name
                        )
                        // The length is read before delete() because a deleted file reports a
                        // length of 0, which would leave j too high.
                        j -= file2.length()
                        j2--
                        file2.delete()
                    }
                } finally {
                    lock.lock()
                    try {
                        cond.signalAll()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            // 0 is View.VISIBLE, so this shows the controller view.
            10 -> (c as WebUiControllerView).setVisibility(0)
            11 -> {
                val cachingAudioPlayer = c as CachingAudioPlayer
                // When service is null nothing happens. Otherwise the current track is reported to
                // it together with the fixed message shown.
                cachingAudioPlayer.service?.also { it.handleError("off shelf", cachingAudioPlayer.currentTrack) };
            }

            12 -> {
                val layout = c as RadialPickerLayout
                // layout.E is passed unchanged as the pressed-state argument, and invalidate()
                // then schedules a redraw so the new state is drawn.
                val viewIndex = layout.E;
                val timePickerView = layout.s
                timePickerView.setAmOrPmPressed(viewIndex)
                timePickerView.invalidate()
            }

            13 -> {
                val sphericalGLSurfaceView = c as SphericalGLSurfaceView
                val videoDecoderOutputBufferRenderer = sphericalGLSurfaceView.n
                // Listeners are told (with null) only while a renderer exists, and they are told
                // before the texture and renderer are released. Both fields are nulled at the end,
                // so a repeated run skips every step.
                if (videoDecoderOutputBufferRenderer != null) {
                    for (listener in sphericalGLSurfaceView.a) {
                        listener.a.o0(null)
                    }
                }
                val surfaceTexture = sphericalGLSurfaceView.m
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (videoDecoderOutputBufferRenderer != null) {
                    videoDecoderOutputBufferRenderer.release()
                }
                sphericalGLSurfaceView.m = null
                sphericalGLSurfaceView.n = null
            }

            14 -> {
                val flushReason = c as FlushReason
                // Same CrashShieldHandler guard as above: flagged classes are skipped and throwables are
                // absorbed.
                if (!CrashShieldHandler.isObjectCrashing(EventFlusher::class.java)) {
                    try {
                        EventFlusher.flush(flushReason)
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(th2, EventFlusher::class.java)
                    }
                }
            }
            15 -> {
                // Two-pass cleanup of plans for the current API language. First, every row whose
                // status is not 1 is loaded and deleted one at a time through planDao(). Then rows
                // that are uncollected with status 3 or 0, or flagged need_delete with status
                // other than 1, have their reminders removed and are deleted together in one
                // transaction.
                val planDaoImpl = c as PlanDaoImpl;
                val apiLang = AppUtils.getApiLang();
                val acquire = RoomSQLiteQuery.acquire("select * from plan_table where lan = ? and status != 1", 1);
                acquire.bindString(1, apiLang);
                val planDatabase_impl: PlanDatabase_Impl = planDaoImpl.database
                planDatabase_impl.assertNotSuspendingTransaction()
                val query: Cursor = QueryRunner.query(planDatabase_impl, acquire)
                // The cursor is closed and the query released in finally, so a missing column
                // (getColumnIndexOrThrow throws) or a failed read still frees both. Column indexes
                // are looked up once, before the row loop.
                val arrayList: ArrayList<PlanEntity> = try {
                    val columnIndexOrThrow = ViewHelpers.getColumnIndexOrThrow(query, "id")
                    val columnIndexOrThrow2 = ViewHelpers.getColumnIndexOrThrow(query, "title")
                    val columnIndexOrThrow3 = ViewHelpers.getColumnIndexOrThrow(query, "image_name")
                    val columnIndexOrThrow4 = ViewHelpers.getColumnIndexOrThrow(query, "plan_days")
                    val columnIndexOrThrow5 =
                        ViewHelpers.getColumnIndexOrThrow(query, "completed_days")
                    val columnIndexOrThrow6 = ViewHelpers.getColumnIndexOrThrow(query, "start_date")
                    val columnIndexOrThrow7 = ViewHelpers.getColumnIndexOrThrow(query, "finish_date")
                    val columnIndexOrThrow8 = ViewHelpers.getColumnIndexOrThrow(query, "collected")
                    val columnIndexOrThrow9 = ViewHelpers.getColumnIndexOrThrow(query, "lan")
                    val columnIndexOrThrow10 = ViewHelpers.getColumnIndexOrThrow(query, "status")
                    val columnIndexOrThrow11 =
                        ViewHelpers.getColumnIndexOrThrow(query, "need_delete")
                    val columnIndexOrThrow12 = ViewHelpers.getColumnIndexOrThrow(query, "sync")
                    val list: ArrayList<PlanEntity> = ArrayList<PlanEntity>(query.getCount())
                    while (query.moveToNext()) {
                        val planEntity: PlanEntity = PlanEntity()
                        // Only the text columns id, title, image_name and lan are null-checked.
                        // Numeric columns are read directly, and need_delete and sync become true
                        // for any nonzero value, so 2 reads as true.
                        planEntity.setId(if (query.isNull(columnIndexOrThrow)) null else query.getString(
                            columnIndexOrThrow
                        ))
                        planEntity.setTitle(if (query.isNull(columnIndexOrThrow2)) null else query.getString(
                            columnIndexOrThrow2
                        ))
                        planEntity.setImageName(if (query.isNull(columnIndexOrThrow3)) null else query.getString(
                            columnIndexOrThrow3
                        ))
                        planEntity.setPlanDays(query.getInt(columnIndexOrThrow4))
                        planEntity.setCompletedDays(query.getInt(columnIndexOrThrow5))
                        planEntity.setStartDate(query.getLong(columnIndexOrThrow6))
                        planEntity.setFinishDate(query.getLong(columnIndexOrThrow7))
                        planEntity.setCollected(query.getInt(columnIndexOrThrow8))
                        planEntity.setLan(if (query.isNull(columnIndexOrThrow9)) null else query.getString(
                            columnIndexOrThrow9
                        ))
                        planEntity.setStatus(query.getInt(columnIndexOrThrow10))
                        planEntity.setNeedDelete(query.getInt(columnIndexOrThrow11) != 0)
                        planEntity.setSync(query.getInt(columnIndexOrThrow12) != 0)
                        list.add(planEntity)
                    }
                    list
                } finally {
                    query.close()
                    acquire.release()
                }
                for (planEntity2: PlanEntity in arrayList) {
                    // Each delete goes through planDao() separately, outside any transaction
                    // opened here.
                    PlanDatabase.planDao().deleteById(planEntity2.getId())
                }
                // The language is read again for this query, so it binds whatever getApiLang()
                // returns at this point.
                val acquire2 = RoomSQLiteQuery.acquire("select * from plan_table where lan = ? and ((collected = 0 and (status = 3 or status = 0)) or (need_delete = 1 and status != 1))", 1);
                acquire2.bindString(1, AppUtils.getApiLang());
                planDatabase_impl.assertNotSuspendingTransaction()
                val query2: Cursor = QueryRunner.query(planDatabase_impl, acquire2)
                // Uses the same column mapping and the same finally cleanup as the first query.
                val arrayList2: ArrayList<PlanEntity> = try {
                    val columnIndexOrThrow13 = ViewHelpers.getColumnIndexOrThrow(query2, "id")
                    val columnIndexOrThrow14 = ViewHelpers.getColumnIndexOrThrow(query2, "title")
                    val columnIndexOrThrow15 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "image_name")
                    val columnIndexOrThrow16 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "plan_days")
                    val columnIndexOrThrow17 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "completed_days")
                    val columnIndexOrThrow18 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "start_date")
                    val columnIndexOrThrow19 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "finish_date")
                    val columnIndexOrThrow20 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "collected")
                    val columnIndexOrThrow21 = ViewHelpers.getColumnIndexOrThrow(query2, "lan")
                    val columnIndexOrThrow22 = ViewHelpers.getColumnIndexOrThrow(query2, "status")
                    val columnIndexOrThrow23 =
                        ViewHelpers.getColumnIndexOrThrow(query2, "need_delete")
                    val columnIndexOrThrow24 = ViewHelpers.getColumnIndexOrThrow(query2, "sync")
                    val list2: ArrayList<PlanEntity> =
                        ArrayList<PlanEntity>(query2.getCount())
                    while (query2.moveToNext()) {
                        val planEntity3: PlanEntity = PlanEntity()
                        planEntity3.setId(if (query2.isNull(columnIndexOrThrow13)) null else query2.getString(
                            columnIndexOrThrow13
                        ))
                        planEntity3.setTitle(if (query2.isNull(columnIndexOrThrow14)) null else query2.getString(
                            columnIndexOrThrow14
                        ))
                        planEntity3.setImageName(if (query2.isNull(columnIndexOrThrow15)) null else query2.getString(
                            columnIndexOrThrow15
                        ))
                        planEntity3.setPlanDays(query2.getInt(columnIndexOrThrow16))
                        planEntity3.setCompletedDays(query2.getInt(columnIndexOrThrow17))
                        planEntity3.setStartDate(query2.getLong(columnIndexOrThrow18))
                        planEntity3.setFinishDate(query2.getLong(columnIndexOrThrow19))
                        planEntity3.setCollected(query2.getInt(columnIndexOrThrow20))
                        planEntity3.setLan(if (query2.isNull(columnIndexOrThrow21)) null else query2.getString(
                            columnIndexOrThrow21
                        ))
                        planEntity3.setStatus(query2.getInt(columnIndexOrThrow22))
                        planEntity3.setNeedDelete(query2.getInt(columnIndexOrThrow23) != 0)
                        planEntity3.setSync(query2.getInt(columnIndexOrThrow24) != 0)
                        list2.add(planEntity3)
                    }
                    list2
                } finally {
                    query2.close()
                    acquire2.release()
                }
                for (planEntity4: PlanEntity in arrayList2) {
                    // Reminders are deleted for every matched plan before the plans themselves,
                    // and each of these calls runs outside the transaction below.
                    com.bumptech.glide.AppUtils.deleteRemindersByPlan(PlanDatabase.reminderDao(), planEntity4.getId())
                }
                planDatabase_impl.assertNotSuspendingTransaction()
                // handleMultiple and setTransactionSuccessful sit inside try. If deletion throws,
                // endTransaction runs without the success mark and the whole batch is rolled back.
                planDatabase_impl.beginTransaction()
                try {
                    planDaoImpl.deleteAdapter.handleMultiple(arrayList2)
                    planDatabase_impl.setTransactionSuccessful()
                } finally {
                    planDatabase_impl.endTransaction()
                }
            }
            16 -> (c as DefaultTimeBar).d(false)
            17 -> (c as PlayerControlView).o()
            18 -> (c as PlayerView).invalidate()
            19 -> {
                val reportQueue = c as ReportQueue;
                if (!CrashShieldHandler.isObjectCrashing(ReportQueue::class.java)) {
                    try {
                        reportQueue.flush()
                    } catch (exc: Throwable) {
                        CrashShieldHandler.handleThrowable(exc, ReportQueue::class.java)
                    }
                }
            }
            20 -> {
                // Each view is refreshed in list order, and an empty list does nothing.
                val arrayList3: List<AttrView> = c as List<AttrView>;
                val it4: Iterator<AttrView> = arrayList3.iterator();
                while (it4.hasNext()) {
                    val attrView: AttrView = it4.next() as AttrView;
                    attrView.refresh()
                }
            }
            21 -> {
                val dialogToolbar = c as DialogToolbar;
                // The icon and click listener are cleared and the title start margin is set to 0
                // before fixTitleMargin() runs.
                dialogToolbar.setNavigationIcon(null);
                dialogToolbar.setNavigationOnClickListener(null);
                dialogToolbar.setTitleMarginStart(0);
                dialogToolbar.fixTitleMargin()
            }
            22 -> (c as ValueAnimator).start();
            23 -> {
                val defaultAnalyticsCollector = c as DefaultAnalyticsCollector;
                // The same l0() result is passed both directly to q0 and into the
                // CodelessEventsSetup, and i is released only after q0 returns.
                val l0 = defaultAnalyticsCollector.l0();
                defaultAnalyticsCollector.q0(l0, 1028, CodelessEventsSetup(l0, 22));
                defaultAnalyticsCollector.i.release()
            }
            24 -> {
                // Acts only on a disconnected network: the AppPrefs singleton is created on first
                // need, then the download manager setting is turned off. A connected network
                // changes nothing.
                if (!(c as NetworkInfo).isConnected()) {
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = AppPrefs();
                    }
                    AppPrefs.instance as AppPrefs
                    AppPrefs.setDownloadManagerEnabled(false);
                }
            }
            25 -> {
                val defaultAudioSink = c as DefaultAudioSink;
                // s.onSilenceSkipped() runs only once k0 reaches 300000, and k0 then restarts at 0. For example,
                // 299999 does nothing, while 300000 triggers it and resets.
                if (defaultAudioSink.k0 >= 300000L) {
                    defaultAudioSink.s.onSilenceSkipped();
                    defaultAudioSink.k0 = 0L
                }
            }
            26 -> {
                // Reached by objects built with the callback constructor, and the lambda runs
                // again on every run() call.
                val action = (c as () -> Unit);
                action.invoke();
            }
            27 -> {
                val adapter = c as AudioSheetAdapter;
                // Position itemCount - 1 is the last row. If its holder is not currently laid out,
                // the list scrolls to the end and onMainCreated() is called without any position
                // check.
                val viewHolder = adapter.recyclerView?.findViewHolderForLayoutPosition(adapter.itemCount - 1)
                if (viewHolder == null) {
                    adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                    AppUtils.getMainActivity()?.onMainCreated()
                } else {
                    val iArr = IntArray(2);
                    val itemView = viewHolder.itemView;
                    // The row's screen position is read before the scroll request is made.
                    itemView.getLocationOnScreen(iArr);
                    adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1);
                    // onMainCreated is called only if the row's bottom edge, iArr[1] + height,
                    // lies past min. When a navigation bar is present, min is raised by BarUtils.getStatusBarHeight().
                    var min = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(116f);
                    if (AppUtils.hasNavBar(ActivityUtils.getTopActivity())) min += BarUtils.getStatusBarHeight()
                    // Take an app screen height of 2000 px, 116 dp at 348 px, and a status bar of
                    // 72 px with a navigation bar present: min is 1724. A row at y 1650 with
                    // height 100 reaches 1750 and triggers the call.
                    if (iArr[1] + itemView.height > min) {
                        AppUtils.getMainActivity()?.onMainCreated()
                    }
                }
            }
            28 -> {
                val audioSettingActivity = c as AudioSettingActivity;
                val g = audioSettingActivity.progressDialog
                // Dismissal and the completion toast happen only when the dialog exists and is
                // showing, so a hidden or missing dialog means no toast.
                if (g != null && g.isShowing()) {
                    val g2 = audioSettingActivity.progressDialog
                    if (g2 != null) {
                        g2.dismiss()
                    }
                    ToastUtils.showShort(audioSettingActivity.getResources()
                        .getString(R.string.audio_scan_complete))
                }
            }
            else -> (c as (() -> Unit)?)?.invoke()
        }
    }
}
