/*
 * Collects Android view helpers, a cost-based picker that chooses one of six text modes, a
 * line-capped text layout builder, and reflection routines for a platform resource cache and for
 * Kotlin reflection descriptors. The abstract PlanViewUtils class holds a companion whose
 * @JvmStatic members mostly forward to the file-level functions below, so Java callers reach them
 * as static methods of one class. findBreakPosition keeps running per-mode costs and hands them to
 * computeMinimumLines, then chooses a mode from the rounded minima it reports.
 * flushUnthemedEntries keeps the class and field it looks up in top-level variables, with one flag
 * per lookup, so a failed lookup is never retried.
 */
package org.elvanor.plan

import okhttp3.internal.delimiterOffset
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import carbon.custom.LoadingLayout
import carbon.custom.RotateButton

import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.ThreadUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.io.IOException
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Collections
import java.util.Locale

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.ceil
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.v_2

import kotlinx.coroutines.internal.p_2
import kotlinx.coroutines.r_2

import okhttp3.HttpUrl

import org.apache.lucene.index.d3_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.View.EqualizerView
import org.elvanor.book.BookActionRunnable
import org.elvanor.book.view.BookTipsView

import app.reader.settings.ReadSettings

import q3.u

import r5.z0_2

/**
 * Subclasses implement u and must supply the three abstract members; the base class fixes c to
 * report the child's own horizontal translation.
 */
abstract class PlanViewUtils : u {
    /**
     * Whether this handles the given dock; always true here.
     */
    open fun shouldHandle(dock: z0_2): Boolean {
        return true
    }

    /**
     * parent is not read; the result is whatever translationX the child holds at call time, 0 for
     * an untranslated view.
     */
    override fun c(parent: ViewGroup, child: View): Float {
        return child.translationX
    }

    abstract fun setLabel(label: String)
    /**
     * Implementations may throw IOException; the annotation makes Java callers see it as a checked
     * exception.
     */
    @Throws(IOException::class)
    abstract fun openIndexInput(sub: mm.w_2, restId: d3_2, flags: mm.s_2): dm.p_2
    abstract fun openSearcher(ctx: mm.m_2, recalClick: d3_2, flags: org.apache.lucene.index.r0_2, planRange: mm.s_2): fm.g_2


