/*
 * Gathers static helpers on the companion of an abstract base c_2, whose companion keeps one
 * mutable field, b. Most helpers fetch a typed view by resource id from an activity, fragment,
 * view holder or audio controller. The rest stand alone: they register user-state listeners tied
 * to a lifecycle, tint an ImageView, build SQL placeholders and colours, clamp numbers and close
 * resources. Others merge scopes, decode an EXIF-rotated bitmap, and read plan rows from Room,
 * either once on the calling thread or as LiveData. The overloads taking a PlanDatabase, and n
 * taking a PlanDao, only forward to the DAO forms with planContentDao.
 */
package com.bumptech.glide

import android.app.Activity
import com.facebook.internal.Utility
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.flatbuffer.Utf8Safe
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.ParserException
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import androidx.viewpager3.widget.ViewPager3
import api.ApiService
import carbon.custom.FitHeightImageView
import carbon.custom.LoadingLayout
import carbon.widget.ConstraintLayout
import carbon.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.room.util.getColumnIndexOrThrow
import exif.ExifData
import com.facebook.appevents.UserDataStore
import layoutobserver.GlobalLayoutObserver
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.b_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.a_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.l_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.m_2
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.apache.lucene.util.packed.j_2
import org.apache.lucene.util.r0_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dao.PlanDatabase_Impl
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.BookStateView
import org.elvanor.audio.AudioMusicController
import org.elvanor.more.user.UserHelper
import org.elvanor.more.view.VerifyCodeView
import packedinput.PackedDataSource
import app.dao.PlanDaoImpl
import ranges.IntStepRange
import com.facebook.FacebookSdk
import userstate.UserStateListener

/**
 * Abstract base holding an integer a_3 fixed at construction; subclasses must supply a0, c and c0,
 * and c also becomes the toString text for one value of a_3.
 */
abstract class c_2(@JvmField val a_3: Int) {

    /**
     * Hook that does nothing by default; subclasses override it when they need behaviour here.
     */
    open fun X() {}

    /**
     * Default answer is false; subclasses that need true must override it.
     */
    open fun e(): Boolean {
        return false
    }

    /**
     * Only when a_3 is 25 does toString return c(); any other value falls back to Object's
     * class-name-and-hash text, so a_3 = 3 never calls c().
     */
    override fun toString(): String {
        return when (a_3) {
            25 -> c()
            else -> super.toString()
        }
    }

    abstract fun a0()

    abstract fun c(): String

    abstract fun c0()

