/*
 * Groups stateless helpers in a companion object, each exposed with @JvmStatic so Java code can
 * call them without an instance. Most of them look up a view by resource id or build a
 * SetupValueAnimator whose setup and update lambdas copy alpha, scale or translation between the
 * animator and the view. The rest form small chains: blurBitmap shrinks a bitmap, tries
 * blurWithRenderScript and falls back to an in-place software blur, then scales the result back
 * up. copyFile opens its source through openInputStream, ensureDirectory recurses to the nearest
 * existing parent, and updateGroupShape forwards to updateShapeElevation. The WAV helpers only
 * peek and skip on a Media3 extractor input, and the label helpers read and write through a
 * LabelRepo.
 */
package app.helper2

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element as RsElement
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.media3.common.ParserException
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.ContentDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.datasource.UdpDataSource
import androidx.media3.extractor.DefaultExtractorInput
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.transition.Visibility
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable

import carbon.widget.Button
import carbon.widget.CheckBox
import carbon.widget.ImageView
import carbon.widget.SeekBar

import app.animation.SetupValueAnimator
import org.elvanor.arch.base.Callback
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import app.dao.LabelRepo
import androidx.media3.common.util.ParsableByteArray
import app.room.cursor.ViewHelpers
import org.jsoup.select.Evaluator
import org.jsoup.select.QueryParser
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import app.epub.EpubEntry
import app.transition.TranslationListener
import androidx.transition.TransitionValues
import app.util.CommonUtils
import org.jsoup.select.NodeTraversor
import app.wav.WavChunkHeader

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import com.google.android.material.internal.v_2
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.IdentityHashMap
import java.util.Locale

import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.i_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.m_2

import org.elvanor.arch.api.model.Label
import org.elvanor.arch.dao.BookDatabase_Impl
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.SingleFileDownloader
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioRoom.DownloadCallback
import org.elvanor.audio.AudioRoom.NodeVisitorAdapter
import org.elvanor.audio.AudioTimingActivity
import org.elvanor.audio.DownloadQueueActivity
import org.elvanor.audio.SermonAlbumListActivity
import org.elvanor.book.BookCaseFragment
import org.elvanor.home.viewholder.BaseHomeViewHolder
import org.elvanor.more.FeedbackActivity
import org.elvanor.more.R
import org.elvanor.more.user.UserProfileActivity
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * Assorted static helpers: view lookups, animators, label queries, file, blur and WAV utilities.
 */
abstract class AppHelper {
    /**
     * Subclasses must supply both members; no helper in the companion calls them, so every static
     * helper works without an instance.
     */
    abstract fun applyTypeface(typeface: Typeface, bold: Boolean)
    abstract fun setSelectedIndex(index: Int)