    companion object {
        /** The Data Matrix look-ahead and illegal-character helpers of this file, as the encoders call them. */
        @JvmStatic
        fun findBreakPosition(text: CharSequence, start: Int, method: Int): Int = org.elvanor.plan.findBreakPosition(text, start, method)

        @JvmStatic
        fun requireThemeAttribute(context: Context, attributeResId: Int, libraryName: String): Int =
            org.elvanor.plan.requireThemeAttribute(context, attributeResId, libraryName)

        @JvmStatic
        fun throwIllegalCharacter(c: Char): Nothing = org.elvanor.plan.throwIllegalCharacter(c)

        // The look-ups below (file level) in the call form their callers use.
        @JvmStatic fun findLocaleRadioButton(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): AppCompatRadioButton = holder.findLocaleRadioButton()
        @JvmStatic fun findSongIndexTextView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): TextView = holder.findSongIndexText()
        @JvmStatic fun findSongTitleTextView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): TextView = holder.findSongTitleText()
        @JvmStatic fun findSongTypeTextView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): TextView = holder.findSongTypeText()
        @JvmStatic fun findLyricsTextView(holder: ScreenViewHolder): TextView = holder.findLrcText()
        @JvmStatic fun findDownloadStatusIcon(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): ImageView = holder.findDownloadStatusImage()
        @JvmStatic fun findMvIcon(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): ImageView = holder.findMvImage()
        @JvmStatic fun findThreeDotIcon(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): ImageView = holder.findThreeDotImage()
        @JvmStatic fun findPrepareProgressBar(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): ProgressBar = holder.findPrepareProgressBar()
        @JvmStatic fun findEqualizerView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): EqualizerView = holder.findEqualizerView()
        @JvmStatic fun findAudioMusicController(activity: AudioDetailActivity): AudioMusicController =
            activity.findAudioMusicController()
        @JvmStatic fun findPlaylistRecyclerView(dialog: Dialog): RecyclerView = dialog.findPlaylistRecyclerView()
        @JvmStatic fun findThumbnailView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): CustomThumbnailView = holder.findThumbnailView()
        @JvmStatic fun findPublishDateTextView(holder: ScreenViewHolder): TextView = holder.findPublishDateText()
        /**
         * Unlike findPublishDateTextView, this accepts a null holder and then returns null without
         * any lookup.
         */
        @JvmStatic fun dateView(holder: ScreenViewHolder?): TextView? = holder?.findPublishDateText()
        @JvmStatic fun getLoadingLayout(activity: Activity): LoadingLayout = activity.findLoadingLayout()
        @JvmStatic fun getLoadMoreLayout(activity: Activity): SmartRefreshLayout = activity.findSmartRefreshLayout()
        // The reader screens' bar helpers, called through this name.
        @JvmStatic fun setImmersiveUi(activity: Activity) = activity.setImmersiveUi()
        @JvmStatic fun enterImmersiveMode(activity: Activity) = activity.enterImmersiveMode()
        @JvmStatic fun applyStatusBarTint(activity: BaseActivity) = org.elvanor.plan.applyStatusBarTint(activity)
        /** Colours the status bar with a colour, or with a theme attribute's colour. */
        @JvmStatic fun setStatusBarColor(activity: Activity, colorOrAttr: Int) {
            // getResourceTypeName throws Resources.NotFoundException for a value that is no
            // resource id, such as a raw ARGB colour, and the catch then uses the value itself; an
            // attr id is resolved against the activity theme with references followed, and its
            // data becomes the colour.
            val color = try {
                if (activity.resources.getResourceTypeName(colorOrAttr) == "attr") {
                    android.util.TypedValue().also { activity.theme.resolveAttribute(colorOrAttr, it, true) }.data
                } else colorOrAttr
            } catch (e: android.content.res.Resources.NotFoundException) {
                colorOrAttr
            }
            activity.window.statusBarColor = color
        }

        /**
         * Rounds each cost up into [checksum], marks the entries equal to the minimum in [lun]
         * and returns that minimum.
         */
        @JvmStatic
        fun computeMinimumLines(diskCache: FloatArray, checksum: IntArray, lun: ByteArray): Int {
            // lun is cleared first because entries only ever count up, and it is cleared again
            // whenever a lower minimum appears, so at the end exactly the entries equal to the
            // final minimum hold 1. Indices 0 to 5 are read and written, so all three arrays need
            // at least six elements.
            Arrays.fill(lun, 0.toByte())
            var min0 = Int.MAX_VALUE

            for (l in 0..5) {
                // Costs round up, so 3.0001 counts as 4. Example: costs 2.0, 3.67, 3.67, 3.67,
                // 4.0, 5.25 give checksum 2, 4, 4, 4, 4, 6, return 2 and lun 1, 0, 0, 0, 0, 0.
                checksum[l] = Math.ceil(diskCache[l].toDouble()).toInt()
                if (min0 > checksum[l]) {
                    Arrays.fill(lun, 0.toByte())
                    min0 = checksum[l]
                }

                if (min0 == checksum[l]) {
                    lun[l]++
                }
            }
            return min0
        }
    }
}

/**
 * p is not read; the result is that of invoke() on the receiver.
 */
fun hf.j_2.invokeAction(p: he.t_2): Any? {
    return invoke()
}


/**
 * Searches only within the row's itemView, so the id must belong to the inflated item layout; the
 * other ViewHolder lookups below work the same way.
 */
fun RecyclerView.ViewHolder.findEqualizerView(): EqualizerView {
    return itemView
        .findViewById(org.elvanor.audio.R.id.view_equalizer)
}

fun Activity.setImmersiveUi() {
    // Picks one of three systemUiVisibility values: the first two need light status bars to be
    // available and com.bumptech.glide.e.H() to be false, and light navigation bar availability
    // then decides between them.
    val uiOptions =
        if (AppUtils.isLightStatusBarAvailable() && !com.bumptech.glide.e.H()) {
            if (AppUtils.isLightNavigationBarAvailable()) {
                12054
            } else {
                12038
            }
        } else {
            3846
        }
    // The value is assigned, not combined, so any flags set earlier on the decor view are
    // replaced.
    window.decorView.systemUiVisibility = uiOptions
}

fun throwIllegalCharacter(c: Char): Nothing {
    // Pads the lowercase hex code to four digits with zeros taken from "0000": 'é' is 0xe9,
    // toHexString gives "e9", two zeros are prefixed, and the message ends in (0x00e9). A Char
    // never exceeds ffff, so the substring length stays at least 0.
    throw IllegalArgumentException("Illegal character: " + c + " (0x" + ("0000".substring(0, 4 - Integer.toHexString(c.toInt()).length) + Integer.toHexString(c.toInt())) + ")")
}

/**
 * Names of StaticLayout's private fields that createStaticLayout reads by reflection: the packed
 * int table of line data and the number of ints stored per line.
 */
private const val LINE_GEOMETRY_CACHED_LINE_GEOMETRY_VERSION_FIELD = "mLines"

