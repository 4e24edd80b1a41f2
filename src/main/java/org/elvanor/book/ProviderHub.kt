/*
 * Gathers many unrelated provider and callback interfaces in one class, with the constructor's id
 * as its only state. Only evaluateFade (27) and create (5, 18) branch on that id; every other
 * member gives the same answer for any id. Most members either pass straight through to platform
 * calls or return fixed answers: codecs come from MediaCodecList, streams are unseekable, and DRM
 * content is refused. The companion adds static helpers that flatten a list into Parcel bytes and
 * open the note editor and plan detail screens.
 */
package org.elvanor.book

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import androidx.core.widget.NestedScrollView
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.ErrorStateDrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.SeekMap.Unseekable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.common.collect.ImmutableList
import com.google.zxing.BarcodeFormat
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.EncodeHintType
import config.AppData
import config.FeatureFlagSet
import config.SettingsSnapshot
import androidx.media3.extractor.SeekMap
import core.TimeSource
import digest.DigestHolder
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
import fademode.FadeResult
import fitmode.FitResult
import inject.ValueSupplier
import mediacodec.CodecListSource
import ogg.StreamSeeker
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.base.CallbackDispatcher
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.more.fcm.FcmUtil
import org.elvanor.plan.PlanDetailActivity
import org.elvanor.plan.PlanHomeFragment
import org.json.JSONObject
import app.dao.isPlanInProgress
import androidx.media3.exoplayer.analytics.PlayerId
import pool.ObjectFactory
import session.SessionLimits
import settings.SettingsJsonParser
import stacktrace.TrimmingStrategy
import time.ElapsedClock
import transition.FadeEvaluator
import transition.FitEvaluator
import transition.TransitionMath
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import kotlin.math.abs

