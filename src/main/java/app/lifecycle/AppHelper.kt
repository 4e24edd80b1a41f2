/*
 * Provides a ServiceLocator base whose two lookups unwrap providers, plus a companion of static
 * helpers shared across the app's book, audio, video and home screens. Most helpers find views by
 * resource id: nullable extension functions do the lookup, and "...Of" wrappers call them and
 * apply !! so a missing view throws. Other helper groups cover up-navigation intents built from
 * manifest activity data, and image header probing that marks a stream once and resets it after
 * each parser. Directional focus geometry lets isBestCandidate rely on isOverlappingInDirection
 * and getDistanceGap, and a recursive Kotlin-to-JVM type mapper relies on computeInternalName. The
 * remaining helpers build file paths under filesDir/books and URLs, format durations and sizes,
 * and pick a Lucene analyzer by language code.
 */
package app.lifecycle

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager3.widget.ViewPager3

import androidx.core.content.ContextCompat

import boxing.TypeBoxing

import carbon.custom.AutoEllipsizeView
import carbon.custom.LoadingLayout

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.example.newbiechen.ireader.widget.page.PageView
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import common.ByteArrayPool
import common.ServiceLocator


import errors.ErrorTypes

import functions.GenericTypeWriter

import functiontypes.FunctionTypeSupport

import imaging.ImageParser

import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.n_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.m_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.x_2
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.b1_2
import kotlin.reflect.jvm.internal.impl.types.h0_2
import kotlin.reflect.jvm.internal.impl.types.m0_2
import kotlin.reflect.jvm.internal.impl.types.r0_2
import kotlin.reflect.jvm.internal.impl.types.v_2
import kotlin.reflect.jvm.internal.impl.types.w_2

import kotlin.reflect.jvm.internal.impl.name.SpecialNames

import org.apache.lucene.analysis.Analyzer
import org.apache.lucene.analysis.ar.ArabicAnalyzer
import org.apache.lucene.analysis.cjk.CJKAnalyzer
import org.apache.lucene.analysis.de.GermanAnalyzer
import org.apache.lucene.analysis.el.GreekAnalyzer
import org.apache.lucene.analysis.en.EnglishAnalyzer
import org.apache.lucene.analysis.es.SpanishAnalyzer
import org.apache.lucene.analysis.fr.FrenchAnalyzer
import org.apache.lucene.analysis.hi.HindiAnalyzer
import org.apache.lucene.analysis.id.IndonesianAnalyzer
import org.apache.lucene.analysis.it.ItalianAnalyzer
import org.apache.lucene.analysis.nl.DutchAnalyzer
import org.apache.lucene.analysis.pt.PortugueseAnalyzer
import org.apache.lucene.analysis.ro.RomanianAnalyzer
import org.apache.lucene.analysis.ru.RussianAnalyzer
import org.apache.lucene.analysis.standard.StandardAnalyzer
import org.apache.lucene.analysis.sv.SwedishAnalyzer
import org.apache.lucene.analysis.th.ThaiAnalyzer
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioRecentActivity
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.book.R
import org.elvanor.book.view.BottomMenuView
import org.elvanor.book.view.TopMenuView
import org.elvanor.book.view.UnderlineTextView
import org.elvanor.arch.util.AppUtils
import com.blankj.utilcode.util.d0_2

/**
 * Implements the ServiceLocator lookups by fetching a provider for the requested class and calling
 * its get(); the companion object holds the static helpers, which need no instance.
 */
abstract class AppHelper : ServiceLocator {

    /**
     * A missing provider gives null; otherwise whatever the provider's get() returns is passed
     * back unchanged, so a null from get() also comes out as null.
     */
    override fun getService(type: Class<*>): Any? {
        val provider = getProvider(type) ?: return null
        return provider.get()
    }

    /**
     * The set provider is used without a null check, and its get() result is cast to Set<*>, so a
     * value that is not a Set raises ClassCastException here.
     */
    override fun getServiceSet(type: Class<*>): Set<*> {
        return getSetProvider(type).get() as Set<*>
    }