private const val LINE_GEOMETRY_CACHED_LINE_GEOMETRY_COLUMNS_FIELD = "mColumns"

fun applyStatusBarTint(activity: BaseActivity) {
    val readSettings = ReadSettings.instance
    // Acts only when automatic brightness is off and the stored value is not -1; otherwise window
    // brightness is left alone.
    if (!readSettings.isAutoBrightness && readSettings.getScreenBrightness2() != -1) {
        val window = activity.getWindow()
        val brightness = readSettings.getScreenBrightness2()
        // Values under 10 are raised to 10, so a stored 4 becomes 10 while 120 stays 120.
        BrightnessUtils.setWindowBrightness(window, if (brightness < 10) 10 else brightness)
    }
}

/**
 * Only ASCII '0' to '9' count, unlike Character.isDigit, which also accepts digits of other
 * scripts.
 */
fun isDigit(aChar: Char): Boolean {
    return aChar in '0'..'9'
}

/**
 * Covers the 128 code points 0x80 to 0xFF; findBreakPosition charges these more than other
 * characters in every mode except mode 5.
 */
fun isHighLatin(aChar: Char): Boolean {
    return aChar in '\u0080'..'\u00ff'
}

/**
 * The cheap set for mode 3 in findBreakPosition: carriage return, '*', '>', space, digits and
 * uppercase ASCII letters.
 */
fun isNarrowChar(aChar: Char): Boolean {
    return aChar == '\r'
            || aChar == '*'
            || aChar == '>'
            || aChar == ' '
            || aChar in '0'..'9'
            || aChar in 'A'..'Z'
}

/**
 * Picks one of six modes (0-5) for the text from [start] on, weighing each mode's cost
 * and starting from [method].
 */