class ProviderHub(val id: Int) : PermissionUtils.SimpleCallback,
                               DrmSessionManager,
                               ObjectFactory,
                               CodecListSource,
                               ValueSupplier,
                               TrimmingStrategy,
                               StreamSeeker,
                               ElapsedClock,
                               SettingsJsonParser,
                               com.google.zxing.b_2,
                               androidx.core.widget.NestedScrollView.OnScrollChangeListener,
                               FitEvaluator,
                               FadeEvaluator {
    companion object {
        /**
         * Each element goes through a CallbackDispatcher built with 20 and must come back as a
         * Bundle, or the cast throws. The Bundles go under key "c" and the timestamp under "d",
         * and the outer Bundle is flattened into raw Parcel bytes.
         */
        fun toBundleBytes(timestamp: Long, list: ImmutableList<*>): ByteArray {
            val converter = CallbackDispatcher(20)
            val bundles = ArrayList<Bundle>(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                bundles.add(converter.apply(iterator.next()) as Bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            // marshall has already copied the data into the returned array, so the parcel can go
            // back to the pool before returning.
            parcel.recycle()
            return bytes
        }

        /**
         * With the defaults, the note opens with both isReadMode and isNew false; the Note travels
         * as a Parcelable extra.
         */
        fun openNoteEditor(note: Note, isReadMode: Boolean = false, isNew: Boolean = false) {
            val bundle = Bundle().apply {
                putParcelable("note", note)
                putBoolean("isReadMode", isReadMode)
                putBoolean("isNew", isNew)
            }
            ActivityUtils.startActivity(bundle, EditNoteActivity::class.java)
        }

        /**
         * planId must be non-null, since the !! throws before any screen starts. imageUrl is null
         * when the home fragment has no cached model.
         */
        fun openPlanDetail(context: Context, planId: String?, title: String?, image: String?) {
            val regionUrl = PlanHomeFragment.cachedHomeModel?.imageUrl
            context.startActivity(
                Intent(context, PlanDetailActivity::class.java).apply {
                    // The plan database is queried on the calling thread each time this screen is
                    // opened, and "started" mirrors its answer.
                    val dao = PlanDatabase.instance.planContentDao()
                    if (dao.isPlanInProgress(planId!!)) {
                        putExtra("started", true)
                    } else {
                        putExtra("started", false)
                    }
                    putExtra("planId", planId)
                    putExtra("title", title)
                    putExtra("image", image)
                    putExtra("imageUrl", regionUrl)
                }
            )
        }
    }

    /*
     * Codec list
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        // Valid indices run from 0 to getCodecCount() - 1.
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun isFeatureRequired(
        feature: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        // No codec feature is ever reported as required.
        return false
    }

    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        // Only secure playback of video/avc is reported as supported; every other feature and MIME
        // pair gives false.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    /*
     * Fit and fade evaluation
     */
    override fun applyMask(maskBounds: RectF, maskMultiplier: Float, result: FitResult) {
        // Narrows the mask by the width gap, split evenly between both sides. Example: widths 100
        // and 60 with multiplier 1 give a gap of 40, so left moves in by 20 and right by 20; a
        // multiplier of 0.5 moves each side by 10.
        val difference = abs(result.currentEndWidth - result.currentStartWidth)
        val left = maskBounds.left
        val inset = difference / 2.0f * maskMultiplier
        maskBounds.left = left + inset
        maskBounds.right -= inset
    }

    override fun evaluateFit(
        progress: Float,
        scaleStartFraction: Float,
        scaleEndFraction: Float,
        startWidth: Float,
        startHeight: Float,
        endWidth: Float,
        endHeight: Float,
    ): FitResult {
        // Both sides are scaled to one shared, interpolated height, so each keeps its aspect
        // ratio. Example: heights 100 and 200 with a current height of 150 give scales 1.5 and
        // 0.75, so widths 80 and 160 both become 120. A height of 0 makes its scale infinite or
        // NaN.
        val currentHeight = TransitionMath.lerp(startHeight, endHeight, scaleStartFraction, scaleEndFraction, progress, true)
        val startScale = currentHeight / startHeight
        val endScale = currentHeight / endHeight
        return FitResult(startScale, endScale, startWidth * startScale, currentHeight, endWidth * endScale, currentHeight)
    }

    override fun shouldMaskStartBounds(result: FitResult): Boolean {
        // The wider side is the one to mask; equal widths return false.
        return result.currentStartWidth > result.currentEndWidth
    }

    override fun evaluateFade(
        progress: Float,
        fadeStartFraction: Float,
        fadeEndFraction: Float,
    ): FadeResult {
        when (id) {
            27 -> {
                // The start image fades from 255 to 0 across the fade window, while the end stays
                // fully opaque the whole time.
                val startAlpha = TransitionMath.lerpAlpha(fadeStartFraction, fadeEndFraction, progress, 255, 0)
                return FadeResult(startAlpha, 255, false)
            }
            else -> {
                // Cross-fade: the start fades out before the end fades in
                val threshold = com.google.android.gms.measurement.internal.a_2.b(
                    fadeEndFraction, fadeStartFraction, 0.35f, fadeStartFraction)
                // The start fades out over the window from fadeStartFraction to threshold, and the
                // end fades in from threshold to fadeEndFraction, so the two alphas hand over at
                // the threshold.
                val startAlpha = TransitionMath.lerpAlpha(fadeStartFraction, threshold, progress, 255, 0)
                val endAlpha = TransitionMath.lerpAlpha(threshold, fadeEndFraction, progress, 0, 255)
                return FadeResult(startAlpha, endAlpha, false)
            }
        }
    }

    /*
     * Seeking
     */
    override fun createSeekMap(): SeekMap {
        // Duration is unknown and seeking is unsupported, so startSeek has nothing to act on and
        // read returns -1 on every call.
        return Unseekable(C.TIME_UNSET)
    }

    override fun read(input: DefaultExtractorInput): Long {
        return -1L
    }

    override fun startSeek(timeUs: Long) {
    }

    /*
     * Settings
     */
    override fun buildFromJson(
        timeSource: TimeSource,
        jSONObject: JSONObject,
    ): SettingsSnapshot {
        jSONObject.optInt("settings_version", 0)
        val cacheDuration = jSONObject.optInt("cache_duration", 3600)
        // getJSONObject and getString throw JSONException when a key is absent. So "app",
        // "session" and "features" must be present, as must the app's status, url, reports_url and
        // ndk_reports_url; the opt reads fall back to their defaults.
        val app = jSONObject.getJSONObject("app")
        app.getString("status")
        app.getString("url")
        app.getString("reports_url")
        app.getString("ndk_reports_url")
        app.optBoolean("update_required", false)
        val appData = AppData()
        val maxEvents = jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8)
        val limits = SessionLimits(maxEvents)
        val features = jSONObject.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val flags = FeatureFlagSet(collectReports, collectAnrs)
        // An explicit expires_at is used as it is. Otherwise the default 3600 gives now plus
        // 3,600,000 ms, and multiplying by 1000L keeps large durations from overflowing Int.
        val expiresAt = if (jSONObject.has("expires_at")) jSONObject.optLong("expires_at")
            else cacheDuration * 1000L + System.currentTimeMillis()
        return SettingsSnapshot(expiresAt, appData, limits, flags)
    }

    /*
     * Suppliers and factories
     */
    override fun get(): Any {
        // Every call returns the same boxed value, 4, whatever the id.
        return 4
    }

    override fun create(): Any {
        // Each call builds a new object: a list for id 5, a PooledEntry for 18, and otherwise a
        // fresh SHA-256 digest. Every Java platform must provide SHA-256, and the checked
        // exception is rethrown unchecked.
        when (id) {
            5 -> {
                return ArrayList<Any>()
            }
            18 -> {
                return v4.PooledEntry()
            }
            else -> {
                try {
                    return DigestHolder(MessageDigest.getInstance("SHA-256"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
            }
        }
    }

    override fun elapsedRealtime(): Long {
        // Uses milliseconds since boot, counting deep sleep, so the value is unaffected by changes
        // to the wall clock.
        return SystemClock.elapsedRealtime()
    }

    /*
     * Permission callback
     */
    override fun onGranted() {
        // Only a grant is acted on; onDenied does nothing, so a refusal leaves no trace here.
        FcmUtil.onPermissionGranted()
    }

    override fun onDenied() {
    }

    /**
     * Scroll changes are received and ignored.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    /*
     * DRM
     */
    override fun getCryptoType(format: androidx.media3.common.Format): Int {
        // Returns 1 only when format.drmInitData is set. acquireSession uses the same test.
        return if (format.drmInitData != null) 1 else 0
    }

    override fun acquireSession(
        eventDispatcher: EventDispatcher?,
        format: androidx.media3.common.Format,
    ): DrmSession? {
        if (format.drmInitData == null) {
            return null
        }
        // Every session handed out here is already in the error state, so no format with DRM data gets a
        // working session.
        return ErrorStateDrmSession(DrmSessionException(UnsupportedDrmException(1), 6001))
    }

    /**
     * No session is prepared ahead of time, and releasing the empty reference does nothing.
     */
    override fun preacquireSession(
        eventDispatcher: EventDispatcher?,
        format: androidx.media3.common.Format,
    ): DrmSessionReference {
        return DrmSessionReference.EMPTY
    }

    /**
     * The player, prepare and release hooks keep no state, so their call order makes no difference
     * here.
     */
    override fun setPlayer(
        playbackLooper: Looper,
        playerId: PlayerId,
    ) {
    }

    override fun prepare() {
    }

    override fun release() {
    }

    /*
     * Aztec encoding
     */
    override fun o(
        contents: String,
        format: BarcodeFormat?,
        hints: EnumMap<*, *>,
    ): BitMatrix {
        // zxing reads the charset, error correction and layer hints and scales the symbol up
        // to at least 200 by 200 pixels, centred.
        return AztecWriter().encode(contents, format, 200, 200, hints as Map<EncodeHintType, *>)
    }

    /*
     * Stack trace trimming
     */
    override fun getTrimmedStackTrace(original: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Traces of at most 1024 frames come back as the same array, not a copy. Example: 1500
        // frames keep indices 0 to 511 and 988 to 1499, giving exactly 1024 frames with the middle
        // 476 dropped.
        val maxProtectedStackTrace = 1024
        if (original.size <= maxProtectedStackTrace) {
            return original
        }
        // Keep the first and the last half, drop the middle
        val frameSize = maxProtectedStackTrace / 2
        val frames = arrayOfNulls<StackTraceElement?>(maxProtectedStackTrace)
        System.arraycopy(original, 0, frames, 0, frameSize)
        System.arraycopy(
            original,
            original.size - frameSize,
            frames,
            frameSize,
            frameSize,
        )
        return frames
    }
}