    companion object {
        // The look-ups below in the call form their callers use (AppHelper.findX(target)).
        @JvmStatic @JvmName("findPageViewOf") fun findPageView(activity: org.elvanor.book.BookReadActivity): PageView =
            activity.findPageView()
        /**
         * The cast to Activity makes the call resolve to the nullable Activity.findPageView
         * extension rather than back to this one, and !! turns a missing page_view into a
         * NullPointerException.
         */
        fun org.elvanor.book.BookReadActivity.findPageView(): PageView = (this as Activity).findPageView()!!
        /**
         * Like the other "...Of" wrappers, this calls the nullable extension and applies !!, so
         * callers get a non-null view or an exception. No null result is ever returned.
         */
        @JvmStatic @JvmName("findBottomMenuOf") fun findBottomMenu(activity: org.elvanor.book.BookReadActivity): BottomMenuView =
            activity.findBottomMenu()!!
        /**
         * Throws NullPointerException when the activity's layout has no sliding_tab_layout view.
         */
        @JvmStatic @JvmName("findSlidingTabLayoutOf") fun findSlidingTabLayout(activity: AudioRecentActivity): SlidingTabLayout =
            activity.findSlidingTabLayout()!!
        /**
         * Java callers see this as findViewPagerOf. A missing view_pager throws rather than
         * returning null.
         */
        @JvmStatic @JvmName("findViewPagerOf") fun findViewPager(activity: AudioBaseMainActivity): ViewPager3 =
            activity.findViewPager()!!
        /**
         * Gives the same result as findViewPagerOf, including the exception when no view_pager
         * exists, under a get-style name.
         */
        @JvmStatic fun getViewPager(activity: AudioBaseMainActivity): ViewPager3 = activity.findViewPager()!!
        /**
         * Unlike its neighbours this wrapper keeps the nullable result, so a missing
         * audio_music_controller comes back as null.
         */
        @JvmStatic @JvmName("findMusicControllerOf") fun findMusicController(activity: AudioBaseMainActivity): AudioMusicController? =
            activity.findMusicController()
        /**
         * This wrapper and the three below all look inside the dialog's own views, and each throws
         * if its button id is absent.
         */
        @JvmStatic @JvmName("findDownloadButtonOf") fun findDownloadButton(dialog: AudioDetailMoreDialog): TextView =
            dialog.findDownloadButton()!!
        @JvmStatic @JvmName("findDeleteButtonOf") fun findDeleteButton(dialog: AudioDetailMoreDialog): TextView =
            dialog.findDeleteButton()!!
        @JvmStatic @JvmName("findPlayMvButtonOf") fun findPlayMvButton(dialog: AudioDetailMoreDialog): TextView =
            dialog.findPlayMvButton()!!
        @JvmStatic @JvmName("findShareButtonOf") fun findShareButton(dialog: AudioDetailMoreDialog): TextView =
            dialog.findShareButton()!!


        /**
         * Searches only the holder's itemView, so a holder whose layout lacks iv_download_status
         * gets null.
         */
        @JvmStatic
        fun RecyclerView.ViewHolder.findDownloadStatusIcon(): ImageView? {
            return this.itemView.findViewById(org.elvanor.audio.R.id.iv_download_status)
        }


        @JvmField
        var enabled = true

        /**
         * Uses R from org.elvanor.book; returns null when the current content view has no
         * iv_bookmark.
         */
        @JvmStatic
        fun Activity.findBookmarkIcon(): ImageView? {
            return findViewById<ImageView>(R.id.iv_bookmark)
        }

        /**
         * The first call creates the shared instance and stores it in SongDownloadHelper.instance;
         * later calls return that stored object.
         */
        @JvmStatic
        fun getSongDownloadHelper(): SongDownloadHelper {
            if (SongDownloadHelper.instance == null) {
                SongDownloadHelper.instance = SongDownloadHelper()
            }
            return SongDownloadHelper.instance!!
        }

        // Activity 扩展
        @JvmStatic
        fun Activity.findLoadingLayout(): LoadingLayout? {
            // Resolves loading_layout through the book module's R, while the fragment and video
            // variants below use the home and video modules' ids.
            return findViewById<LoadingLayout>(R.id.loading_layout)
        }

        // Fragment扩展
        @JvmStatic
        fun Fragment.findFragmentLoadingLayout(): LoadingLayout? {
            // Fragment.view is null before the fragment creates its view and after it is
            // destroyed, and then this returns null without searching.
            return this.view?.findViewById(org.elvanor.home.R.id.loading_layout)
        }

        // Video loading_layout 扩展
        @JvmStatic
        fun Activity.findVideoLoadingLayout(): LoadingLayout? {
            // Same lookup as findLoadingLayout, but with the loading_layout id from the video
            // module's R.
            return findViewById<LoadingLayout>(org.elvanor.video.R.id.loading_layout)
        }

        /**
         * Probes the parsers in list order, handing each the same stream position, and returns the
         * first orientation that is not -1. For parsers [A gives -1, B gives 6], A reads and the
         * stream is reset, then B reads and returns 6, and the finally block resets again before
         * the value leaves.
         */
        @JvmStatic
        @JvmOverloads
        fun getImageOrientation(
            byteArrayPool: ByteArrayPool,
            `is`: InputStream?,
            parsers: ArrayList<ImageParser?>
        ): Int {
            // A null stream is treated as "no orientation found" and gets the same -1 as a stream
            // that no parser understands.
            if (`is` == null) {
                return -1
            }
            var `is` = `is`
            // Mark and reset need a stream that supports marking, so other streams are wrapped in
            // a buffer taken from byteArrayPool. The wrapper is local, so the caller's stream is
            // not the one that gets marked.
            if (!`is`.markSupported()) {
                `is` =
                    RecyclableBufferedInputStream(`is`, byteArrayPool)
            }
            // One mark with a limit of 5 * 1024 * 1024 bytes serves every parser, so each parser
            // starts reading from this same position.
            `is`.mark(5 * 1024 * 1024)
            var i = 0
            val size = parsers.size
            while (i < size) {
                val parser = parsers[i]
                // A null entry in parsers fails at !! with NullPointerException. Any exception
                // from a parser still goes through the reset and then leaves the method.
                try {
                    val orientation = parser!!.getOrientation(`is`, byteArrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    `is`.reset()
                }
                i++
            }
            // Reached when the list is empty or every parser returned -1.
            return -1
        }


        // PageView 扩展
        @JvmStatic
        fun Activity.findPageView(): PageView? {
            // Nullable; the non-null PageView wrappers above apply !! to this result.
            return findViewById(R.id.page_view)
        }


        /**
         * Return an [Intent] for navigating up in the Activity hierarchy of the given
         * [Activity].
         *
         * @param sourceActivity the Activity from which navigation should occur
         */
        @JvmStatic
        fun getParentActivityIntent(sourceActivity: AppCompatActivity): Intent? {
            // The activity's own parent intent takes precedence; manifest data is consulted only
            // when it returns null.
            val parentActivity = sourceActivity.parentActivityIntent
            // When the activity supplies its own parent intent, it is used as is and the manifest
            // is never read.
            if (parentActivity != null) {
                return parentActivity
            }
            val parentActivityName: String?
            try {
                // Reads the source activity's own manifest entry. Failing to find that entry is a
                // programming error, so it is rethrown as IllegalArgumentException.
                parentActivityName = getParentActivityName(sourceActivity, sourceActivity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }
            // With no parent declared either way, up navigation has no target and null is
            // returned.
            if (parentActivityName == null) {
                return null
            }
            try {
                // Looks up the parent's own parent to choose the intent form: a parent with none
                // gets a main-launcher intent, otherwise a plain intent naming the parent
                // component.
                if (getParentActivityName(
                        sourceActivity,
                        ComponentName(sourceActivity, parentActivityName)
                    ) == null
                ) {
                    // Activities with a null parent activity name in metadata are assumed
                    // to be the launcher activity and should get an Intent created by
                    // makeMainActivity.
                    return Intent.makeMainActivity(ComponentName(sourceActivity, parentActivityName))
                } else {
                    // The parent ComponentName is built against sourceActivity, so the parent
                    // class must be in the same package as the running app.
                    return Intent().setComponent(
                        ComponentName(
                            sourceActivity,
                            parentActivityName
                        )
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A parent name that resolves to no activity is logged and gives null instead of
                // throwing, unlike the earlier lookup on the source activity.
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentActivityName' in manifest")
                return null
            }
        }

        /**
         * Obtain an [Intent] for navigating up from the Activity identified by the given
         * component name.
         *
         * @param componentName the name of the Activity from which navigation should occur
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(
            sourceActivity: AppCompatActivity,
            componentName: ComponentName
        ): Intent? {
            // Unlike getParentActivityIntent, this never asks the activity for its own parent
            // intent, and a NameNotFoundException from either lookup propagates to the caller.
            val parentActivity = getParentActivityName(sourceActivity, componentName) ?: return null
            // The parent component uses componentName's package rather than the running
            // activity's, then follows the same rule: a parent without its own parent gets
            // makeMainActivity, and any other parent gets an explicit component intent.
            val intent = if (getParentActivityName(
                    sourceActivity,
                    ComponentName(componentName.packageName, parentActivity)
                ) == null
            ) // Activities with a null parent activity name in metadata are assumed to be the launcher
            // activity and should get an Intent created by makeMainActivity.
                Intent.makeMainActivity(
                    ComponentName(
                        componentName.packageName,
                        parentActivity
                    )
                ) else Intent()
                .setComponent(ComponentName(componentName.packageName, parentActivity))
            return intent
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(activity: Activity, component: ComponentName): String? {
            // The flags passed to getActivityInfo depend on the SDK level: one value from 29 up,
            // another from 24 to 28, and a third below 24.
            val pm = activity.packageManager
            val flags =
                if (Build.VERSION.SDK_INT >= 29) 269222528
                else if (Build.VERSION.SDK_INT >= 24) 787072
                else 640
            // Throws PackageManager.NameNotFoundException when the component is not found, and
            // callers decide whether to rethrow, log or pass it on.
            val info = pm.getActivityInfo(component, flags)
            // The parentActivityName attribute wins over metadata when both are set.
            if (info.parentActivityName != null) {
                return info.parentActivityName
            }
            // An activity without any meta-data has no declared parent, so the result is null.
            if (info.metaData == null) {
                return null
            }
            // A missing PARENT_ACTIVITY entry also gives null.
            var parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
            // Relative names get the calling activity's package prepended. For example,
            // ".ReaderActivity" read while activity.packageName is "org.elvanor.book" becomes
            // "org.elvanor.book.ReaderActivity".
            if (parentActivity[0] == '.') {
                parentActivity = activity.packageName + parentActivity
            }
            return parentActivity
        }


        // SmartRefreshLayout 扩展
        @JvmStatic
        fun Activity.findRefreshLayout(): SmartRefreshLayout? {
            // Uses the video module's refresh_layout id; null when the current layout lacks it.
            return findViewById<SmartRefreshLayout>(org.elvanor.video.R.id.refresh_layout)
        }

        /**
         * 获取 Activity 的 RootView
         * @param activity
         * @return 获取失败时返回 null
         */
        @JvmStatic
        fun getRootView2(activity: Activity?): View? {
            // Returns null at once while CrashShieldHandler reports this class as crashing.
            if (CrashShieldHandler.isObjectCrashing(AppHelper::class.java)) {
                return null
            }
            // A null activity is accepted and gives null instead of throwing.
            if (activity == null) {
                return null
            }
            return try {
                // An activity without a window gives null. Otherwise the decor view's root view is
                // returned.
                val window = activity.window ?: return null
                window.decorView.rootView
            } catch (e: Exception) {
                // Ordinary exceptions are swallowed into null, while other Throwables are first
                // passed to CrashShieldHandler.handleThrowable for this class and then also give
                // null.
                null
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, AppHelper::class.java)
                null
            }
        }


        // --- Activity 扩展 ---

        @JvmStatic
        fun Activity.findRecyclerView(): RecyclerView? {
            // Looks up rv_list through the video module's R.
            return findViewById<RecyclerView>(org.elvanor.video.R.id.rv_list)
        }

        // --- Fragment 扩展 ---
        @JvmStatic
        fun Fragment.findFragmentRecyclerView(): RecyclerView? {
            // Null while the fragment has no view; uses the home module's rv_list id.
            return this.view?.findViewById(org.elvanor.home.R.id.rv_list)
        }

        @JvmStatic
        fun AudioRecentActivity.findSlidingTabLayout(): SlidingTabLayout? {
            // Nullable lookup behind findSlidingTabLayoutOf.
            return this.findViewById(org.elvanor.audio.R.id.sliding_tab_layout)
        }

        @JvmStatic
        fun Activity.findTopMenu(): TopMenuView? {
            // Finds top_menu through the book module's R; null when the layout lacks it.
            return findViewById<TopMenuView>(R.id.top_menu)
        }

        @JvmStatic
        fun AudioDetailMoreDialog.findDeleteButton(): TextView? {
            // This lookup and the three button lookups that follow search the dialog's content for
            // one of the tv_audio_detail_* ids. Each returns null when its id is absent.
            return this.findViewById(org.elvanor.audio.R.id.tv_audio_detail_delete)
        }

        @JvmStatic
        fun AudioDetailMoreDialog.findDownloadButton(): TextView? {
            return this.findViewById(org.elvanor.audio.R.id.tv_audio_detail_download)
        }



        @JvmStatic
        fun AudioDetailMoreDialog.findPlayMvButton(): TextView? {
            return this.findViewById(org.elvanor.audio.R.id.tv_audio_detail_play_mv)
        }

        @JvmStatic
        fun AudioDetailMoreDialog.findShareButton(): TextView? {
            return this.findViewById(org.elvanor.audio.R.id.tv_audio_detail_share)
        }




        /**
         * Searches the holder's itemView for tv_content through the book module's R.
         */
        @JvmStatic
        fun ScreenViewHolder.findContentView(): UnderlineTextView? {
            return itemView.findViewById(org.elvanor.book.R.id.tv_content)
        }


        /**
         * The tv_title id comes from org.elvanor.plan.R, not from the book module's R used by
         * findContentView.
         */
        @JvmStatic
        fun ScreenViewHolder.findTitleView(): AutoEllipsizeView? {
            return itemView.findViewById(org.elvanor.plan.R.id.tv_title)
        }


        /**
         * Returns the type of the image data being wrapped by the given [InputStream].
         *
         * @param byteArrayPool ByteArrayPool to obtain a buffer used to read from the given
         * [InputStream]
         * @param is The [InputStream] to read from.
         * @param parsers The parsers to use to read the header.
         * @return The type from the first parser in the list that returns a type other than
         * [ImageType.UNKNOWN], or [ImageType.UNKNOWN] if all parsers return [ImageType.UNKNOWN].
         */
        @JvmStatic
        @JvmOverloads
        fun getImageType(
            byteArrayPool: ByteArrayPool,
            `is`: InputStream?,
            parsers: ArrayList<ImageParser?>
        ): ImageType? {
            // A null stream maps to ImageType.UNKNOWN. That is the same answer as an unrecognised
            // header, while getImageOrientation answers -1 in these cases.
            if (`is` == null) {
                return ImageType.UNKNOWN
            }
            var `is` = `is`
            // Wrapping gives the later mark/reset a stream that supports it; the wrapper's buffer
            // comes from byteArrayPool.
            if (!`is`.markSupported()) {
                `is` =
                    RecyclableBufferedInputStream(`is`, byteArrayPool)
            }
            // Mark the current position that we're at in the stream so that we can reset to it.
            `is`.mark(5 * 1024 * 1024)
            var i = 0
            val size = parsers.size
            while (i < size) {
                val parser = parsers[i]
                try {
                    val type = parser!!.getType(`is`)
                    // The comparison is by identity with the UNKNOWN constant. The first other
                    // value returns, after the finally block has reset the stream.
                    if (type !== ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    // Reset after every parser so that the next one reads from the marked position.
                    `is`.reset()
                }
                i++
            }
            return ImageType.UNKNOWN
        }


        @JvmStatic
        fun AudioBaseMainActivity.findViewPager(): ViewPager3? {
            // Nullable lookup of view_pager; both ViewPager3 wrappers above apply !! to it.
            return this.findViewById(org.elvanor.audio.R.id.view_pager)
        }


        @JvmStatic
        fun String.hasDownloadedBook(): Boolean {
            val bookId = this
            // The archive path is filesDir/books/<id>.zip. For "b12" that is
            // filesDir/books/b12.zip, the same file that getBookZipFile returns.
            val zipPath = Utils.getApp().filesDir.absolutePath + "/books/${bookId}.zip"
            return File(zipPath).exists()
        }

        /**
         * Returns whether the second rectangle lies in the given direction from the first
         * rectangle.
         */
        @JvmStatic
        fun isStrictlyInDirection(
            direction: kotlin.Int,
            @NonNull rect1: Rect,
            @NonNull rect2: Rect
        ): Boolean {
            // Each case needs rect1 to be fully or partly past rect2's far edge and rect1's near
            // edge beyond rect2's. With FOCUS_LEFT, rect1 = (100,0,200,50) and rect2 =
            // (0,0,90,50): right 200 > 90 holds and left 100 > 0 holds, so the result is true.
            when (direction) {
                View.FOCUS_LEFT -> return (rect1.right > rect2.right || rect1.left >= rect2.right) && rect1.left > rect2.left
                View.FOCUS_RIGHT -> return (rect1.left < rect2.left || rect1.right <= rect2.left) && rect1.right < rect2.right
                View.FOCUS_UP -> return (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom) && rect1.top > rect2.top
                View.FOCUS_DOWN -> return (rect1.top < rect2.top || rect1.bottom <= rect2.top) && rect1.bottom < rect2.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        fun isEmulator(): Boolean {
            // Any one check is enough. Because && binds tighter than ||, the BRAND and DEVICE
            // tests only count when both start with "generic".
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT)
        }


        /**
         * @param direction the direction which the gap should be measured
         * @param rect1 the first rect
         * @param rect2 the second rect
         * @return the gap between the source and dest rects along the given direction
         * axis, Or 0 if the rects overlap
         */
        @JvmStatic
        fun getDistanceGap(
            direction: kotlin.Int,
            @NonNull rect1: Rect,
            @NonNull rect2: Rect
        ): kotlin.Int {
            // Each case measures from rect1's leading edge to rect2's facing edge and clamps at 0.
            // For FOCUS_LEFT with rect1.left = 100 and rect2.right = 90 the gap is 10; with
            // rect2.right = 120 the difference is -20, which becomes 0.
            return when (direction) {
                View.FOCUS_LEFT -> kotlin.math.max(0, rect1.left - rect2.right)
                View.FOCUS_RIGHT -> kotlin.math.max(0, rect2.left - rect1.right)
                View.FOCUS_UP -> kotlin.math.max(0, rect1.top - rect2.bottom)
                View.FOCUS_DOWN -> kotlin.math.max(0, rect2.top - rect1.bottom)
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        /**
         * Mapping a Kotlin type to its JVM type; primitive, array, class, type parameter and
         * type alias types are each handled separately.
         */
        @JvmStatic
        fun mapType(kotlinType: v_2, mode: x_2, writeGenericType: GenericTypeWriter): Any {
            // Read once and used only for class types, where it is passed to computeInternalName.
            val typeMappingConfiguration = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.d
            // A suspend function type is not mapped itself. It is rebuilt with createFunctionType,
            // keeping the annotations, receiver and context receivers, and its value parameters
            // gain one extra type built by w_2.c from n_2.a.t() and the original return type.
            // mapType then runs again on that rebuilt type with the same mode and writer.
            if (FunctionTypeSupport.isSuspendFunctionType(kotlinType)) {
                FunctionTypeSupport.isSuspendFunctionType(kotlinType)
                val builtIns = kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.g(kotlinType)
                val annotations = kotlinType.annotations
                val receiverType = FunctionTypeSupport.getReceiverType(kotlinType)
                val contextReceiverTypes = FunctionTypeSupport.getContextReceiverTypes(kotlinType)
                val parameterTypes = FunctionTypeSupport.getValueParameterTypes(kotlinType).map { (it as r0_2).b() }
                val attributes = h0_2.d
                val continuationConstructor = n_2.a.t()
                FunctionTypeSupport.requireFunctionType(kotlinType)
                // The last type argument of the suspend type is its return type. last() takes the
                // final element, so a type with no arguments fails here.
                val returnType = (kotlinType.p0().last() as r0_2).b()
                return mapType(
                    FunctionTypeSupport.createFunctionType(
                        builtIns,
                        annotations,
                        receiverType,
                        contextReceiverTypes,
                        parameterTypes + w_2.c(
                            continuationConstructor,
                            listOf(kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.a(returnType)),
                            attributes,
                            false
                        ),
                        kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.g(kotlinType).o(),
                        false
                    ).D0_2(kotlinType.x0()),
                    mode,
                    writeGenericType
                )
            }
            // The first phase tries to derive jvmType straight from the type constructor, and only
            // when a_2.A accepts it. Any branch may leave jvmType null, in which case mapping
            // falls through to the descriptor-based steps after the jvmType check.
            val typeConstructor = kotlin.reflect.jvm.internal.impl.types.checker.n_2.a.i0(kotlinType)
            var jvmType: Any? = null
            if (kotlin.reflect.jvm.internal.impl.types.checker.a_2.A(typeConstructor)) {
                // Only m0_2 constructors are handled; anything else throws, with the constructor's
                // class named in the message.
                if (typeConstructor !is m0_2) {
                    throw IllegalArgumentException(
                        "ClassicTypeSystemContext couldn't handle: $typeConstructor, ${typeConstructor::class}"
                    )
                }
                val classifier = typeConstructor.c()
                val primitiveType = kotlin.reflect.jvm.internal.impl.builtins.i_2.t(
                    classifier as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                )
                if (primitiveType != null) {
                    // The when covers all eight PrimitiveType constants. The chosen value is boxed
                    // here according to isNullable, and it passes through boxIfNeeded again at the
                    // common exit with mode.a.
                    val jvmPrimitiveType: m_2 = when (primitiveType) {
                        PrimitiveType.BOOLEAN -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.a
                        PrimitiveType.CHAR -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.b
                        PrimitiveType.BYTE -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.c
                        PrimitiveType.SHORT -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.d
                        PrimitiveType.INT -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.e
                        PrimitiveType.FLOAT -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.f
                        PrimitiveType.LONG -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.g
                        PrimitiveType.DOUBLE -> kotlin.reflect.jvm.internal.impl.load.kotlin.n_2.h_2
                    }
                    val isNullable = kotlin.reflect.jvm.internal.impl.types.checker.a_2.J(kotlinType)
                            || kotlin.reflect.jvm.internal.impl.types.checker.a_2.w(
                        kotlinType,
                        kotlin.reflect.jvm.internal.impl.load.java.u.p
                    )
                    jvmType = TypeBoxing.boxIfNeeded(jvmPrimitiveType, isNullable)
                } else {
                    val arrayClassifier = typeConstructor.c()
                    val arrayElementType = kotlin.reflect.jvm.internal.impl.builtins.i_2.r(
                        arrayClassifier as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                    )
                    // A primitive element type gives "[" plus that primitive's descriptor, so an
                    // INT element produces "[I".
                    if (arrayElementType != null) {
                        jvmType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.a(
                            "[" + JvmPrimitiveType.get(arrayElementType).desc
                        )
                    } else {
                        val otherClassifier = typeConstructor.c()
                        // A class only yields a direct result when i_2.H accepts it and d_2.f
                        // finds a class id for its fully qualified name. Otherwise jvmType stays
                        // null.
                        if (otherClassifier != null && kotlin.reflect.jvm.internal.impl.builtins.i_2.H(otherClassifier)) {
                            val classDescriptor = typeConstructor.c() as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                            val fqName = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.h(classDescriptor)
                            val classId = kotlin.reflect.jvm.internal.impl.builtins.jvm.d_2.f(fqName)
                            if (classId != null) {
                                // Mutable collection classes are skipped unless the mode asks for them.
                                if (mode.g || kotlin.reflect.jvm.internal.impl.builtins.jvm.d_2.n.none {
                                        (it as kotlin.reflect.jvm.internal.impl.builtins.jvm.c_2).a == classId
                                    }
                                ) {
                                    val internalName = JvmClassName.byClassId(classId).internalName
                                    jvmType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.c(internalName)
                                }
                            }
                        }
                    }
                }
            }
            // Every direct result of the first phase exits here. It is boxed by mode.a,
            // writeGenericType receives the original Kotlin type, the boxed value and the mode,
            // and the boxed value is returned.
            if (jvmType != null) {
                val boxed = TypeBoxing.boxIfNeeded(jvmType, mode.a)
                writeGenericType.invoke(kotlinType, boxed, mode)
                return boxed
            }
            // A u constructor is never mapped itself. A non-null a is mapped recursively after
            // a_2.l, and a null a raises AssertionError listing the b types.
            val constructor = kotlinType.w0()
            if (constructor is kotlin.reflect.jvm.internal.impl.types.u) {
                val alternative = constructor.a
                if (alternative == null) {
                    val types = constructor.b
                    throw AssertionError(
                        "There should be no intersection type in existing descriptors, but found: "
                                + types.joinToString()
                    )
                }
                return mapType(
                    kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.l(alternative),
                    mode,
                    writeGenericType
                )
            }
            // A constructor without a classifier cannot be mapped and throws
            // UnsupportedOperationException.
            val descriptor = constructor.c()
                ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
            // Error descriptors map to "error/NonExistentClass" and return at once, without
            // calling writeGenericType.
            if (ErrorTypes.isError(descriptor)) {
                val errorType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.c("error/NonExistentClass")
                descriptor as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                return errorType
            }
            val isClass = descriptor is kotlin.reflect.jvm.internal.impl.descriptors.f_2
            val isForAnnotationParameter = mode.c
            // Arrays must carry exactly one type argument. Their result is "[" plus the element's
            // mapping, and writeGenericType is not called for the array itself.
            if (isClass && kotlin.reflect.jvm.internal.impl.builtins.i_2.y(kotlinType)) {
                if (kotlinType.p0().size != 1) {
                    throw UnsupportedOperationException("arrays must have one type argument")
                }
                val memberProjection = kotlinType.p0()[0] as r0_2
                val memberType = memberProjection.b()
                val arrayElementType: Any
                // An IN_VARIANCE element maps to "java/lang/Object". Every other variance maps the
                // element type recursively.
                if (memberProjection.a() == Variance.IN_VARIANCE) {
                    arrayElementType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.c("java/lang/Object")
                } else {
                    val variance = memberProjection.a()
                    // When mode.c is false the element mode is chosen by variance, and a null
                    // alternative falls back to the current mode. When mode.c is true the current
                    // mode is kept.
                    val memberMode: x_2 = if (!isForAnnotationParameter) {
                        when (variance) {
                            Variance.IN_VARIANCE -> mode.h ?: mode
                            Variance.INVARIANT -> mode.i ?: mode
                            else -> mode.f ?: mode
                        }
                    } else {
                        mode
                    }
                    arrayElementType = mapType(memberType, memberMode, writeGenericType)
                }
                // The element result is cast to n_2 before i_2.d is applied, so a recursive result
                // of another type throws ClassCastException.
                return kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.a(
                    "[" + kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.d(
                        arrayElementType as kotlin.reflect.jvm.internal.impl.load.kotlin.n_2
                    )
                )
            }
            if (isClass) {
                // When f_2.b holds and mode.b is false, the type from c_2.c is mapped instead. It
                // is mapped with a new x_2 built from the current mode's fields, with true in the
                // second position. When c_2.c gives null, mapping continues with the class itself.
                if (kotlin.reflect.jvm.internal.impl.resolve.f_2.b(descriptor) && !mode.b) {
                    val underlyingType = kotlin.reflect.jvm.internal.impl.types.c_2.c(kotlinType, HashSet<Any?>()) as v_2?
                    if (underlyingType != null) {
                        return mapType(
                            underlyingType,
                            x_2(mode.a, true, mode.c, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i, false, 512),
                            writeGenericType
                        )
                    }
                }
                // Only with mode.c set, a class matching l_2.P maps to "java/lang/Class", and the
                // writer is told before returning.
                if (isForAnnotationParameter) {
                    val annotationClass = descriptor as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                    if (kotlin.reflect.jvm.internal.impl.builtins.i_2.b(
                            annotationClass,
                            kotlin.reflect.jvm.internal.impl.builtins.l_2.P
                        )
                    ) {
                        val classType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.c("java/lang/Class")
                        writeGenericType.invoke(kotlinType, classType, mode)
                        return classType
                    }
                }
                var classDescriptor = descriptor as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                classDescriptor.a()
                // An enum entry is replaced by its container, so the internal name comes from the
                // enclosing class descriptor.
                if (classDescriptor.g() == ClassKind.ENUM_ENTRY) {
                    classDescriptor = classDescriptor.j_3() as kotlin.reflect.jvm.internal.impl.descriptors.f_2
                }
                // The internal name is computed from a() of the possibly replaced descriptor, and
                // the writer is called before the type is returned.
                val original = classDescriptor.a()
                val objectType = kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.c(
                    computeInternalName(original, typeMappingConfiguration)
                )
                writeGenericType.invoke(kotlinType, objectType, mode)
                return objectType
            }
            // w0_2 descriptors are mapped through their a_2.h bound. When x0() is true,
            // b1_2.h(bound, true) is mapped instead. The recursion uses utils.a_2.b in place of
            // the caller's writer.
            if (descriptor is w0_2) {
                val upperBound = kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.h(descriptor)
                return mapType(
                    if (kotlinType.x0()) b1_2.h(upperBound, true) else upperBound,
                    mode,
                    kotlin.reflect.jvm.internal.impl.utils.a_2.b
                )
            }
            // The only case left is a v0_2 descriptor with mode.j set. Anything else throws. That
            // descriptor is cast to o_2, and the type from W0() is mapped again.
            if (descriptor !is v0_2 || !mode.j) {
                throw UnsupportedOperationException("Unknown type $kotlinType")
            }
            val expandedType = (descriptor as o_2).W0()
            return mapType(expandedType, mode, writeGenericType)
        }

        /**
         * Whether [beforeRect] beats [afterRect] as the next focus candidate from [destRect]
         * in the given direction.
         */
        @JvmStatic
        fun isBestCandidate(
            direction: kotlin.Int,
            @NonNull destRect: Rect,
            @NonNull beforeRect: Rect,
            @NonNull afterRect: Rect
        ): Boolean {
            // Both candidates are tested against destRect on the perpendicular axis. The rest of
            // the method only runs when beforeRect overlaps and afterRect does not; every other
            // combination returns false at the end.
            val beforeIntersectPara = isOverlappingInDirection(direction, destRect, beforeRect)
            val afterIntersectPara = isOverlappingInDirection(direction, destRect, afterRect)
            if (!afterIntersectPara && beforeIntersectPara) {
                // Returns true at once when destRect's leading edge has not cleared afterRect's
                // facing edge in that direction.
                when (direction) {
                    View.FOCUS_LEFT -> if (destRect.left < afterRect.right) return true
                    View.FOCUS_UP -> if (destRect.top < afterRect.bottom) return true
                    View.FOCUS_RIGHT -> if (destRect.right > afterRect.left) return true
                    View.FOCUS_DOWN -> if (destRect.bottom > afterRect.top) return true
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
                // For horizontal moves an overlapping before candidate always wins once the edge
                // test has passed.
                if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    return true
                }
                // For vertical moves, the gap to beforeRect must be smaller than afterRect's
                // far-edge distance, with a floor of 1. Take FOCUS_DOWN with dest = (0,0,100,100),
                // before = (0,150,100,200) and after = (200,120,300,180). The edge test 100 > 120
                // fails, the gap is 150 - 100 = 50, the far distance is 180 - 100 = 80, and 50 <
                // 80 gives true.
                val beforeDistance = getDistanceGap(direction, destRect, beforeRect)
                val afterFarEdgeDistance = when (direction) {
                    View.FOCUS_LEFT -> destRect.left - afterRect.left
                    View.FOCUS_UP -> destRect.top - afterRect.top
                    View.FOCUS_RIGHT -> afterRect.right - destRect.right
                    View.FOCUS_DOWN -> afterRect.bottom - destRect.bottom
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
                // The floor of 1 means a zero gap still wins when the far-edge distance is zero or
                // negative.
                return beforeDistance < max(1, afterFarEdgeDistance)
            }
            return false
        }

        /**
         * Whether the two rectangles overlap on the axis perpendicular to the given direction.
         */
        @JvmStatic
        fun isOverlappingInDirection(direction: kotlin.Int, rect1: Rect, rect2: Rect): Boolean {
            return when (direction) {
                // Edges are compared inclusively, so touching rectangles count as overlapping.
                // rect1 spanning top 0 to bottom 50 and rect2 spanning 50 to 100 give 50 >= 0 and
                // 50 <= 50, which is true.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect2.bottom >= rect1.top && rect2.top <= rect1.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> rect2.right >= rect1.left && rect2.left <= rect1.right
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }




        @JvmStatic
        fun String.getBookDir(): File {
            val bookId = this
            // Gives filesDir/books/<id> with no trailing slash; the directory is not created or
            // checked.
            val bookDirPath = Utils.getApp().filesDir.absolutePath + "/books/${bookId}"
            return File(bookDirPath)
        }


        /**
         * Distance between the centers of the two rects on the axis perpendicular to the
         * given direction.
         */
        @JvmStatic
        fun centerDistance(direction: Int, beamRect: Rect, rect: Rect): Int {
            return when (direction) {
                // Centers use integer division. With FOCUS_LEFT, a beam from top 0 with height 100
                // has center 50, and a rect from top 80 with height 40 has center 100, so the
                // result is 50.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> abs(
                    beamRect.top + beamRect.height() / 2
                            - (rect.top + rect.height() / 2)
                )
                View.FOCUS_UP, View.FOCUS_DOWN -> abs(
                    beamRect.left + beamRect.width() / 2
                            - (rect.left + rect.width() / 2)
                )
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }


        @JvmStatic
        fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> Any?)?) {
            // When a transform is given, its result is cast to CharSequence?, so a transform
            // returning another type throws ClassCastException.
            if (transform != null) {
                append(transform.invoke(element) as CharSequence?)
            } else if (element == null || element is CharSequence) {
                // Null and CharSequence go through the CharSequence overload, Char gets its own
                // overload, and anything else is appended via toString().
                append(element as CharSequence?)
            } else if (element is Char) {
                append(element)
            } else {
                append(element.toString())
            }
        }


        @JvmStatic
        fun logSlf4jWarning(message: String) {
            // Writes to standard error with the "SLF4J: " prefix and nothing else.
            System.err.println("SLF4J: $message")
        }

        /**
         * Similar to [Throwable.printStackTrace].
         */
        @JvmStatic
        fun logException(message: String, error: Throwable) {
            // Prints the message and a fixed header line to System.err.
            // Throwable.printStackTrace() with no argument then writes the trace to standard error
            // as well.
            System.err.apply {
                println(message)
                println("Reported exception:")
                error.printStackTrace()
            }
        }


        /**
         * Returns the last path segment without its last four characters.
         */
        @JvmStatic
        fun String.getFileNameWithoutSuffix(): String {
            var fileName = this
            // Scans from the end for the last '/'; without one the whole string is kept as the
            // name.
            for (index in fileName.lastIndex downTo 0) {
                if (fileName[index] == '/') {
                    fileName = fileName.substring(index + 1)
                    break
                }
            }
            // Drops exactly four characters whatever the extension is, so "dir/b12.zip" gives
            // "b12". A last segment shorter than four characters makes substring throw.
            return fileName.substring(0, fileName.length - 4)
        }


        @JvmStatic
        fun String.getBookZipFile(): File {
            // Same path as the one hasDownloadedBook checks.
            return File(Utils.getApp().filesDir.absolutePath + "/books/" + this + ".zip")
        }


        @JvmStatic
        fun loadClassOrNull(fqName: String, loader: ClassLoader?): Class<*>? {
            return try {
                // Passing false means the class is loaded without running its static initializers.
                // Only ClassNotFoundException becomes null, and other loading errors propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }


        @JvmStatic
        fun String.getBooksRootDir(): File {
            // The receiver is not part of the path, so every string gives the same filesDir/books/
            // directory.
            return File(Utils.getApp().filesDir.absolutePath + "/books/")
        }


        /**
         * Builds the JVM internal name of a class, nested classes separated by '$'.
         */
        @JvmStatic
        fun computeInternalName(
            klass: kotlin.reflect.jvm.internal.impl.descriptors.f_2,
            typeMappingConfiguration: kotlin.reflect.jvm.internal.impl.load.kotlin.i_2
        ): String {
            // Works outward through containers: class containers add "$" segments, and a package
            // container ends the recursion.
            val container = klass.j_3()
            var name = klass.name
            // A missing or special name is replaced by SpecialNames.SAFE_IDENTIFIER, so the
            // result never embeds a special name.
            if (name == null || name.isSpecial) {
                name = SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME
            }
            val simpleName = name.asString()
            // For a package container the dotted package name becomes slash-separated. A class
            // Inner inside Outer in package a.b gives "a/b/Outer$Inner", and in the root package
            // only the simple name is used.
            if (container is e0_2) {
                val fqName = (container as kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2).g
                return if (!fqName.isRoot()) fqName.asString().replace('.', '/') + "/" + simpleName else simpleName
            }
            // Any container that is neither a package nor a class throws IllegalArgumentException.
            val containerClass = container as? kotlin.reflect.jvm.internal.impl.descriptors.f_2
                ?: throw IllegalArgumentException("Unexpected container: $container for $klass")
            return computeInternalName(containerClass, typeMappingConfiguration) + "\$" + simpleName
        }


        /**
         * Get file reference to chapter directory.
         */
        @JvmStatic
        fun getChapterDir(bookAndChapterId: Pair<String?, String?>): File {
            val (bookId, chapterId) = bookAndChapterId
            // String templates turn a null id into the text "null", so a missing chapter id still
            // yields a path ending in /null.
            return File("${Utils.getApp().filesDir.absolutePath}/books/$bookId/$chapterId")
        }



        @JvmStatic
        fun String.getBookCssFile(): File {
            val bookId = this
            // The CSS file sits inside the book's directory and shares its name: book "b1" gives
            // books/b1/b1.css.
            val dirPath = Utils.getApp().filesDir.absolutePath + "/books/$bookId/$bookId.css"
            return File(dirPath)
        }


        @JvmStatic
        fun buildCssUrl(bookAndCssName: Pair<String, String>): String {
            val (bookId, cssName) = bookAndCssName
            // bookId, cssName and ".css" follow the fixed prefix directly, with no separators
            // placed between them.
            return "https://books.example" + bookId + cssName + ".css"
        }



        /**
         * Get URL for a chapter corresponding to the given book and chapter id.
         */
        @JvmStatic
        fun buildChapterUrl(bookAndChapterId: Pair<String, String>): String {
            // Segments are joined with slashes, and no file extension is added.
            val (bookId, chapterId) = bookAndChapterId
            return "https://books.example/$bookId/$chapterId"
        }


        /**
         * 获取书籍的章节 HTML 原始文件
         */
        @JvmStatic
        fun getChapterFile(bookAndChapterId: Pair<String, String>): File {
            // Chapter files are stored as books/<bookId>/<chapterId>.xhtml under filesDir.
            val (bookId, chapterId) = bookAndChapterId
            val chapterPath = Utils.getApp().filesDir.absolutePath +
                    "/books/$bookId/$chapterId.xhtml"
            return File(chapterPath)
        }

        /**
         * 生成完整的章节url
         * @return 完整的章节url
         */
        @JvmStatic
        fun getChapterUrl(bookAndChapterId: Pair<String?, String?>): String {
            val (bookId, chapterId) = bookAndChapterId
            // Null ids appear as the text "null". bookId follows the prefix directly, and the
            // chapter id comes after a slash with ".xhtml" appended.
            return "https://books.example${bookId}/${chapterId}.xhtml"
        }

        /**
         * 生成完整的章节url
         * @return 完整的章节url
         */
        @JvmStatic
        fun getPartUrl(parIdAndChapterId: Triple<String, String, String>): String {
            // The first two elements are concatenated with nothing between them before the slash
            // and the part id.
            val (bookIdFirst, bookIdSecond, partId) = parIdAndChapterId
            return "https://books.example${bookIdFirst}${bookIdSecond}/${partId}.xhtml"
        }


        @JvmStatic
        fun dpToPx(dp: Float): Int {
            // Uses the system display density rather than an app context. Adding 0.5 before toInt
            // rounds positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative values
            // truncate toward zero, so -1 dp at density 2 gives -1.
            return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun formatDurationMs(durationMs: Long): String {
            // Division truncates toward zero and absoluteValue strips the sign, so -65000 ms gives
            // 1 minute and 5 seconds.
            val minutes = ((durationMs / (1000 * 60)).absoluteValue).toInt()
            val seconds = (((durationMs / 1000) % 60).absoluteValue).toInt()
            val minStr = String.format(AppUtils.getLocale(), "%02d", minutes)
            val secStr = String.format(AppUtils.getLocale(), "%02d", seconds)
            // The sign is put back only once, in front of the text, so -65000 ms becomes "-01:05"
            // and 65000 ms becomes "01:05".
            return if (durationMs < 0L) "-$minStr:$secStr" else "$minStr:$secStr"
        }

        @JvmStatic
        fun formatTime(locale: Locale, seconds: Float): String {
            // For 3725 seconds, s = (125 / 60).toInt() = 2 and mins = 5.
            val s      = (seconds % 3600 / 60).toInt()
            val mins   = (seconds % 60).toInt()

            // An hour field appears only from 3600 seconds up. 3725 gives "1:02:05", while 125
            // gives "2:05".
            return if (seconds >= 3600) { String.format(locale, "%1d:%02d:%02d", (seconds / 3600).toInt(), s, mins)}
            else String.format(locale, "%1d:%02d", s , mins)
        }

        @JvmStatic
        fun getAnalyzerForLanguage(languageCode: String): Analyzer {
            // Matching is exact and case-sensitive, so "EN" falls through to StandardAnalyzer.
            // Several codes share one analyzer, and a new instance is built on every call.
            return when (languageCode) {
                "en", "zu", "fil", "sw" -> EnglishAnalyzer()
                "es" -> SpanishAnalyzer()
                "fr" -> FrenchAnalyzer()
                "ru", "mn" -> RussianAnalyzer()
                "pt" -> PortugueseAnalyzer()
                "it" -> ItalianAnalyzer()
                "de" -> GermanAnalyzer()
                "nl" -> DutchAnalyzer()
                "el" -> GreekAnalyzer()
                "ar" -> ArabicAnalyzer()
                "hi" -> HindiAnalyzer()
                "th" -> ThaiAnalyzer()
                "ro" -> RomanianAnalyzer()
                "id" -> IndonesianAnalyzer()
                "sv" -> SwedishAnalyzer()
                "kr", "cn", "jt", "ja" -> CJKAnalyzer()
                else -> StandardAnalyzer() // Fallback for other languages
            }
        }

        @JvmStatic
        fun AudioBaseMainActivity.findMusicController(): AudioMusicController? {
            // Nullable lookup of audio_music_controller, returned unchanged by
            // findMusicControllerOf.
            return this.findViewById(org.elvanor.audio.R.id.audio_music_controller)
        }

        @JvmStatic
        fun Activity.findBottomMenu(): BottomMenuView? {
            // Searches with the book module's bottom_menu id; findBottomMenuOf applies !! to this
            // result.
            return findViewById<BottomMenuView>(R.id.bottom_menu)
        }

        @JvmStatic
        fun RecyclerView.ViewHolder.findChooseCheckBox(): CheckBox? {
            // Searches only the holder's itemView for cb_choose.
            return this.itemView.findViewById(org.elvanor.audio.R.id.cb_choose)
        }

        @JvmStatic
        fun Activity.findDrawerLayout(): DrawerLayout {
            // Uses drawer_layout from the org.elvanor.cag module's R.
            return findViewById<DrawerLayout>(org.elvanor.cag.R.id.drawer_layout)
        }

        @JvmStatic
        // The book file and helper calls in the plain form their callers use.
        @JvmName("bookZipFileOf")
        fun getBookZipFile(bookId: String): File = bookId.getBookZipFile()

        @JvmStatic
        @JvmName("booksRootDirOf")
        fun getBooksRootDir(bookId: String): File = bookId.getBooksRootDir()

        @JvmStatic
        @JvmName("bookCssFileOf")
        fun getBookCssFile(bookId: String): File = bookId.getBookCssFile()

        @JvmStatic
        @JvmName("hasDownloadedBookOf")
        fun hasDownloadedBook(bookId: String): Boolean = bookId.hasDownloadedBook()

        /** The book id that a book archive's URL ends with, e.g. ".../b12.zip" gives "b12". */
        @JvmStatic
        fun getBaseName(url: String): String = url.getFileNameWithoutSuffix()

        /** Where a book's cover is kept, and where it is fetched from. */
        @JvmStatic
        fun coverFile(bookAndCover: Pair<String, String>): File = getChapterDir(bookAndCover)

        /**
         * Delegates to getChapterUrl, so the pair is formatted exactly like a chapter URL,
         * including the .xhtml ending.
         */
        @JvmStatic
        fun coverUrl(pathAndCover: Pair<String, String>): String = getChapterUrl(pathAndCover)

        /**
         * Forwards unchanged to loadCachedContent in app.helper2.AppHelper.
         */
        @JvmStatic
        fun loadCachedContent(file: File, url: String): String = app.helper2.AppHelper.loadCachedContent(file, url)

        /**
         * Forwards both ids unchanged to app.events.AppUtils.openNewsVideo.
         */
        @JvmStatic
        fun openNewsVideo(newsId: String, newsVideoId: String) = app.events.AppUtils.openNewsVideo(newsId, newsVideoId)

        @JvmStatic
        fun getLrcColor(colorType: Int): Int = getLyricHighlightColor(colorType)

        fun getLyricHighlightColor(colorType: Int): Int {
            // Codes 1 to 8 each pick one lyric_high_color_* resource from the application context.
            // Any other code, such as 0 or 9, gets the same yellow as 1.
            return when (colorType) {
                1 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_yellow)
                2 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_orange)
                3 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_pink2)
                4 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_green)
                5 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_red)
                6 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_purple)
                7 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_pink)
                8 -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_blue)
                else -> ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.lyric_high_color_yellow)
            }
        }
    }
}