fun findBreakPosition(text: CharSequence, start: Int, method: Int): Int {
    // With no characters left, the current method is returned unchanged.
    if (start >= text.length) return method
    // Every mode but the current one starts 1 higher, 1.25 for mode 5 from method 0, and a nonzero
    // current method is zeroed below. From method 0 the table is 0, 1, 1, 1, 1, 1.25; from method
    // 2 it becomes 1, 2, 0, 2, 2, 2.25.
    val width = if (method == 0) {
        floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
    } else {
        floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f)
    }


    if (method != 0) width[method] = 0f
    for (i in 0 until text.length - start) {
        val c = text[start + i]
        // Mode 0 charges half a unit per digit, so two digits share one unit; any other character
        // first rounds a pending half up. Example from method 0: "1a" gives 0.5, then ceil to 1
        // plus 1 for 'a', total 2.
        if (isDigit(c)) {
            width[0] += 0.5f
        } else if (isHighLatin(c)) {
            width[0] = ceil(width[0].toDouble()).toFloat()
            width[0] += 2.0f
        } else {
            width[0] = ceil(width[0].toDouble()).toFloat()
            width[0] += 1.0f
        }
        // Modes 1 and 2 charge two thirds for their cheap set (space, digits and uppercase for
        // mode 1, lowercase instead for mode 2), 8/3 for 0x80 to 0xFF, and 4/3 for anything else.
        if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
            width[1] += 0.66666669f
        } else if (isHighLatin(c)) {
            width[1] += 2f * 4 / 3
        } else {
            width[1] += 1.33333337f
        }
        if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
            width[2] += 0.66666669f
        } else if (isHighLatin(c)) {
            width[2] += 2f * 4 / 3
        } else {
            width[2] += 1.33333337f
        }
        // Mode 3 charges two thirds for narrow characters, 13/3 for high Latin and 10/3 otherwise;
        // mode 4 charges three quarters for ' ' through '^' and 4.25 or 3.25 otherwise; mode 5
        // charges 1 for every character.
        if (isNarrowChar(c)) {
            width[3] += 0.66666669f
        } else if (isHighLatin(c)) {
            width[3] += 4.3333335f
        } else {
            width[3] += 3.3333333f
        }
        if (c in ' '..'^') {
            width[4] += 0.75f
        } else if (isHighLatin(c)) {
            width[4] += 4.25f
        } else {
            width[4] += 3.25f
        }
        width[5] += 1f
        // Decide once at least four characters have been read
        if (i + 1 >= 4) {
            val lun = ByteArray(6)
            val checksum = IntArray(6)
            PlanViewUtils.computeMinimumLines(width, checksum, lun)
            // minCount is how many modes share the minimum, since each marked entry holds 1.
            var minCount = 0
            for (i1 in 0..5) minCount += lun[i1]
            if (checksum[0] < checksum[5]
                && checksum[0] < checksum[1]
                && checksum[0] < checksum[2]
                && checksum[0] < checksum[3]
                && checksum[0] < checksum[4]
            ) return 0

            // Unless mode 5 costs at least as much as mode 0 and one of modes 1 to 4 shares the
            // minimum, the else branch returns 5 at once.
            if (checksum[5] >= checksum[0]
                && lun[1] + lun[2] + lun[3] + lun[4] != 0
            ) {
                // A sole minimum at 4, 2 or 3 wins in that order of checks; a sole minimum at 1,
                // or a tie, falls through to the mode 1 test.
                if (minCount == 1 && lun[4] > 0) return 4
                if (minCount == 1 && lun[2] > 0) return 2
                if (minCount == 1 && lun[3] > 0) return 3


                // Mode 1 needs a margin: its cost plus one must stay below modes 0, 5, 4 and 2. It
                // is chosen when it beats mode 3 outright, a tie with mode 3 lets the text ahead
                // decide, and otherwise reading goes on with the next character.
                if (
                    checksum[1] + 1 < checksum[0]
                    && checksum[1] + 1 < checksum[5]
                    && checksum[1] + 1 < checksum[4]
                    && checksum[1] + 1 < checksum[2]
                ) {
                    if (checksum[1] < checksum[3]) return 1
                    if (checksum[1] == checksum[3]) {
                        // Look past the next character for a terminator
                        var i2 = i + 2

                        // Scans forward while characters stay in the narrow set: carriage return,
                        // '*' or '>' picks mode 3, while the first character outside the set, or
                        // the end of the text, settles on mode 1.
                        while (i2 < text.length - start) {
                            val c2 = text[start + i2]
                            if (c2 == '\r' || c2 == '*' || c2 == '>')
                                return 3
                            i2++
                            if (!isNarrowChar(c2))
                                break

                        }
                        return 1
                    }
                }
            } else return 5

        }
    }

    // Reached only when the text ends without an earlier decision, which includes every text under
    // four characters; the final costs are rounded the same way.
    val lun = ByteArray(6)
    val checksum = IntArray(6)
    val minL = PlanViewUtils.computeMinimumLines(width, checksum, lun)
    var minCount = 0
    for (i1 in 0..5) minCount += lun[i1]
    // Mode 0 wins every tie here, even one shared with other modes; then a sole minimum at 5, 4, 2
    // or 3 is taken, and anything else gives 1. Example from method 0 with "ab": costs 2, 3.67,
    // 2.33, 7.67, 7.5, 3.25 round to 2, 4, 3, 8, 8, 4, and 0 is returned.
    if (checksum[0] == minL) return 0
    if (minCount == 1 && lun[5] > 0) return 5
    if (minCount == 1 && lun[4] > 0) return 4
    if (minCount == 1 && lun[2] > 0) return 2
    if (minCount == 1 && lun[3] > 0) return 3
    return 1
}

/**
 * Builds a StaticLayout for the first end characters of text. From API 23 the builder result is
 * returned at once, so the maxLines trimming, ellipsis and line reordering after the if run only
 * below API 23.
 */