    /**
     * The companion declares no fields, so no helper keeps state between calls and they can be
     * called in any order.
     */
    companion object {
        // The title of a home page block.
        @JvmStatic fun titleView(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(org.elvanor.home.R.id.tv_mode_title)

        @JvmStatic
        fun getAvatarImage(activity: UserProfileActivity): ImageView = activity.findViewById(R.id.iv_avatar)

        @JvmStatic
        fun getBookmarkImage(view: View): android.widget.ImageView = view.findViewById(org.elvanor.book.R.id.iv_bookmark)

        @JvmStatic
        fun getPhotoImage(holder: RecyclerView.ViewHolder): android.widget.ImageView = holder.itemView.findViewById(R.id.iv_photo)

        @JvmStatic
        fun findLabelsForNote(labelRepo: LabelRepo, noteFlag: String): ArrayList<Label> {
            val lang = AppUtils.getApiLang()
            // DISTINCT collapses rows that the join repeats when a label is linked to the same
            // note more than once. Both tables drop rows with status 2, and only labels in the
            // current API language are kept, ordered by flag.
            val sql = "select distinct label.* from label inner join note_label on label.flag=note_label.label_flag where note_label.note_flag=? and note_label.status!=2 and label.lang=? and label.status!=2 order by label.flag ASC"
            // The argument count 2 matches the two '?' placeholders. Bind indices are 1-based, so
            // 1 is the note flag and 2 is the language.
            val query = RoomSQLiteQuery.acquire(sql, 2)
            query.bindString(1, noteFlag)
            query.bindString(2, lang)
            val db = labelRepo.database as BookDatabase_Impl
            // Room's check that no suspending transaction is open on this thread before a blocking
            // query runs.
            db.assertNotSuspendingTransaction()
            // Passing false and null means the cursor is not copied into memory and the query
            // cannot be cancelled.
            val cursor = androidx.room.util.query(db, query, false, null)
            try {
                // Column positions are resolved once, before the loop, rather than once per row.
                val flagIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "flag")
                val nameIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "name")
                val langIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "lang")
                val statusIndex = ViewHelpers.getColumnIndexOrThrow(cursor, "status")
                // Presizing to the row count avoids regrowing the list while rows are added.
                val result = ArrayList<Label>(cursor.count)
                while (cursor.moveToNext()) {
                    // A NULL flag, name or lang becomes an empty string. Status is read with
                    // getInt directly, with no null check.
                    result.add(
                        Label(
                            if (cursor.isNull(flagIndex)) "" else cursor.getString(flagIndex),
                            if (cursor.isNull(nameIndex)) "" else cursor.getString(nameIndex),
                            if (cursor.isNull(langIndex)) "" else cursor.getString(langIndex),
                            cursor.getInt(statusIndex)
                        )
                    )
                }
                return result
            } finally {
                // Closing the cursor before releasing the query returns the query to Room's pool
                // only once its rows are no longer read.
                cursor.close()
                query.release()
            }
        }

        @JvmStatic
        fun getFeedbackTypeGroup(activity: FeedbackActivity): RadioGroup = activity.findViewById(R.id.rg_feedback_type)

        @JvmStatic
        fun getDownloadListView(activity: DownloadQueueActivity): RecyclerView = activity.findViewById(org.elvanor.audio.R.id.rv_download_list)

        @JvmStatic
        fun getMainListView(holder: RecyclerView.ViewHolder): MyRecyclerView = holder.itemView.findViewById(org.elvanor.home.R.id.rv_list)

        @JvmStatic
        fun getBrightnessSeekBar(view: View): SeekBar = view.findViewById(org.elvanor.book.R.id.sb_brightness)

        @JvmStatic
        fun getSermonListView(activity: SermonAlbumListActivity): RecyclerView = activity.findViewById(org.elvanor.audio.R.id.sermon_list)

        // Before the animation, the setup lambda copies the animator's stored alpha and scale onto
        // the view. On each update, the update lambda copies the view's current values back into
        // the animator, so both sides end up holding the same values.
        @JvmStatic
        fun createSlowInAnimator(): SetupValueAnimator {
            val animator = SetupValueAnimator()
            animator.setInterpolator(LinearOutSlowInInterpolator())
            animator.setOnSetupValuesListener { view ->
                view.setAlpha(animator.alpha)
                view.setScaleX(animator.scaleX)
                view.setScaleY(animator.scaleY)
            }
            animator.addUpdateListener { view ->
                animator.alpha = view.getAlpha()
                animator.scaleX = view.getScaleX()
                animator.scaleY = view.getScaleY()
            }
            return animator
        }

        // Same alpha-and-scale wiring as createSlowInAnimator but with a fast-out interpolator.
        // During setup the view also receives index as its visibility, so callers must pass one of
        // View's visibility constants.
        @JvmStatic
        fun createFastOutAnimator(index: Int): SetupValueAnimator {
            val animator = SetupValueAnimator()
            animator.setInterpolator(FastOutLinearInInterpolator())
            animator.setOnSetupValuesListener { view ->
                view.setVisibility(index)
                view.setAlpha(animator.alpha)
                view.setScaleX(animator.scaleX)
                view.setScaleY(animator.scaleY)
            }
            animator.addUpdateListener { view ->
                animator.alpha = view.getAlpha()
                animator.scaleX = view.getScaleX()
                animator.scaleY = view.getScaleY()
            }
            return animator
        }

        @JvmStatic
        fun getToolbar(activity: Activity): Toolbar = activity.findViewById(R.id.toolbar)

        // Looks up the same id as titleView, so the two helpers return the same view.
        @JvmStatic
        fun getModeTitleView(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(org.elvanor.home.R.id.tv_mode_title)

        @JvmStatic
        fun getReadMoreView(holder: BaseHomeViewHolder): TextView = holder.itemView.findViewById(org.elvanor.home.R.id.tv_read_more)

        @JvmStatic
        fun getSaveView(activity: Activity): TextView = activity.findViewById(R.id.tv_save)

        @JvmStatic
        fun getTimeRemainView(activity: AudioTimingActivity): TextView = activity.findViewById(org.elvanor.audio.R.id.tv_time_remain)

        // Returns null when the bundle has no token entry, when the inner value is not a
        // ParcelImpl, or when any RuntimeException is thrown while unparceling; it never throws to
        // the caller.
        @JvmStatic
        fun parseSessionToken(bundle: Bundle): VersionedParcelable? {
            try {
                val value = bundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2") ?: return null
                // The inner bundle must know this class loader before getParcelable is called, or
                // the ParcelImpl class stored under "a" cannot be instantiated.
                value.classLoader = AppHelper::class.java.classLoader
                val p = value.getParcelable<Parcelable>("a")
                if (p is ParcelImpl) {
                    return p.getVersionedParcel()
                } else {
                    // IllegalArgumentException is a RuntimeException, so it is caught just below
                    // and the method returns null.
                    throw IllegalArgumentException("Invalid parcel")
                }
            } catch (e: RuntimeException) {
                return null
            }
        }

        @JvmStatic
        fun findViewFlipper(view: View): ViewFlipper = view.findViewById(org.elvanor.book.R.id.view_flipper)

        // Plain alias of findViewFlipper.
        @JvmStatic
        fun getViewFlipper(view: View): ViewFlipper = findViewFlipper(view)

        // Creates the label when no usable one exists, otherwise changes it in place and writes it
        // back only if something changed. Example: a stored label with status 2 and name "A",
        // called with "B", goes 2 → 0 and then 0 → 1, and is written once.
        @JvmStatic
        fun upsertLabel(labelRepo: LabelRepo, flag: String, name: String): Label {
            val label = labelRepo.findLabel(flag)
            // A found label whose flag is empty is treated as missing, so a new row is written
            // instead.
            if (label == null || label.flag.length <= 0) {
                val lang = AppUtils.getApiLang()
                // New labels always start with status 3 and the current API language.
                val newLabel = Label(flag, name, lang, 3)
                labelRepo.insertLabel(newLabel)
                return newLabel
            }
            var needsSync = false
            // A status-2 label, which findLabelsForNote filters out, is brought back to status 0.
            if (label.status == 2) {
                label.status = 0
                needsSync = true
            }
            if (label.name != name) {
                label.name = name
                // Only status 0 moves to 1 on a rename. A label at status 1 or 3 keeps its status
                // but still gets the new name and is written.
                if (label.status == 0) {
                    label.status = 1
                }
                needsSync = true
            }
            // When neither the status nor the name changed, nothing is written and the stored
            // label is returned as is.
            if (needsSync) {
                labelRepo.insertLabel(label)
            }
            return label
        }

        // True on SDK 33 and above. On SDK 32 it is true only for a preview build (codename not
        // "REL") whose codename sorts at or after "TIRAMISU" once uppercased, so a preview
        // codename of "Tiramisu" passes and a 32 release build does not.
        @JvmStatic
        fun isAtLeastTiramisu(): Boolean =
            if (Build.VERSION.SDK_INT >= 33) true else Build.VERSION.SDK_INT >= 32 && ("REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo("Tiramisu".uppercase(Locale.ROOT)) >= 0)

        // Returns true only when the first check on type passes and the value read from its class
        // id is found in the names collection. A null class id leads to contains(null).
        @JvmStatic
        fun isBuiltinType(type: f_2): Boolean {
            val names = kotlin.reflect.jvm.internal.impl.builtins.d_2.a
            if (kotlin.reflect.jvm.internal.impl.resolve.d_2.l(type)) {
                val classId = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.f(type)
                if (names.contains(classId?.f())) {
                    return true
                }
            }
            return false
        }

        // The FileInputStream constructor throws FileNotFoundException when the entry's file is
        // missing, cannot be read or is a directory.
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun openInputStream(entry: EpubEntry): FileInputStream = FileInputStream(entry.file)

        // Draws bitmap into a smaller ARGB_8888 copy, blurs that copy with radius v.c, then scales
        // it to v.a × v.b unless v.d is 1. Example: v.a = 200, v.b = 100, v.d = 4 gives a 50×25
        // working bitmap drawn at scale 0.25.
        @JvmStatic
        fun blurBitmap(context: Context, bitmap: Bitmap, v: v_2): Bitmap? {
            val width = v.a / v.d
            val height = v.b / v.d
            // Integer division can reach 0 (v.a = 3 with v.d = 4), and Bitmap.createBitmap rejects
            // zero sizes, so the method returns null early instead.
            if (width == 0 || height == 0) return null
            val sampled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(sampled)
            val scale = 1.0f / v.d
            canvas.scale(scale, scale)
            val paint = Paint()
            paint.setFlags(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.setColorFilter(PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP))
            // Drawing at (0,0) through the scaled canvas shrinks the source into the small bitmap,
            // and the bitmap filter flag smooths the downsampling.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
            var result: Bitmap? = sampled
            try {
                // On success the small bitmap is blurred in place, so result already points at the
                // blurred pixels. Only RSRuntimeException falls back to the software path; any
                // other throwable propagates.
                blurWithRenderScript(context, sampled, v.c)
            } catch (e: RSRuntimeException) {
                // Software stack blur when RenderScript is not available
                val c = v.c
                // A radius below 1 cannot be blurred in software, so the method yields null rather
                // than an unblurred bitmap.
                if (c >= 1) {
                    val blurred = sampled
                    val blurWidth = sampled.width
                    val blurHeight = sampled.height
                    val pixels = IntArray(blurWidth * blurHeight)
                    blurred.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight)
                    val endX = blurWidth - 1
                    val endY = blurHeight - 1
                    // div is the window width 2c+1. divsum works out to c+1, and the triangular
                    // weights c+1−|i| add up to (c+1)², so dv[sum] turns a weighted sum into an
                    // average. Example with c = 2: weights 1,2,3,2,1 add to 9, dv has 256·9 = 2304
                    // entries, and the largest sum, 255·9 = 2295, stays inside it.
                    val div = (c + c) + 1
                    val r = IntArray(blurWidth * blurHeight)
                    val g = IntArray(blurWidth * blurHeight)
                    val b = IntArray(blurWidth * blurHeight)
                    val vmin = IntArray(Math.max(blurWidth, blurHeight))
                    val divsum = (div + 2) shr 1
                    val dv = IntArray(256 * (divsum * divsum)) { it / (divsum * divsum) }
                    // A circular buffer holding the RGB of the 2c+1 pixels currently in the
                    // window. It is reused for the vertical pass.
                    val stack = Array(div) { IntArray(3) }
                    val r1 = c + 1
                    var yi = 0
                    var yw = 0
                    // Horizontal pass: each row's blurred channels go into r, g and b. pixels
                    // keeps the original values until the vertical pass writes the result back.
                    for (y in 0 until blurHeight) {
                        var routsum = 0
                        var goutsum = 0
                        var boutsum = 0
                        var rsum = 0
                        var gsum = 0
                        var bsum = 0
                        var rinsum = 0
                        var ginsum = 0
                        var binsum = 0
                        // Primes the window around x = 0. Offsets left of the row repeat column 0
                        // and offsets past the end repeat the last column, so edges are extended
                        // rather than darkened.
                        for (i in -c..c) {
                            val p = pixels[yi + Math.min(endX, Math.max(i, 0))]
                            val sir = stack[i + c]
                            // The masks and shifts take the red, green and blue bytes out of the
                            // ARGB int returned by getPixels.
                            sir[0] = (p and 16711680) shr 16
                            sir[1] = (p and 65280) shr 8
                            sir[2] = p and 255
                            // Pixels on the centre and to its left go into the out-sums and pixels
                            // to its right into the in-sums. Sliding the window then needs only
                            // additions and subtractions, not a full re-weighting.
                            val rbs = r1 - Math.abs(i)
                            rsum += sir[0] * rbs
                            gsum += sir[1] * rbs
                            bsum += sir[2] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                        }
                        var stackpointer = c
                        for (x in 0 until blurWidth) {
                            r[yi] = dv[rsum]
                            g[yi] = dv[gsum]
                            b[yi] = dv[bsum]
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum
                            // This slot holds the pixel leaving on the left. Its channels leave
                            // the out-sums, and the same slot is then refilled with the pixel
                            // entering on the right.
                            val sir2 = stack[(stackpointer - c + div) % div]
                            routsum -= sir2[0]
                            goutsum -= sir2[1]
                            boutsum -= sir2[2]
                            // The entering column, x + c + 1 clamped to the last column, depends
                            // only on x. It is computed on the first row and reused for every
                            // later row. Example: width 50, c = 2 gives 3 at x = 0 and 49 at x =
                            // 48.
                            if (y == 0) {
                                vmin[x] = Math.min(x + c + 1, endX)
                            }
                            val p2 = pixels[yw + vmin[x]]
                            sir2[0] = (p2 and 16711680) shr 16
                            sir2[1] = (p2 and 65280) shr 8
                            sir2[2] = p2 and 255
                            rinsum += sir2[0]
                            ginsum += sir2[1]
                            binsum += sir2[2]
                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum
                            stackpointer++
                            stackpointer %= div
                            // After advancing, this slot is the new centre pixel, which moves from
                            // the in-sums to the out-sums.
                            val sir3 = stack[stackpointer % div]
                            routsum += sir3[0]
                            goutsum += sir3[1]
                            boutsum += sir3[2]
                            rinsum -= sir3[0]
                            ginsum -= sir3[1]
                            binsum -= sir3[2]
                            yi++
                        }
                        yw += blurWidth
                    }
                    // Vertical pass over the horizontally blurred channels. It writes its result
                    // into pixels column by column.
                    for (x in 0 until blurWidth) {
                        var rinsum2 = 0
                        var ginsum2 = 0
                        var binsum2 = 0
                        var routsum2 = 0
                        var goutsum2 = 0
                        var boutsum2 = 0
                        var rsum2 = 0
                        var gsum2 = 0
                        var bsum2 = 0
                        // yp starts c rows above the top. Math.max(0, yp) repeats row 0 for the
                        // offsets above the image.
                        var yp = -c * blurWidth
                        for (i3 in -c..c) {
                            val yi2 = Math.max(0, yp) + x
                            val sir4 = stack[i3 + c]
                            sir4[0] = r[yi2]
                            sir4[1] = g[yi2]
                            sir4[2] = b[yi2]
                            val rbs2 = r1 - Math.abs(i3)
                            rsum2 += r[yi2] * rbs2
                            gsum2 += g[yi2] * rbs2
                            bsum2 += b[yi2] * rbs2
                            if (i3 > 0) {
                                rinsum2 += sir4[0]
                                ginsum2 += sir4[1]
                                binsum2 += sir4[2]
                            } else {
                                routsum2 += sir4[0]
                                goutsum2 += sir4[1]
                                boutsum2 += sir4[2]
                            }
                            // Once i3 reaches the last row index, yp stops advancing, so short
                            // images repeat their last row. Example: height 2 (endY = 1) with c =
                            // 2 reads rows 0,0,0,1,1.
                            if (i3 < endY) {
                                yp += blurWidth
                            }
                        }
                        var yi3 = x
                        var stackpointer2 = c
                        for (y2 in 0 until blurHeight) {
                            // The original alpha byte is kept, and only the RGB bytes are replaced
                            // by the blurred averages.
                            pixels[yi3] = (pixels[yi3] and 0xff000000.toInt()) or (dv[rsum2] shl 16) or (dv[gsum2] shl 8) or dv[bsum2]
                            rsum2 -= routsum2
                            gsum2 -= goutsum2
                            bsum2 -= boutsum2
                            val sir5 = stack[((stackpointer2 - c) + div) % div]
                            routsum2 -= sir5[0]
                            goutsum2 -= sir5[1]
                            boutsum2 -= sir5[2]
                            // vmin, sized for the larger dimension, now holds row offsets already
                            // multiplied by the width. They are filled during column 0 and
                            // overwrite the horizontal-pass column indices.
                            if (x == 0) {
                                vmin[y2] = Math.min(y2 + r1, endY) * blurWidth
                            }
                            val idx = x + vmin[y2]
                            sir5[0] = r[idx]
                            sir5[1] = g[idx]
                            sir5[2] = b[idx]
                            rinsum2 += sir5[0]
                            ginsum2 += sir5[1]
                            binsum2 += sir5[2]
                            rsum2 += rinsum2
                            gsum2 += ginsum2
                            bsum2 += binsum2
                            stackpointer2++
                            stackpointer2 %= div
                            val sir6 = stack[stackpointer2]
                            routsum2 += sir6[0]
                            goutsum2 += sir6[1]
                            boutsum2 += sir6[2]
                            rinsum2 -= sir6[0]
                            ginsum2 -= sir6[1]
                            binsum2 -= sir6[2]
                            yi3 += blurWidth
                        }
                    }
                    // The blurred pixels go back into the same small bitmap, so the software path
                    // and the RenderScript path both return the sampled bitmap.
                    blurred.setPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight)
                    result = blurred
                } else {
                    result = null
                }
            }
            // With no downsampling the small bitmap is already at full size and is returned as is.
            if (v.d == 1) {
                return result
            }
            if (result == null) {
                return null
            }
            // The blurred small bitmap is scaled with filtering to v.a × v.b and then recycled, so
            // only the scaled copy is handed out.
            val scaled = Bitmap.createScaledBitmap(result, v.a, v.b, true)
            result.recycle()
            return scaled
        }

        // Tries a pattern with a zone offset first, then the same pattern without one. A string
        // that fits neither pattern, or that parses to null, is returned unchanged. Formatters are
        // created on each call, so no parser state is shared between threads.
        @JvmStatic
        fun normalizeDateString(str: String): String = try {
            val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(str)
            if (parsed != null) AppUtils.formatDate(parsed.getTime()) else str
        } catch (e: Exception) {
            try {
                val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str)
                if (parsed != null) AppUtils.formatDate(parsed.getTime()) else str
            } catch (e2: Exception) {
                str
            }
        }

        // When mapPrimitive is set the input must be an n_2, or the cast throws
        // ClassCastException. Only an m_2 with a non-null primitive type is replaced, by i_2.c of
        // its wrapper's internal name, in which dots become slashes (java.lang.Integer becomes
        // java/lang/Integer). Every other input is returned as given.
        @JvmStatic
        fun mapPrimitiveType(possiblyPrimitiveType: Any, mapPrimitive: Boolean): Any {
            var result = possiblyPrimitiveType
            if (mapPrimitive) {
                result = result as kotlin.reflect.jvm.internal.impl.load.kotlin.n_2
                if (result is m_2) {
                    val primitiveType = result.i
                    if (primitiveType != null) {
                        val internalName = JvmClassName.byFqNameWithoutInnerClasses(primitiveType.getWrapperFqName()).internalName
                        result = i_2.c(internalName)
                    }
                }
            }
            return result
        }

        // The file acts as a cache: when it is missing the text is fetched and written, otherwise
        // the stored text is read back. Text read back from the file is passed through
        // AppUtils.decode, while freshly fetched text is returned as fetched.
        @JvmStatic
        fun loadCachedContent(file: File, url: String): String {
            if (!file.exists()) {
                val content = SingleFileDownloader.fetchText(url, true)
                // An empty body or "404" is still returned but never written, so the next call
                // fetches again instead of reading a cached failure.
                if (content.length > 0 && !(content == "404")) {
                    FileIOUtils.writeFileFromString(file, content, false)
                }
                return content
            }
            return AppUtils.decode(FileIOUtils.readFile2String(file, null))
        }

        @JvmStatic
        @Throws(
            AssetDataSource.AssetDataSourceException::class,
            ContentDataSource.ContentDataSourceException::class,
            FileDataSource.FileDataSourceException::class,
            HttpDataSource.HttpDataSourceException::class,
            RawResourceDataSource.RawResourceDataSourceException::class,
            UdpDataSource.UdpDataSourceException::class,
            EOFException::class,
            InterruptedIOException::class
        )
        // Checks the first chunk header and then the four bytes after it, which are read with a
        // peek, so a caller can run the full header reader from the same position. Returns false,
        // without throwing, for other RIFF form types.
        fun isWavFile(input: DefaultExtractorInput): Boolean {
            val scratch = ParsableByteArray(8)
            val riffTag = WavChunkHeader.peek(input, scratch).id
            // "RIFF" or "RF64"
            if (riffTag != 1380533830 && riffTag != 1380333108) {
                return false
            }
            // The next four bytes are peeked from where the header peek stopped, into the same
            // eight-byte scratch array.
            input.peekFully(scratch.data, 0, 4, false)
            // Rewinding the scratch array makes readInt take the four bytes just peeked, read
            // big-endian, instead of continuing past the header bytes.
            scratch.setPosition(0)
            val format = scratch.readInt()
            // "WAVE"
            if (format == 1463899717) {
                return true
            } else {
                androidx.media3.common.util.Log.e("WavHeaderReader", "Unsupported form type: $format")
                return false
            }
        }

        // Blurs bitmap in place by running the blur intrinsic from an input allocation into an
        // output allocation and copying the output back. Radius is passed as a float, and
        // RenderScript's intrinsic accepts only a limited range of radii.
        @JvmStatic
        fun blurWithRenderScript(context: Context, bitmap: Bitmap, radius: Int) {
            var inAllocation: Allocation? = null
            var outAllocation: Allocation? = null
            var blurScript: ScriptIntrinsicBlur? = null
            val renderScript = RenderScript.create(context)
            val input: Allocation
            val output: Allocation
            val createU8_4: ScriptIntrinsicBlur
            try {
                renderScript.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1)
                inAllocation = input
                output = Allocation.createTyped(renderScript, input.getType())
                outAllocation = output
                createU8_4 = ScriptIntrinsicBlur.create(renderScript, RsElement.U8_4(renderScript))
                blurScript = createU8_4
                createU8_4.setInput(input)
                createU8_4.setRadius(radius.toFloat())
                createU8_4.forEach(output)
                output.copyTo(bitmap)
            } catch (th: Throwable) {
                // On failure the contexts and allocations are released before the throwable is
                // rethrown, so blurBitmap's fallback runs without RenderScript objects left open.
                if (Build.VERSION.SDK_INT >= 23) {
                    RenderScript.releaseAllContexts()
                } else {
                    renderScript.destroy()
                }
                inAllocation?.destroy()
                outAllocation?.destroy()
                blurScript?.destroy()
                throw th
            }
            // From SDK 23 all RenderScript contexts in the process are released. Earlier versions
            // destroy just the context created here.
            if (Build.VERSION.SDK_INT >= 23) {
                RenderScript.releaseAllContexts()
            } else {
                renderScript.destroy()
            }
            input.destroy()
            output.destroy()
            createU8_4.destroy()
        }

        // Copies one regular file through NIO channels. FileOutputStream creates or truncates the
        // target, and a missing parent directory makes it throw FileNotFoundException.
        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: EpubEntry, target: EpubEntry) {
            if (source.file.isDirectory()) {
                throw UnsupportedOperationException("Directory copy not supported in this implementation")
            }
            var inputChannel: FileChannel? = null
            var outputChannel: FileChannel? = null
            try {
                inputChannel = openInputStream(source).channel
                outputChannel = FileOutputStream(target.file).channel
                val size = inputChannel.size()
                var bytesTransferred: Long = 0L
                // transferFrom may move fewer bytes than requested, so the loop keeps asking for
                // the remainder at the next offset until the source size is reached. Example: a 10
                // 000-byte source with a first transfer of 4 096 asks next for 5 904 at offset 4
                // 096.
                while (bytesTransferred < size) {
                    bytesTransferred += outputChannel.transferFrom(inputChannel, bytesTransferred, size - bytesTransferred)
                }
            } finally {
                inputChannel?.close()
                outputChannel?.close()
            }
        }

        // Runs one parsed CSS query below every element in the list and merges the matches. Each
        // node appears once, in the order it was first found.
        @JvmStatic
        fun selectDistinctDescendants(cssQuery: String, elements: Elements): Elements {
            CommonUtils.requireNonEmpty(cssQuery)
            val evaluator: Evaluator = QueryParser.parse(cssQuery)
            val result = Elements()
            // Identity keys keep two distinct nodes with equal content as separate matches, while
            // the same node reached from two overlapping context elements is added only once.
            val registry = IdentityHashMap<Element, Boolean>()
            for (contextElement in elements) {
                CommonUtils.requireNonNull(evaluator)
                CommonUtils.requireNonNull(contextElement)
                val matches = Elements()
                NodeTraversor.traverse(NodeVisitorAdapter(contextElement, 19, matches, evaluator), contextElement)
                for (match in matches) {
                    // put returns null only on the first insertion of a node, which is the moment
                    // to add it.
                    if (registry.put(match, true) == null) {
                        result.add(match)
                    }
                }
            }
            return result
        }

        // Sets the view to its start translation and returns an animator to the end translation,
        // or null when start and end already match. The view keeps the start translation in both
        // cases.
        @JvmStatic
        fun createTranslationAnimator(
            view: View, startValues: TransitionValues, startX: Int, startY: Int,
            startTranslationX: Float, startTranslationY: Float, endX: Float, endY: Float, interpolator: TimeInterpolator,
            transition: Visibility
        ): ObjectAnimator? {
            val terminalX = view.getTranslationX()
            val terminalY = view.getTranslationY()
            // A position array tagged on the start view replaces the given start translation.
            // Example: tag x 120, startX 100, current translation 5 gives rawX = 25, and startXInt
            // = 100 + round(25 − 5) = 120.
            val startPosition = startValues.view.getTag(androidx.transition.R.id.transition_position) as IntArray?
            var rawX = startTranslationX
            var rawY = startTranslationY
            if (startPosition != null) {
                rawX = startPosition[0] - startX + terminalX
                rawY = startPosition[1] - startY + terminalY
            }
            val startXInt = startX + Math.round(rawX - terminalX)
            val startYInt = startY + Math.round(rawY - terminalY)
            view.setTranslationX(rawX)
            view.setTranslationY(rawY)
            if (rawX == endX && rawY == endY) {
                return null
            }
            val xAnim = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, rawX, endX)
            val yAnim = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, rawY, endY)
            val animator = ObjectAnimator.ofPropertyValuesHolder(view, xAnim, yAnim)
            // The listener receives the view's translation from before this call. It is registered
            // on the transition and on the animator, including pause events.
            val listener = TranslationListener(view, startValues.view, startXInt, startYInt, terminalX, terminalY)
            transition.addListener(listener)
            animator.addListener(listener)
            animator.addPauseListener(listener)
            animator.setInterpolator(interpolator)
            return animator
        }

        // Backgrounds that are not MaterialShapeDrawable are left untouched.
        @JvmStatic
        fun setGroupElevation(group: ViewGroup, elevation: Float) {
            val background = group.getBackground()
            if (background is MaterialShapeDrawable) {
                background.setElevation(elevation)
            }
        }

        // Type 1 gives a cut corner whose size comes from the shape; every other value gives a
        // rounded corner.
        @JvmStatic
        fun createStrategyForType(type: Int): CornerTreatment =
            if (type == 0) {
                RoundedCornerTreatment()
            } else if (type == 1) {
                CutCornerTreatment()
            } else {
                RoundedCornerTreatment()
            }

        // Material's helper gives the drawable the elevation summed over the view's parents, so
        // its shadow rendering accounts for them.
        @JvmStatic
        fun updateShapeElevation(view: View, drawable: MaterialShapeDrawable) {
            MaterialShapeUtils.setParentAbsoluteElevation(view, drawable)
        }

        // Creates the directory and any missing parents. Example: with /a present, /a/b/c recurses
        // up to /a, then creates /a/b and /a/b/c on the way back. A path that exists as a file
        // throws instead.
        @JvmStatic
        @Throws(IOException::class)
        fun ensureDirectory(entry: EpubEntry) {
            if (entry.file.exists()) {
                if (entry.file.isDirectory()) {
                    return
                }
                throw IOException("Path is not a directory: $entry")
            }
            // The parent is handled first so that mkdir, which creates only one level, can
            // succeed.
            ensureDirectory(EpubEntry(entry.file.parent))
            if (!entry.file.mkdir()) {
                throw IOException("Failed creating directory: $entry")
            }
        }

        @JvmStatic
        fun updateGroupShape(group: ViewGroup) {
            val background = group.getBackground()
            if (background is MaterialShapeDrawable) {
                updateShapeElevation(group, background)
            }
        }

        // The file is created on disk in dir's file. File.createTempFile rejects a prefix shorter
        // than three characters.
        @JvmStatic
        @Throws(IOException::class)
        fun createTempFileIn(dir: EpubEntry, prefix: String, suffix: String): EpubEntry =
            EpubEntry(File.createTempFile(prefix, suffix, dir.file))

        @JvmStatic
        fun setTooltip(view: View, text: CharSequence?) {
            // From API 26 the platform shows the tooltip; before that TooltipCompat clears a
            // handler tracking this view, and empty or null text removes the tooltip listeners.
            TooltipCompat.setTooltipText(view, text)
        }

        // A missing path is silently ignored. File.delete fails on a non-empty directory, which
        // then surfaces as the IOException.
        @JvmStatic
        @Throws(IOException::class)
        fun deletePath(entry: EpubEntry) {
            if (entry.file.exists()) {
                if (!entry.file.delete()) {
                    throw IOException("Could not delete path: $entry")
                }
                return
            }
        }

        @JvmStatic
        @Throws(
            ParserException::class,
            AssetDataSource.AssetDataSourceException::class,
            ContentDataSource.ContentDataSourceException::class,
            FileDataSource.FileDataSourceException::class,
            HttpDataSource.HttpDataSourceException::class,
            RawResourceDataSource.RawResourceDataSourceException::class,
            UdpDataSource.UdpDataSourceException::class,
            EOFException::class,
            InterruptedIOException::class
        )
        // Skips whole chunks until one with chunkId is found and returns its header. The found
        // header is only peeked, so the input still sits before it.
        fun skipToWavChunk(chunkId: Int, input: DefaultExtractorInput, reader: ParsableByteArray): WavChunkHeader {
            var header = WavChunkHeader.peek(input, reader)
            while (header.id != chunkId) {
                val id = header.id
                com.google.android.gms.measurement.internal.a_2.u(id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                // Chunks are padded to an even size
                var bytesToSkip = 8L + header.size
                if (header.size % 2L != 0L) {
                    bytesToSkip = 9L + header.size
                }
                // skipFully takes an Int, so larger skips are refused with a ParserException instead
                // of overflowing.
                if (bytesToSkip > 2147483647L) {
                    throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: $id")
                }
                input.skipFully(bytesToSkip.toInt())
                // The header of the next chunk is peeked from the new position. Running out of
                // input surfaces as one of the declared exceptions, not as a missing chunk.
                header = WavChunkHeader.peek(input, reader)
            }
            return header
        }

        // Nested lists are formatted recursively with no separator after them. Example: [1, [2]]
        // gives "\n{\n 1 ,\n \n{\n 2 ,\n }}", and a nested empty list appears inline as "list is
        // empty".
        @JvmStatic
        fun formatList(list: List<*>?): String {
            if (list == null) {
                return "list is null"
            } else if (list.isEmpty()) {
                return "list is empty"
            } else {
                val builder = StringBuilder()
                builder.append("\n{\n ")
                for (item in list) {
                    if (item is List<*>) {
                        builder.append(formatList(item))
                    } else {
                        builder.append(item)
                        builder.append(" ,\n ")
                    }
                }
                builder.append("}")
                return builder.toString()
            }
        }

        // Shows a progress dialog and then starts downloading the book's zip, which is saved under
        // the app's files directory in books/<bookId>.zip. The progress bar, the shown dialog and
        // both callbacks go to DownloadCallback, so updates and outcomes are reported there.
        @JvmStatic
        fun showBookDownloadDialog(bookId: String, onSuccess: Callback, onError: Callback?) {
            val dialogLayout =
                LayoutInflater.from(d0_2.n()).inflate(org.elvanor.book.R.layout.dialog_book_download, null)
            val progressBar = dialogLayout.findViewById<ProgressBar>(org.elvanor.book.R.id.progress)
            val builder = AlertDialogBuilder(d0_2.n(), 0)
            // The dimension arrives in pixels and is truncated to an int for the dialog width.
            val widthPx = d0_2.n().resources.getDimension(org.elvanor.arch.R.dimen.dp200_320_x)
            builder.width = widthPx.toInt()
            val dialog = builder.setView(dialogLayout).build().show()

            val bookCaseModel = BookCaseFragment.currentModel
            // The current bookcase model's path is used when it is present; otherwise a
            // per-language path is built. The URL is then made from that path, bookId and ".zip".
            val basePath = bookCaseModel?.bookPath ?: "/medias/${AppUtils.getApiLang()}/books/"
            val downloadUrl = "https://books.example$basePath$bookId.zip"
            val destPath =
                Utils.getApp().filesDir.absolutePath + "/books/" + bookId + ".zip"
            SingleFileDownloader.fetch(
                downloadUrl, destPath,
                DownloadCallback(progressBar, dialog, bookId, onSuccess, onError, 16)
            )
        }

        @JvmStatic
        fun getMusicController(activity: AudioBaseMainActivity): AudioMusicController = activity.findViewById(org.elvanor.audio.R.id.audio_music_controller)

        // Walks the tree depth-first and passes only non-directories to the visitor. A path that
        // does not exist is also passed on, because isDirectory is false for it.
        @JvmStatic
        fun visitFiles(entry: EpubEntry, visitor: j_2) {
            if (entry.file.isDirectory()) {
                for (child in entry.file.listFiles()) {
                    visitFiles(EpubEntry(child), visitor)
                }
                return
            } else {
                visitor.F(entry)
                return
            }
        }

        @JvmStatic
        fun getCustomSettingRadio(activity: Activity): RadioButton = activity.findViewById(org.elvanor.audio.R.id.btn_custom_setting)

        @JvmStatic
        fun getSendButton(activity: Activity): Button = activity.findViewById(R.id.btn_send)

        @JvmStatic
        fun getStartAllView(activity: DownloadQueueActivity): TextView = activity.findViewById(org.elvanor.audio.R.id.btn_start_all)

        @JvmStatic
        fun getBrightnessCheckBox(view: View): CheckBox = view.findViewById(org.elvanor.book.R.id.cb_brightness)

        @JvmStatic
        fun getChildScreenSaveLayout(view: View): LinearLayout = view.findViewById(org.elvanor.book.R.id.child_screen_save)

        @JvmStatic
        fun getCountryField(activity: Activity): EditText = activity.findViewById(R.id.et_country)

        @JvmStatic
        fun getEmailField(activity: UserProfileActivity): EditText = activity.findViewById(R.id.et_email)

        @JvmStatic
        fun getFirstNameField(activity: Activity): EditText = activity.findViewById(R.id.et_first_name)

        @JvmStatic
        fun getLastNameField(activity: Activity): EditText = activity.findViewById(R.id.et_last_name)

        @JvmStatic
        fun getMessageField(activity: Activity): EditText = activity.findViewById(R.id.et_message)

        @JvmStatic
        fun getSignatureField(activity: Activity): EditText = activity.findViewById(R.id.et_signature)

        @JvmStatic
        fun getUserUrlField(activity: Activity): EditText = activity.findViewById(R.id.et_user_url)

        // Same setup-and-update wiring as createSlowInAnimator, but limited to alpha with a
        // decelerating interpolator.
        @JvmStatic
        fun createDecelerateFadeAnimator(): SetupValueAnimator {
            val animator = SetupValueAnimator()
            animator.setInterpolator(DecelerateInterpolator())
            animator.setOnSetupValuesListener { view ->
                view.setAlpha(animator.alpha)
            }
            animator.addUpdateListener { view ->
                animator.alpha = view.getAlpha()
            }
            return animator
        }

        // Same wiring, limited to the Y translation.
        @JvmStatic
        fun createDecelerateSlideAnimator(): SetupValueAnimator {
            val animator = SetupValueAnimator()
            animator.setInterpolator(DecelerateInterpolator())
            animator.setOnSetupValuesListener { view ->
                view.setTranslationY(animator.translationY)
            }
            animator.addUpdateListener { view ->
                animator.translationY = view.getTranslationY()
            }
            return animator
        }

        // Same wiring, limited to X and Y scale with the slow-in interpolator.
        @JvmStatic
        fun createSlowInScaleAnimator(): SetupValueAnimator {
            val animator = SetupValueAnimator()
            animator.setInterpolator(LinearOutSlowInInterpolator())
            animator.setOnSetupValuesListener { view ->
                view.setScaleX(animator.scaleX)
                view.setScaleY(animator.scaleY)
            }
            animator.addUpdateListener { view ->
                animator.scaleX = view.getScaleX()
                animator.scaleY = view.getScaleY()
            }
            return animator
        }

        @JvmStatic
        fun getTimingSelectGroup(activity: AudioTimingActivity): RadioGroup = activity.findViewById(org.elvanor.audio.R.id.group_timing_select)

        // Alias of getTimingSelectGroup.
        @JvmStatic
        fun timingGroup(activity: AudioTimingActivity): RadioGroup = getTimingSelectGroup(activity)

        // Alias of getCustomSettingRadio. The lookup uses an id from the audio module's resources
        // on whatever activity is passed in.
        @JvmStatic
        fun customTimingButton(activity: Activity): RadioButton = getCustomSettingRadio(activity)
    } // end companion object
}

/** The bookmark button of the reader's top menu. */
val org.elvanor.book.view.TopMenuView.iv_bookmark: android.widget.ImageView
    get() = findViewById(org.elvanor.book.R.id.iv_bookmark)