    companion object {
        // Shared static slot, null until something assigns it, so every reader has to handle null.
        @JvmField
        var b: Utf8Safe? = null

        // Each finder below searches the activity's current content view for one id and returns
        // null when that layout lacks it; a view of another class fails with ClassCastException
        // where the result is used.
        @JvmStatic
        fun A(activity: Activity) = activity.findViewById<LinearLayout>(org.elvanor.more.R.id.ll_ask)

        @JvmStatic
        fun B(activity: Activity) = activity.findViewById<LinearLayout>(org.elvanor.more.R.id.ll_gallery)

        @JvmStatic
        fun C(activity: Activity) = activity.findViewById<LinearLayout>(org.elvanor.more.R.id.ll_platform)

        @JvmStatic
        fun D(activity: Activity) = activity.findViewById<LoadingLayout>(org.elvanor.more.R.id.loading_layout)

        // Fragments have no view before onCreateView or after onDestroyView, so the safe call
        // makes E return null in those windows instead of throwing.
        @JvmStatic
        fun E(fragment: Fragment): LoadingLayout? {
            val view = fragment.view
            return view?.findViewById<LoadingLayout>(org.elvanor.more.R.id.loading_layout)
        }

        // F and G look up the same home-module id and return the same view.
        @JvmStatic
        fun F(activity: Activity) = activity.findViewById<LoadingLayout>(org.elvanor.home.R.id.loading_layout)

        @JvmStatic
        fun G(activity: Activity) = activity.findViewById<LoadingLayout>(org.elvanor.home.R.id.loading_layout)

        @JvmStatic
        fun H(activity: Activity) = activity.findViewById<ViewSwitcher>(org.elvanor.more.R.id.pb_switcher)

        @JvmStatic
        fun I(activity: Activity) = activity.findViewById<YouTubePlayerLayout>(org.elvanor.more.R.id.player_layout)

        // Looks inside the controller's own view tree rather than an activity's, so it finds the
        // bar only once the controller's layout is inflated.
        @JvmStatic
        fun J(controller: AudioMusicController) = controller.findViewById<ProgressBar>(org.elvanor.audio.R.id.progress)

        @JvmStatic
        fun K(activity: Activity) = activity.findViewById<SmartRefreshLayout>(org.elvanor.home.R.id.refresh_layout)

        @JvmStatic
        fun L(activity: Activity) = activity.findViewById<RecyclerView>(org.elvanor.home.R.id.rv_list)

        @JvmStatic
        fun M(activity: Activity) = activity.findViewById<SlidingTabLayout>(org.elvanor.home.R.id.tab_layout)

        // N reads the toolbar id from the more module's resources, while O below uses the home
        // module's id and needs a BaseActivity.
        @JvmStatic
        fun N(activity: Activity) = activity.findViewById<Toolbar>(org.elvanor.more.R.id.toolbar)

        @JvmStatic
        fun O(activity: BaseActivity) = activity.findViewById<Toolbar>(org.elvanor.home.R.id.toolbar)

        @JvmStatic
        fun P(activity: Activity) = activity.findViewById<TextView>(org.elvanor.more.R.id.tv_count_down)

        @JvmStatic
        fun Q(controller: AudioMusicController) = controller.findViewById<android.widget.TextView>(org.elvanor.audio.R.id.tv_no_play_list)

        // R and S search the holder's itemView, so they return the views of that one row only.
        @JvmStatic
        fun R(holder: ScreenViewHolder) = holder.itemView.findViewById<android.widget.TextView>(org.elvanor.plan.R.id.tv_title)

        @JvmStatic
        fun S(holder: ScreenViewHolder) = holder.itemView.findViewById<android.widget.TextView>(org.elvanor.plan.R.id.tv_week_array)

        @JvmStatic
        fun T(activity: Activity) = activity.findViewById<VerifyCodeView>(org.elvanor.more.R.id.verify_code_view)

        @JvmStatic
        fun U(activity: Activity) = activity.findViewById<ViewPager3>(org.elvanor.home.R.id.view_pager)

        // True exactly when annotations.b finds something for fqName; it is a presence test and
        // discards the found value.
        @JvmStatic
        fun V(annotations: g_2, fqName: FqName): Boolean {
            return annotations.b(fqName) != null
        }

        /** Runs block whenever the user's account changes, while the owner lives. */
        @JvmStatic
        fun W(owner: LifecycleOwner, block: () -> Unit) = W(owner, object : UserStateListener {
            // Only onUserInfoChanged is overridden; the listener's other callbacks keep the
            // interface's default bodies.
            override fun onUserInfoChanged() = block()
        })

        /** Runs [task]'s onEnter when the user's insider state changes and onLeave when it is revoked. */
        @JvmStatic
        fun W(owner: LifecycleOwner, task: app.events.AudioRoomProvider) = W(owner, object : UserStateListener {
            // A change of insider state calls onEnter and a revocation calls onLeave; the two may
            // arrive in any order the user state produces.
            override fun onInsiderChanged() = task.onEnter()
            override fun onInsiderRevoked() = task.onLeave()
        })

        // Core registration used by both overloads above; each call builds a fresh observer, so
        // registering the same listener twice adds two separate observers to the lifecycle.
        @JvmStatic
        fun W(owner: LifecycleOwner, listener: UserStateListener) {
            val observer = UserHelper.UserListenerObserver()
            // The listener is set before addObserver because adding an observer to a lifecycle can
            // dispatch catch-up events at once, and they must already reach the listener.
            observer.listener = listener
            owner.lifecycle.addObserver(observer)
            // The observer is recorded with its owner after it is attached, so
            // UserHelper.observers only holds observers that are already on a lifecycle.
            UserHelper.observers.put(observer, owner)
        }

        // Passing null for list clears the tint; the compat call picks the right mechanism for the
        // running API level.
        @JvmStatic
        fun Y(view: ImageView, list: ColorStateList?) {
            val sdkInt = Build.VERSION.SDK_INT
            androidx.core.widget.ImageViewCompat.setImageTintList(view, list)
            // Only on API 21, and only when there is a drawable and ImageViewCompat.getImageTintList(view) is non-null, the
            // drawable's state is synced to the view and the drawable is set on the view again.
            if (sdkInt == 21) {
                val drawable = view.drawable
                if (drawable != null && androidx.core.widget.ImageViewCompat.getImageTintList(view) != null) {
                    if (drawable.isStateful) {
                        // Copying the view's drawable state first lets a stateful tint list
                        // resolve to the colour for the view's current state.
                        drawable.state = view.drawableState
                    }
                    view.setImageDrawable(drawable)
                }
            }
        }

        /** Hashes each value and merges it into the store, keeping at most five values per key. */
        @JvmStatic
        fun Z(map: HashMap<String, String>) {
            // facebook-core hashes each value and keeps at most five per key.
            UserDataStore.setInternalUd(map)
        }

        /** Appends [count] comma-separated "?" placeholders. */
        @JvmStatic
        fun a(builder: StringBuilder, count: Int) {
            // The comma is appended after every index except the last, so count 3 gives "?,?,?",
            // count 1 gives "?" and zero or negative counts append nothing.
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) {
                    builder.append(",")
                }
            }
        }

        /** Replaces the alpha byte of [color] with [alpha]. */
        @JvmStatic
        fun b(color: Int, alpha: Int): Int {
            // "and" keeps the low 24 colour bits, then the shifted alpha fills the top byte; e.g.
            // colour 0xFF112233 with alpha 0x80 gives 0x80112233. Only alpha's low 8 bits survive
            // the shift, so 0x180 also yields 0x80 in the top byte.
            return color and 0xffffff or (alpha shl 24)
        }

        @JvmStatic
        fun b0(activity: Activity) {
            // facebook-core keeps one observer per activity and attaches it once.
            GlobalLayoutObserver.startTracking(activity)
        }

        /** Searches the contents of a book; a non-empty insider marks the user's own group. */
        suspend fun d(service: ApiService, keyword: String, bookId: String?, insider: String? = "") =
            service.searchContents(keyword, bookId.orEmpty(), insider.orEmpty(), "2")

        // Bit 4 of defaultMask, when set, replaces optional with an empty string; other bits are
        // ignored. E.g. mask 5 sends "", mask 2 sends optional unchanged, null included. The
        // result is whatever submit returns through the continuation, which may be the coroutine
        // suspension marker rather than a value.
        @JvmStatic
        fun d(
            service: ApiService,
            primary: String,
            secondary: String,
            optional: String?,
            continuation: Continuation<Any?>,
            defaultMask: Int
        ): Any? {
            return service.submit(primary, secondary, if (defaultMask and 4 != 0) "" else optional, "2", continuation)
        }

        @JvmStatic
        fun d0(activity: Activity) {
            // facebook-core keeps one observer per activity and detaches it here.
            GlobalLayoutObserver.stopTracking(activity)
        }

        // Turns the half-open span from until to into a closed range ending at to - 1 with step 1,
        // so e0(2, 5) covers 2, 3, 4. Int.MIN_VALUE is answered with EMPTY first because to - 1
        // would wrap round to Int.MAX_VALUE.
        @JvmStatic
        fun e0(from: Int, to: Int): IntStepRange {
            if (to <= Int.MIN_VALUE) {
                return IntStepRange.EMPTY
            }
            return IntStepRange(from, to - 1, 1)
        }

        // Closes a resource after use; a null closeable does nothing. With no earlier failure a
        // close exception propagates, and with one it is added to cause as suppressed so the
        // original failure stays the one that is thrown.
        @JvmStatic
        fun f(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (e: Throwable) {
                        cause.addSuppressed(e)
                    }
                }
            }
        }

        // Clamps value into [minimumValue, maximumValue]; e.g. g(5f, 0f, 3f) gives 3f and g(-1f,
        // 0f, 3f) gives 0f. A NaN value fails both comparisons and is returned as NaN.
        @JvmStatic
        fun g(value: Float, minimumValue: Float, maximumValue: Float): Float {
            // The range check runs before value is looked at, so any call with minimum above
            // maximum throws, even when value itself would fit.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        // Integer form of the clamp above with the same order of checks; e.g. h(-2, 0, 10) gives
        // 0, h(4, 4, 4) gives 4 and h(1, 5, 2) throws.
        @JvmStatic
        fun h(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /** Combines the scopes into one, flattening nested chains and skipping empty ones. */
        @JvmStatic
        fun i(debugName: String, scopes: List<m_2>): m_2 {
            // SmartList is used because the common outcomes are zero or one scope.
            val list = SmartList<m_2>()
            for (scope in scopes) {
                // l_2.b is skipped wherever it appears at the top level, so an input of only that
                // value yields l_2.b back.
                if (scope != l_2.b) {
                    if (scope is a_2) {
                        // An a_2 is unpacked by copying its c array's members directly; they are
                        // not re-checked, so flattening goes one level deep. E.g. [l_2.b, A,
                        // a_2(B, C)] becomes a_2(debugName, [A, B, C]).
                        list.addAll(scope.c.asList())
                        continue
                    }
                    list.add(scope)
                }
            }
            // A single remaining scope is returned itself, unwrapped, so debugName is used only
            // when two or more scopes are combined.
            return when (list.size) {
                0 -> l_2.b
                1 -> list[0]
                else -> a_2(debugName, list.toTypedArray())
            }
        }

        /** Decodes the image and rotates it according to its EXIF orientation. */
        @JvmStatic
        @Throws(IOException::class)
        fun j(length: Int, data: ByteArray): Bitmap {
            // Only the first length bytes of data are decoded into the bitmap; a null result from
            // the decoder is turned into a ParserException.
            var rotation = 0
            var bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw ParserException.createForMalformedContainer("Could not decode image data", IllegalStateException())
            // use closes the stream once ExifData has been built, whether or not its constructor
            // throws.
            val exif = ByteArrayInputStream(data).use { ExifData(it) }
            val orientationEntry = exif.getAttribute("Orientation")
            // Orientation 1 is the fallback both when the tag is missing and when its value can't
            // be read as a number, which leaves the bitmap unrotated.
            var orientation = 1
            if (orientationEntry != null) {
                try {
                    orientation = orientationEntry.getIntValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                }
            }
            // Orientation codes map in pairs to clockwise degrees: 3 and 4 to 180, 6 and 7 to 90,
            // 5 and 8 to 270. Any other code, such as 1 or 2, keeps rotation at 0.
            when (orientation) {
                3, 4 -> rotation = 180
                5, 8 -> rotation = 270
                6, 7 -> rotation = 90
                else -> {
                }
            }
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // createBitmap with the rotation matrix returns a new bitmap; for 90 or 270
                // degrees its width and height are swapped compared with the decoded one.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        // Linear scan that returns the first annotation whose a() equals fqName, or null when none
        // matches or the collection is empty.
        @JvmStatic
        fun k(annotations: g_2, fqName: FqName): b_2? {
            for (annotation in annotations) {
                if (annotation.a() == fqName) {
                    return annotation
                }
            }
            return null
        }

        // Reads collected plans in the current API language, ordered by id, blocking the calling
        // thread. The condition need_delete != 1 is NULL for a NULL need_delete, so SQL drops such
        // rows as well.
        @JvmStatic
        fun l(dao: PlanDaoImpl): ArrayList<PlanEntity> {
            val lang = AppUtils.getApiLang()
            // The pooled query is acquired with room for one argument; bindString fills that
            // single "?" at index 1.
            val query = RoomSQLiteQuery.acquire("select * from plan_table where collected = 1 and lan=? and need_delete!=1 order by id", 1)
            query.bindString(1, lang)
            val database: androidx.room.RoomDatabase = dao.database as PlanDatabase_Impl
            // Room's guard runs before the blocking query is issued, so a call from the wrong
            // context throws before any cursor is opened.
            database.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(database, query, false, null)
            try {
                // Each index lookup throws when the column is absent, so a schema without any of
                // these twelve columns fails before a row is read.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val imageNameIndex = getColumnIndexOrThrow(cursor, "image_name")
                val planDaysIndex = getColumnIndexOrThrow(cursor, "plan_days")
                val completedDaysIndex = getColumnIndexOrThrow(cursor, "completed_days")
                val startDateIndex = getColumnIndexOrThrow(cursor, "start_date")
                val finishDateIndex = getColumnIndexOrThrow(cursor, "finish_date")
                val collectedIndex = getColumnIndexOrThrow(cursor, "collected")
                val lanIndex = getColumnIndexOrThrow(cursor, "lan")
                val statusIndex = getColumnIndexOrThrow(cursor, "status")
                val needDeleteIndex = getColumnIndexOrThrow(cursor, "need_delete")
                val syncIndex = getColumnIndexOrThrow(cursor, "sync")
                // The list is sized from the row count up front, and an empty result returns an
                // empty list, never null.
                val list = ArrayList<PlanEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val entity = PlanEntity()
                    // The text columns go through isNull so that NULL stays null; numeric columns
                    // are read directly with no such check.
                    entity.setId(if (cursor.isNull(idIndex)) null else cursor.getString(idIndex))
                    entity.setTitle(if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex))
                    entity.setImageName(if (cursor.isNull(imageNameIndex)) null else cursor.getString(imageNameIndex))
                    entity.setPlanDays(cursor.getInt(planDaysIndex))
                    entity.setCompletedDays(cursor.getInt(completedDaysIndex))
                    entity.setStartDate(cursor.getLong(startDateIndex))
                    entity.setFinishDate(cursor.getLong(finishDateIndex))
                    entity.setCollected(cursor.getInt(collectedIndex))
                    entity.setLan(if (cursor.isNull(lanIndex)) null else cursor.getString(lanIndex))
                    entity.setStatus(cursor.getInt(statusIndex))
                    // Stored integers become booleans by "not zero", so any non-zero value, 2
                    // included, reads as true.
                    entity.setNeedDelete(cursor.getInt(needDeleteIndex) != 0)
                    entity.setSync(cursor.getInt(syncIndex) != 0)
                    list.add(entity)
                }
                return list
            } finally {
                // The cursor is closed and the query returned to Room's pool in finally, so both
                // happen even when mapping a row throws; the query must not be used after release.
                cursor.close()
                query.release()
            }
        }

        // Reads plans with status 2 in the current language, excluding need_delete = 1 as l does.
        // The SQL has no ORDER BY, so row order is whatever SQLite returns.
        @JvmStatic
        fun m(dao: PlanDaoImpl): ArrayList<PlanEntity> {
            val lang = AppUtils.getApiLang()
            val query = RoomSQLiteQuery.acquire("select * from plan_table where status = 2 and lan = ? and need_delete!=1", 1)
            query.bindString(1, lang)
            val database: androidx.room.RoomDatabase = dao.database as PlanDatabase_Impl
            database.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(database, query, false, null)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val imageNameIndex = getColumnIndexOrThrow(cursor, "image_name")
                val planDaysIndex = getColumnIndexOrThrow(cursor, "plan_days")
                val completedDaysIndex = getColumnIndexOrThrow(cursor, "completed_days")
                val startDateIndex = getColumnIndexOrThrow(cursor, "start_date")
                val finishDateIndex = getColumnIndexOrThrow(cursor, "finish_date")
                val collectedIndex = getColumnIndexOrThrow(cursor, "collected")
                val lanIndex = getColumnIndexOrThrow(cursor, "lan")
                val statusIndex = getColumnIndexOrThrow(cursor, "status")
                val needDeleteIndex = getColumnIndexOrThrow(cursor, "need_delete")
                val syncIndex = getColumnIndexOrThrow(cursor, "sync")
                val list = ArrayList<PlanEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val entity = PlanEntity()
                    entity.setId(if (cursor.isNull(idIndex)) null else cursor.getString(idIndex))
                    entity.setTitle(if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex))
                    entity.setImageName(if (cursor.isNull(imageNameIndex)) null else cursor.getString(imageNameIndex))
                    entity.setPlanDays(cursor.getInt(planDaysIndex))
                    entity.setCompletedDays(cursor.getInt(completedDaysIndex))
                    entity.setStartDate(cursor.getLong(startDateIndex))
                    entity.setFinishDate(cursor.getLong(finishDateIndex))
                    entity.setCollected(cursor.getInt(collectedIndex))
                    entity.setLan(if (cursor.isNull(lanIndex)) null else cursor.getString(lanIndex))
                    entity.setStatus(cursor.getInt(statusIndex))
                    entity.setNeedDelete(cursor.getInt(needDeleteIndex) != 0)
                    entity.setSync(cursor.getInt(syncIndex) != 0)
                    list.add(entity)
                }
                return list
            } finally {
                cursor.close()
                query.release()
            }
        }

        // Reads plans with status 1 in the current language, newest start_date first; unlike l and
        // m it applies no need_delete filter.
        @JvmStatic
        fun n(dao: PlanDaoImpl): ArrayList<PlanEntity> {
            val lang = AppUtils.getApiLang()
            val query = RoomSQLiteQuery.acquire("select * from plan_table where status = 1 and lan=? order by start_date desc", 1)
            query.bindString(1, lang)
            val database: androidx.room.RoomDatabase = dao.database as PlanDatabase_Impl
            database.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(database, query, false, null)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val imageNameIndex = getColumnIndexOrThrow(cursor, "image_name")
                val planDaysIndex = getColumnIndexOrThrow(cursor, "plan_days")
                val completedDaysIndex = getColumnIndexOrThrow(cursor, "completed_days")
                val startDateIndex = getColumnIndexOrThrow(cursor, "start_date")
                val finishDateIndex = getColumnIndexOrThrow(cursor, "finish_date")
                val collectedIndex = getColumnIndexOrThrow(cursor, "collected")
                val lanIndex = getColumnIndexOrThrow(cursor, "lan")
                val statusIndex = getColumnIndexOrThrow(cursor, "status")
                val needDeleteIndex = getColumnIndexOrThrow(cursor, "need_delete")
                val syncIndex = getColumnIndexOrThrow(cursor, "sync")
                val list = ArrayList<PlanEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val entity = PlanEntity()
                    entity.setId(if (cursor.isNull(idIndex)) null else cursor.getString(idIndex))
                    entity.setTitle(if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex))
                    entity.setImageName(if (cursor.isNull(imageNameIndex)) null else cursor.getString(imageNameIndex))
                    entity.setPlanDays(cursor.getInt(planDaysIndex))
                    entity.setCompletedDays(cursor.getInt(completedDaysIndex))
                    entity.setStartDate(cursor.getLong(startDateIndex))
                    entity.setFinishDate(cursor.getLong(finishDateIndex))
                    entity.setCollected(cursor.getInt(collectedIndex))
                    entity.setLan(if (cursor.isNull(lanIndex)) null else cursor.getString(lanIndex))
                    entity.setStatus(cursor.getInt(statusIndex))
                    entity.setNeedDelete(cursor.getInt(needDeleteIndex) != 0)
                    entity.setSync(cursor.getInt(syncIndex) != 0)
                    list.add(entity)
                }
                return list
            } finally {
                cursor.close()
                query.release()
            }
        }

        // LiveData form of n's query: nothing runs now, and Room re-runs the callable whenever
        // plan_table is invalidated while the LiveData is observed.
        @JvmStatic
        fun o(dao: PlanDaoImpl): LiveData<*> {
            val lang = AppUtils.getApiLang()
            val query = RoomSQLiteQuery.acquire("select * from plan_table where status = 1 and lan=? order by start_date desc", 1)
            query.bindString(1, lang)
            val database: androidx.room.RoomDatabase = dao.database as PlanDatabase_Impl
            // Only plan_table is watched, so changes to any other table do not refresh this
            // LiveData.
            val tables = arrayOf("plan_table")
            // The bound query is handed to d_2 together with the dao and is not released here.
            val callable = com.google.firebase.messaging.d_2(5, dao, query)
            return database.invalidationTracker.createLiveData(tables, callable)
        }

        // The forms some screens call with the plan database itself: its plan DAO's rows.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun o(db: org.elvanor.arch.dao.PlanDatabase) = o(db.planContentDao) as LiveData<List<PlanEntity>>

        // Same rows as l, reached from the database through its planContentDao.
        @JvmStatic
        fun l(db: org.elvanor.arch.dao.PlanDatabase) = l(db.planContentDao)

        // Same rows as m, reached from the database through its planContentDao.
        @JvmStatic
        fun m(db: org.elvanor.arch.dao.PlanDatabase) = m(db.planContentDao)

        /** The started plans of the database that holds this content DAO. */
        @JvmStatic
        fun n(dao: app.dao.PlanDao) = n((dao.database as org.elvanor.arch.dao.PlanDatabase).planContentDao)

        // p, q and u search a book row's itemView, so their results belong to that holder's row
        // only.
        @JvmStatic
        fun p(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<BookStateView>(org.elvanor.book.R.id.book_state)

        @JvmStatic
        fun q(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<ConstraintLayout>(org.elvanor.book.R.id.cl_book_cover)

        /** Picks the packed reader variant for the given bits per value. */
        @JvmStatic
        fun r(input: PackedDataSource, bitsPerValue: Int): r0_2 {
            return when (bitsPerValue) {
                1 -> j_2(input, 2)
                2 -> j_2(input, 6)
                4 -> j_2(input, 10)
                8 -> j_2(input, 13)
                12 -> j_2(input, 0)
                16 -> j_2(input, 1)
                20 -> j_2(input, 3)
                24 -> j_2(input, 4)
                28 -> j_2(input, 5)
                32 -> j_2(input, 7)
                40 -> j_2(input, 8)
                48 -> j_2(input, 9)
                56 -> j_2(input, 11)
                64 -> j_2(input, 12)
                else -> throw IllegalArgumentException(
                    "unsupported bitsPerValue: " + bitsPerValue
                )
            }
        }

        // Unlike t to y, this takes any View, so it finds the album image in whatever tree it is
        // given.
        @JvmStatic
        fun s(view: View) = view.findViewById<carbon.widget.ImageView>(org.elvanor.audio.R.id.iv_audio_album)

        @JvmStatic
        fun t(controller: AudioMusicController) = controller.findViewById<ImageView>(org.elvanor.audio.R.id.iv_audio_queue)

        @JvmStatic
        fun u(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<FitHeightImageView>(org.elvanor.book.R.id.iv_book_cover)

        @JvmStatic
        fun v(controller: AudioMusicController) = controller.findViewById<ImageView>(org.elvanor.audio.R.id.iv_play_next)

        @JvmStatic
        fun w(controller: AudioMusicController) = controller.findViewById<ImageView>(org.elvanor.audio.R.id.iv_play_pause)

        @JvmStatic
        fun x(controller: AudioMusicController) = controller.findViewById<ImageView>(org.elvanor.audio.R.id.iv_play_previous)

        // Returns the song info block from the controller's own view tree, or null when its layout
        // lacks that id.
        @JvmStatic
        fun y(controller: AudioMusicController) = controller.findViewById<RelativeLayout>(org.elvanor.audio.R.id.layout_song_info)

        // Looks up the article entry in the activity's layout using the more module's resource id.
        @JvmStatic
        fun z(activity: Activity) = activity.findViewById<LinearLayout>(org.elvanor.more.R.id.ll_article)
    }
}