fun createStaticLayout(
    text: String,
    end: Int, paint: TextPaint, width: Int, align: Layout.Alignment,
    spacingMult: Float,
    includePad: Boolean, ellipsize: TextUtils.TruncateAt?, ellipsizedWidth: Int,
    maxLines: Int, textDir: l0.i_2, break_strategy: Boolean,
): StaticLayout {

    var st: StaticLayout
    if (Build.VERSION.SDK_INT >= 23) {
        val b = o1.d0_2.w(
            o1.d0_2.f(
                o1.d0_2.A(
                    StaticLayout.Builder.obtain(text, 0, end, paint, width).setAlignment(align).setLineSpacing(0f, spacingMult)
                    .setIncludePad(includePad).setEllipsize(ellipsize).setEllipsizedWidth(ellipsizedWidth)
                    .setMaxLines(maxLines).setTextDirection(t6.a_2.b(textDir)))
            )
        )
        // Justification is set only from API 26 and break_strategy is used as the fallback
        // line-spacing option only from API 28, since those builder methods do not exist earlier.
        if (Build.VERSION.SDK_INT >= 26) b.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
        if (Build.VERSION.SDK_INT >= 28) {
            b.setUseLineSpacingFromFallbacks(break_strategy)
        }
        return b.build()
    } else {
        // t6.a_2.a is tried first; a LinkageError switches to the public StaticLayout constructor
        // with zero extra spacing, which takes neither maxLines nor text direction.
        try {
            st = t6.a_2.a(
                text,
                end,
                paint,
                width,
                align,
                spacingMult,
                includePad,
                ellipsize,
                ellipsizedWidth,
                maxLines,
                textDir
            )
        } catch (e: LinkageError) {
            st = StaticLayout(
                text,
                0,
                end,
                paint,
                width,
                align,
                spacingMult,
                0f,
                includePad,
                ellipsize,
                ellipsizedWidth
            )
        }
    }


    var currentEnd = end
    if (maxLines > 0) {

        // Each pass cuts the text at the start of the first line past maxLines, backs over
        // whitespace before it, and lays out again. Example: with maxLines 2 and a third line
        // starting at index 40 after a space, the cut lands at 39.
        while (st.lineCount > maxLines) {

            val st_start = st.getLineStart(maxLines)
            // Stops once the cut would not shorten the text, so the same layout is never rebuilt
            // endlessly.
            if (st_start >= currentEnd) break
            // skip trailing spaces..
            var start2 = st_start
            while (start2 > 0 && Character.isSpace(text[start2 - 1])) start2--

            currentEnd = start2

            // Re-do the measurement..
            try {
                st = t6.a_2.a(
                    text,
                    start2,
                    paint,
                    width,
                    align,
                    spacingMult,
                    includePad,
                    ellipsize,
                    ellipsizedWidth,
                    maxLines,
                    textDir
                )
            } catch (e: LinkageError) {
                st = StaticLayout(
                    text,
                    0,
                    currentEnd,
                    paint,
                    width,
                    align,
                    spacingMult,
                    0f,
                    includePad,
                    ellipsize,
                    ellipsizedWidth
                )
            }
            //Append ellipsize..
            if (st.lineCount >= maxLines && st.getEllipsisCount(maxLines - 1) == 0) {
                val s2 = "${text.subSequence(0, currentEnd)} \u2026"

                val len3 = s2.length
                try {
                    st = t6.a_2.a(
                        s2,
                        len3,
                        paint,
                        width,
                        align,
                        spacingMult,
                        includePad,
                        ellipsize,
                        ellipsizedWidth,
                        maxLines,
                        textDir
                    )
                } catch (e: LinkageError) {
                    st = StaticLayout(
                        s2,
                        0,
                        len3,
                        paint,
                        width,
                        align,
                        spacingMult,
                        0f,
                        includePad,
                        ellipsize,
                        ellipsizedWidth
                    )
                }
            }
        }
    }

    // Swaps out-of-order line entries through reflection and starts over; a failed reflection ends the loop.
    while (true) {
        // lineStart holds the previous line's end, and each line's end must be at least that, so
        // line ends may never decrease.
        var lineStart = st.getLineStart(0)
        val max = st.getLineCount()
        var swapped = false
        var i = 0
        while (i < max) {
            val newLineStart = st.getLineEnd(i)
            if (newLineStart >= lineStart) {
                lineStart = newLineStart
                i++
                continue
            }
            try {
                val mLinesField = StaticLayout::class.java.getDeclaredField(LINE_GEOMETRY_CACHED_LINE_GEOMETRY_VERSION_FIELD)
                mLinesField.isAccessible = true
                val mColumnsField = StaticLayout::class.java.getDeclaredField(LINE_GEOMETRY_CACHED_LINE_GEOMETRY_COLUMNS_FIELD)
                mColumnsField.isAccessible = true
                val mLines: IntArray = mLinesField.get(st) as IntArray

                val countColumns = mColumnsField.getInt(st)
                // swap the entries of line i with those of line i + 1
                for (j in 0 until countColumns) {
                    val tmp = countColumns * i + j
                    // Swaps without a temporary by add and subtract: a=5, b=3 gives a=8, then
                    // b=8-3=5, then a=8-5=3; Int overflow wraps in both steps, so the swap still
                    // comes out right.
                    mLines[tmp] += mLines[tmp + countColumns]
                    mLines[tmp + countColumns] = mLines[tmp] - mLines[tmp + countColumns]
                    mLines[tmp] = mLines[tmp] - mLines[tmp + countColumns]
                }
                swapped = true
            } catch (e: Exception) {
            }
            // The scan stops after the first out-of-order line either way, so at most one swap
            // happens per scan.
            break
        }
        // Reached after a full scan finds every line in order, or after a failed swap.
        if (!swapped) return st
    }
}

fun getRequestPathWithQuery(httpUrl: HttpUrl): String {
    // Skipping the scheme and "://" before the search for '/' keeps the slashes after the scheme
    // out of the path. Example: with scheme https, start is 8; for host h, path /a/b, query x=1
    // and fragment f, the path is /a/b and the result is /a/b?x=1.
    var start = httpUrl.scheme.length + 3
    val pathEnd = httpUrl.toString().indexOf('/', start)
    // delimiterOffset gives the first '?' or '#' from the path start on, or the string length when
    // neither occurs, so a URL without query or fragment keeps its whole path.
    val queryEnd = httpUrl.toString().delimiterOffset(
        "?#", pathEnd, httpUrl.toString().length
    )
    val path = httpUrl.toString().substring(pathEnd, queryEnd)
    // encodedQuery is null when the URL has no query, and then no '?' is added; the fragment never
    // appears, because the path stops before '#' and the query is read on its own.
    val query = httpUrl.encodedQuery
    return if (query != null) "$path?$query" else path
}

@JvmField
var columnsField: Field? = null

@JvmField
var fieldsReady = false

/**
 * The looked-up ThemedResourceCache class; it stays null when the class is absent, and
 * flushUnthemedEntries then returns early.
 */
@JvmField
var themedResourceCacheClass: Class<*>? = null

/**
 * Set after the first lookup attempt whether it succeeded or not, so Class.forName runs at most
 * once per process.
 */
@JvmField
var themedResourceCacheClassFetched = false

/**
 * The accessible mUnthemedEntries field of that class, or null when it could not be found.
 */
@JvmField
var unthemedEntriesField: Field? = null

/**
 * Set after the first field lookup whether it succeeded or not, so getDeclaredField is never
 * retried.
 */
@JvmField
var unthemedEntriesFieldFetched = false

@JvmField
var cachedField: Field? = null

@JvmField
var cachedFieldFetched = false

/* Checks the classifier, or else the upper bound of a type parameter, recursively. */
fun isAnyTypeSubclass(type: v_2): Boolean {
    val declarationDescriptor = type.w0().c()
    // A null classifier enters the branch, where the cast yields null and false is returned.
    // Otherwise the branch is taken only when one of the three checks on the classifier flags it
    // and resolve.f_2.g(type) is false; every other case returns true.
    if (declarationDescriptor == null || (!kotlin.reflect.jvm.internal.impl.resolve.f_2.b(declarationDescriptor)
                || !kotlin.reflect.jvm.internal.impl.resolve.f_2.e(declarationDescriptor)
                || kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.g(declarationDescriptor as kotlin.reflect.jvm.internal.impl.descriptors.f_2) == kotlin.reflect.jvm.internal.impl.builtins.m_2.h)
        && !kotlin.reflect.jvm.internal.impl.resolve.f_2.g(type)
    ) {
        val typeParameter = type.w0().c() as? w0_2
        if (typeParameter == null || !isAnyTypeSubclass(kotlin.reflect.jvm.internal.impl.types.typeUtil.a_2.h(typeParameter))) {
            return false
        }
    }
    return true
}

/* Wrapper method for retrieval.. */
fun resolveThemeAttribute(
    context: Context,
    attributeResId: Int
): TypedValue? {
    val resolvedAttribute = TypedValue()
    // resolveAttribute is told to follow references, so an attribute pointing at another resource
    // yields that resource's final value.
    val resolved = context.theme.resolveAttribute(attributeResId, resolvedAttribute, true)
    return if (resolved) resolvedAttribute else null
}

/* Call above and throw an exception if the resourceId cannot be used.. */
fun requireThemeAttribute(
    context: Context,
    attributeResId: Int,
    libraryName: String
): Int {
    val value = resolveThemeAttribute(
        context,
        attributeResId
    )
    // A missing theme value throws with the library name and the attribute's full resource name in
    // the two placeholders; otherwise the resolved data is returned, for a colour its ARGB value.
    if (value == null) {
        val message = String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            libraryName,
            context.resources.getResourceName(attributeResId)
        )
        throw IllegalArgumentException(message)
    } else {
        return value.data
    }
}

/**
 * Returns an immutable set holding only [seg].
 */
fun <T> singletonSet(seg: T): Set<T> = Collections.singleton(seg)


fun Activity.enterImmersiveMode() {
    // Same three-way choice as setImmersiveUi with its own flag values; only the branch with light
    // navigation bars available also posts a BookActionRunnable built from this activity and 2 to
    // the UI thread with a 50 ms delay.
    val uiOptions =
        if (AppUtils.isLightStatusBarAvailable() && !com.bumptech.glide.e.H()) {
            if (AppUtils.isLightNavigationBarAvailable()) {
                ThreadUtils.runOnUiThreadDelayed(
                    BookActionRunnable(
                        this,
                        2
                    ), 50
                )
                10000
            } else {
                9984
            }
        } else {
            1792
        }
    window.decorView.systemUiVisibility = uiOptions
}


fun computeJvmSignature(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.f_2, name: String): String {
    val builtinsPackage = kotlin.reflect.jvm.internal.impl.builtins.jvm.d_2.a
    val fqName = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.g(classDescriptor).i()
    val javaClassId = kotlin.reflect.jvm.internal.impl.builtins.jvm.d_2.f(fqName)
    val internalName: String
    // The internal name comes from the Java class id when d_2.f returns one for the class's
    // fqName, otherwise from m6.d_2.m on the descriptor; either way v_2.f joins it with name.
    if (javaClassId != null) {
        internalName = cf.b_2.b(javaClassId).e()
    } else {
        internalName =
            m6.d_2.m(
                classDescriptor,
                kotlin.reflect.jvm.internal.impl.load.kotlin.i_2.d
            )
    }

    return kotlin.reflect.jvm.internal.impl.load.kotlin.v_2.f(internalName, name)
}

fun <T> p_2<T>.startUndispatchedCoroutine(receiver: p_2<T>, block: Function2<p_2<T>, p_2<T>, Any?>): Any? {

    // block runs right away on the calling thread with receiver and this as its two arguments; a
    // throw becomes a k_2 value built with false instead of escaping.
    return try {
        block.invoke(receiver, this)
    } catch (e: Throwable) {
        kotlinx.coroutines.k_2(e, false)
    }.let {

        // COROUTINE_SUSPENDED is passed up as is; any other result goes through E, where r_2.d
        // also means suspended, a k_2 rethrows its stored a, and any other state is returned
        // through r_2.p.
        if (it === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        } else {
            val state = E(it)
            if (state === r_2.d) {
                return COROUTINE_SUSPENDED
            } else {
                return if (state is kotlinx.coroutines.k_2) {
                    throw state.a
                } else r_2.p(state)
            }
        }
    }

}



fun View.resetViewTransform() {
    // Every transform property goes back to identity before the pivot is set.
    alpha = 1f
    scaleY = 1f
    scaleX = 1f
    translationY = 0f
    translationX = 0f
    rotation = 0f
    rotationY = 0f
    rotationX = 0f
    // The pivot centres on the last measured size with integer division, so a width of 101 puts
    // pivotX at 50; before the first measure both sizes are 0 and the pivot sits at the top-left
    // corner.
    pivotY = (measuredHeight / 2).toFloat()
    pivotX = (measuredWidth / 2).toFloat()
    val viewPropertyAnimatorCompat = ViewCompat.animate(this)
    // Only the interpolator and start delay of the compat animator are cleared; no running
    // animation is cancelled here.
    viewPropertyAnimatorCompat.setInterpolator(null)
    viewPropertyAnimatorCompat.setStartDelay(0)
}


fun createFunctionClassDescriptor(functionClass: le.c_2, isSuspend: Boolean): le.f_2 {
    val functionDescriptor = le.f_2(
        functionClass,
        null,
        CallableMemberDescriptor.Kind.DECLARATION,
        isSuspend,
    )

    val dispatchReceiver = functionClass.v0()
    val contextReceivers = emptyList<Nothing>()

    // The leading IN-variance type parameters become value parameters, numbered by
    // position. The last type parameter supplies the return type.
    val typeParameters = functionClass.v.takeWhile { it.U() == Variance.IN_VARIANCE }.withIndex().map { (index, typeParameter) ->
        val typeName = typeParameter.name.b()
        // T becomes instance, E becomes receiver, and any other name is lowercased with
        // Locale.ROOT, so P1 becomes p1 whatever the device locale.
        val parameterName = if (typeName == "T") {
            "instance"
        } else if (typeName == "E") {
            "receiver"
        } else {
            typeName.lowercase(Locale.ROOT)
        }

        // Each index comes from withIndex, counted from 0 over the kept type parameters only,
        // since takeWhile stops at the first type parameter that is not IN-variant.
        kotlin.reflect.jvm.internal.impl.descriptors.impl.s0_2(
            functionDescriptor,
            null,
            index,
            kotlin.reflect.jvm.internal.impl.descriptors.annotations.f_2.a,
            kotlin.reflect.jvm.internal.impl.name.Name.identifier(parameterName),
            typeParameter.h(),
            false,
            false,
            false,
            null,
            kotlin.reflect.jvm.internal.impl.descriptors.s0_2.a
        )
    }

    // The same empty list fills both context-receiver slots, the built parameters become the value
    // parameters, the last type parameter's h() gives the return type, and modality is ABSTRACT; H
    // is set only afterwards.
    functionDescriptor.h1(
        null,
        dispatchReceiver,
        contextReceivers,
        contextReceivers,
        typeParameters,
        functionClass.v.last().h(),
        Modality.ABSTRACT,
        kotlin.reflect.jvm.internal.impl.descriptors.p_2.e
    )

    functionDescriptor.H = true

    return functionDescriptor
}

/* Clears the unthemed entries of a ThemedResourceCache, looking its class and field up once. */
fun flushUnthemedEntries(themedResourceCache: Any?) {
    // A missing class is logged once and the flag is still set, so later calls skip the lookup and
    // return at the null check below.
    if (!themedResourceCacheClassFetched) {
        try {
            themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
        } catch (e: ClassNotFoundException) {
            Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
        }
        themedResourceCacheClassFetched = true
    }
    val cacheClass = themedResourceCacheClass ?: return
    // A missing field is logged once in the same way and later calls return at the following null
    // check.
    if (!unthemedEntriesFieldFetched) {
        try {
            val field = cacheClass.getDeclaredField("mUnthemedEntries")
            unthemedEntriesField = field
            field.isAccessible = true
        } catch (e: NoSuchFieldException) {
            Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
        }
        unthemedEntriesFieldFetched = true
    }
    val entriesField = unthemedEntriesField ?: return
    // An IllegalAccessException is logged and treated as no entries, so nothing is cleared; a null
    // field value likewise clears nothing.
    val entries: LongSparseArray<*>? = try {
        entriesField.get(themedResourceCache) as LongSparseArray<*>?
    } catch (e: IllegalAccessException) {
        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
        null
    }
    entries?.clear()
}

fun AudioDetailActivity.findAudioMusicController(): AudioMusicController {
    return findViewById(org.elvanor.audio.R.id.audio_music_controller)
}

fun RecyclerView.ViewHolder.findDownloadStatusImage(): ImageView {
    return itemView.findViewById(org.elvanor.audio.R.id.iv_download_status)
}

/**
 * Looks up inside the BookTipsView itself, since the receiver is the view rather than a row
 * holder.
 */
fun BookTipsView.findSecondHandImage(): ImageView {
    return findViewById(org.elvanor.book.R.id.iv_hand2)
}

fun RecyclerView.ViewHolder.findMvImage(): ImageView {
    return itemView.findViewById(org.elvanor.audio.R.id.iv_mv)
}

fun RecyclerView.ViewHolder.findThreeDotImage(): ImageView {
    return itemView.findViewById(org.elvanor.audio.R.id.iv_three_dot)
}

/**
 * The thumbnail id comes from org.elvanor.home's R, while most other row lookups here use
 * org.elvanor.audio's.
 */
fun RecyclerView.ViewHolder.findThumbnailView(): CustomThumbnailView {
    return itemView.findViewById(org.elvanor.home.R.id.iv_thumbnail)
}

fun Activity.findLoadingLayout(): LoadingLayout {
    // The unqualified R is this package's own R class, unlike the module-qualified R classes used
    // by the row lookups.
    return findViewById(R.id.loading_layout)
}

fun RecyclerView.ViewHolder.findPrepareProgressBar(): ProgressBar {
    return itemView.findViewById(org.elvanor.audio.R.id.pb_prepare)
}

fun RecyclerView.ViewHolder.findRotateButton(): RotateButton {
    return itemView.findViewById(org.elvanor.video.R.id.rb_btn)
}

fun RecyclerView.ViewHolder.findLocaleRadioButton(): AppCompatRadioButton {
    return itemView.findViewById(org.elvanor.arch.R.id.rb_locale)
}

fun Dialog.findPlaylistRecyclerView(): RecyclerView {
    return findViewById(org.elvanor.audio.R.id.rv_playlist)
}

fun Activity.findSmartRefreshLayout(): SmartRefreshLayout {
    return findViewById(R.id.smart_refresh_layout)
}

fun ScreenViewHolder.findLrcText(): TextView {
    return itemView.findViewById(org.elvanor.audio.R.id.tv_lrc)
}

fun ScreenViewHolder.findPublishDateText(): TextView {
    return itemView.findViewById(org.elvanor.home.R.id.tv_publish_date)
}

fun RecyclerView.ViewHolder.findSongIndexText(): TextView {
    return itemView.findViewById(org.elvanor.audio.R.id.tv_song_index)
}

fun RecyclerView.ViewHolder.findSongTitleText(): TextView {
    return itemView.findViewById(org.elvanor.audio.R.id.tv_song_title)
}

fun RecyclerView.ViewHolder.findSongTypeText(): TextView {
    return itemView.findViewById(org.elvanor.audio.R.id.tv_song_type)
}
