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
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.ErrorStateDrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.SeekMap.Unseekable
import aztec.AztecSymbolBuilder
import aztec.EncodeState
import aztec.EncodeToken
import aztec.TextEncoder
import bits.BitBuffer
import bits.BitGrid
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.y_2
import com.google.common.collect.ImmutableList
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import config.AppData
import config.FeatureFlagSet
import config.SettingsSnapshot
import core.SeekMapping
import core.TimeSource
import digest.DigestHolder
import drm.ManagedSession
import drm.SessionEventDispatcher
import drm.SessionManager
import drm.SessionReference
import fade.FadeResult
import fit.FitResult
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
import plandata.isPlanInProgress
import playback.PlayerIdentity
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

class ProviderHub(val id: Int) : y_2,
                               SessionManager,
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
         * Wraps the converted list under "c" and the timestamp under "d", then marshals the
         * bundle. Each element must convert to a Bundle, otherwise the cast throws
         * ClassCastException.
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
            // marshall has already returned its own byte array, so the parcel can be recycled
            // before the bytes are returned.
            parcel.recycle()
            return bytes
        }

        fun openNoteEditor(note: Note, isReadMode: Boolean = false, isNew: Boolean = false) {
            val bundle = Bundle().apply {
                putParcelable("note", note)
                putBoolean("isReadMode", isReadMode)
                putBoolean("isNew", isNew)
            }
            d0_2.B0(bundle, EditNoteActivity::class.java)
        }

        /**
         * Runs a plan DAO query on the calling thread while building the intent. A null planId
         * throws at the !! before any activity starts.
         */
        fun openPlanDetail(context: Context, planId: String?, title: String?, image: String?) {
            // This is null until the home model is cached, and then "imageUrl" is sent as null.
            val regionUrl = PlanHomeFragment.cachedHomeModel?.imageUrl
            context.startActivity(
                Intent(context, PlanDetailActivity::class.java).apply {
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
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun isFeatureRequired(
        feature: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        return false
    }

    /**
     * Reports support only for "secure-playback" with "video/avc". Every other feature and mime
     * pair is unsupported, and isFeatureRequired never requires anything.
     */
    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    /*
     * Fit and fade evaluation
     */
    override fun applyMask(maskBounds: RectF, maskMultiplier: Float, result: FitResult) {
        val difference = abs(result.currentEndWidth - result.currentStartWidth)
        val left = maskBounds.left
        val inset = difference / 2.0f * maskMultiplier
        maskBounds.left = left + inset
        maskBounds.right -= inset
    }

    /**
     * Interpolates only the height and scales each side so both reach it, which keeps each aspect
     * ratio. With 100x50 to 200x100 and a current height of 75, the scales are 1.5 and 0.75 and
     * both widths are 150. A zero start or end height gives infinite or NaN scales.
     */
    override fun evaluateFit(
        progress: Float,
        scaleStartFraction: Float,
        scaleEndFraction: Float,
        startWidth: Float,
        startHeight: Float,
        endWidth: Float,
        endHeight: Float,
    ): FitResult {
        val currentHeight = TransitionMath.lerp(startHeight, endHeight, scaleStartFraction, scaleEndFraction, progress, true)
        val startScale = currentHeight / startHeight
        val endScale = currentHeight / endHeight
        return FitResult(startScale, endScale, startWidth * startScale, currentHeight, endWidth * endScale, currentHeight)
    }

    /**
     * The wider side is the one that gets masked.
     */
    override fun shouldMaskStartBounds(result: FitResult): Boolean {
        return result.currentStartWidth > result.currentEndWidth
    }

    override fun evaluateFade(
        progress: Float,
        fadeStartFraction: Float,
        fadeEndFraction: Float,
    ): FadeResult {
        // With id 27, only the start fades from 255 to 0 and the end stays fully opaque.
        when (id) {
            27 -> {
                val startAlpha = TransitionMath.lerpAlpha(fadeStartFraction, fadeEndFraction, progress, 255, 0)
                return FadeResult(startAlpha, 255, false)
            }
            else -> {
                // Cross-fade: the start fades out before the end fades in
                val threshold = com.google.android.gms.measurement.internal.a_2.b(
                    fadeEndFraction, fadeStartFraction, 0.35f, fadeStartFraction)
                // The two ramps meet only at threshold, so the start is fully out before the end
                // begins to show.
                val startAlpha = TransitionMath.lerpAlpha(fadeStartFraction, threshold, progress, 255, 0)
                val endAlpha = TransitionMath.lerpAlpha(threshold, fadeEndFraction, progress, 0, 255)
                return FadeResult(startAlpha, endAlpha, false)
            }
        }
    }

    /*
     * Seeking
     */
    override fun createSeekMap(): SeekMapping {
        // The duration is Media3's C.TIME_UNSET value, so the stream reads as having an unknown
        // length.
        return Unseekable(-9223372036854775807L)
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
        // The settings version and the "app" fields are read and thrown away. getString still
        // throws JSONException when "status", "url", "reports_url" or "ndk_reports_url" is
        // missing, and "session" and "features" must be present too.
        jSONObject.optInt("settings_version", 0)
        val cacheDuration = jSONObject.optInt("cache_duration", 3600)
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
        // An explicit expires_at is used as is. Otherwise the expiry is now plus cache_duration
        // seconds, so the default 3600 gives 3,600,000 ms. Multiplying by 1000L keeps the product
        // in Long.
        val expiresAt = if (jSONObject.has("expires_at")) jSONObject.optLong("expires_at")
            else cacheDuration * 1000L + System.currentTimeMillis()
        return SettingsSnapshot(expiresAt, appData, limits, flags)
    }

    /*
     * Suppliers and factories
     */
    override fun get(): Any {
        return 4
    }

    /**
     * Every call returns a new instance: an ArrayList for id 5, a PooledEntry for id 18, and
     * otherwise a fresh SHA-256 digest.
     */
    override fun create(): Any {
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
                    // SHA-256 is a required algorithm on Java platforms, so this is only an
                    // unchecked wrapper.
                    throw RuntimeException(e)
                }
            }
        }
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /*
     * Permission callback
     */
    override fun onGranted() {
        FcmUtil.onPermissionGranted()
    }

    override fun onDenied() {
    }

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
        eventDispatcher: SessionEventDispatcher?,
        format: androidx.media3.common.Format,
    ): ManagedSession? {
        if (format.drmInitData == null) {
            return null
        }
        // Every session handed out here is already in the error state, so no format with DRM data gets a
        // working session.
        return ErrorStateDrmSession(DrmSessionException(UnsupportedDrmException(1), 6001))
    }

    override fun preacquireSession(
        eventDispatcher: SessionEventDispatcher?,
        format: androidx.media3.common.Format,
    ): SessionReference {
        return SessionReference.EMPTY
    }

    override fun setPlayer(
        playbackLooper: Looper,
        playerId: PlayerIdentity,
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
        hints: EnumMap<EncodeHintType, *>,
    ): BitGrid {
        var charset: Charset = StandardCharsets.ISO_8859_1
        val encoding: EncodeHintType = EncodeHintType.CHARACTER_SET
        if (hints.containsKey(encoding)) {
            charset = Charset.forName(hints[encoding]!!.toString())
        }
        val errorCorrection: EncodeHintType = EncodeHintType.ERROR_CORRECTION
        val eccPercent: Int = if (hints.containsKey(errorCorrection)) {
            Integer.parseInt(hints[errorCorrection]!!.toString())
        } else {
            33
        }
        val aztecLayers: EncodeHintType = EncodeHintType.AZTEC_LAYERS
        val layers: Int = if (hints.containsKey(aztecLayers)) {
            Integer.parseInt(hints[aztecLayers]!!.toString())
        } else {
            0
        }
        return encode(contents, charset, eccPercent, layers, format)
    }

    private fun encode(
        dataContent: String,
        charset: Charset,
        eccPercent: Int,
        userLayers: Int,
        format: BarcodeFormat?,
    ): BitGrid {
        // A null format is rejected here as well.
        if (format != BarcodeFormat.AZTEC) {
            throw IllegalArgumentException("Can only encode AZTEC, but got $format")
        }
        val highLevel = TextEncoder(dataContent.toByteArray(charset))
        val data: ByteArray = highLevel.text
        // Keeps every candidate encoding state. Each byte expands the set, and
        // TextEncoder.simplifyStates reduces it again.
        var latch: List<EncodeState> = Collections.singletonList(EncodeState.INITIAL)
        var index = 0
        while (index < data.size) {
            val nextIndex = index + 1
            // A 0 byte stands in past the end, so no pair can match beyond the data.
            val nextChar: Byte = if (nextIndex < data.size) data[nextIndex] else 0
            // Two-character sequences that have a single code: CR LF, ". ", ", " and ": "
            val t = when (data[index]) {
                '\r'.code.toByte() -> if (nextChar == '\n'.code.toByte()) 2 else 0
                '.'.code.toByte() -> if (nextChar == ' '.code.toByte()) 3 else 0
                ','.code.toByte() -> if (nextChar == ' '.code.toByte()) 4 else 0
                ':'.code.toByte() -> if (nextChar == ' '.code.toByte()) 5 else 0
                else -> 0
            }
            if (t > 0) {
                val states = LinkedList<EncodeState>()
                for (state in latch) {
                    val endState = state.endBinaryShift(index)
                    states.add(endState.latchAndAppend(4, t))
                    // Shifting into the mode the state is already in is not offered.
                    if (state.mode != 4) {
                        states.add(endState.shiftAndAppend(4, t))
                    }
                    // ". " and ", " are also tried in mode 2 as the mark followed by code 1. t=3
                    // gives code 16-3=13, and t=4 gives 12.
                    if (t == 3 || t == 4) {
                        states.add(endState.latchAndAppend(2, 16 - t).latchAndAppend(2, 1))
                    }
                    if (state.binaryShiftByteCount > 0) {
                        // Keep the pair inside the running binary shift as well
                        states.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                    }
                }
                latch = TextEncoder.simplifyStates(states)
                // The pair consumed the next character too
                index = nextIndex
            } else {
                val states = LinkedList<EncodeState>()
                for (state in latch) {
                    val ch = data[index].toInt() and 255
                    // When the byte exists in the current mode, only staying in that mode or
                    // latching to mode 2 is tried. Shifts are added only when the byte is outside
                    // the current mode and the shift table allows it.
                    val inCurrentMode: Boolean = TextEncoder.CHAR_MAP[state.mode][ch] > 0
                    var srcState: EncodeState? = null
                    var mode = 0
                    while (mode <= 4) {
                        val cost = TextEncoder.CHAR_MAP[mode][ch]
                        if (cost > 0) {
                            if (srcState == null) {
                                // Ending the binary shift is computed lazily and at most once per
                                // state.
                                srcState = state.endBinaryShift(index)
                            }
                            if (!inCurrentMode || mode == state.mode || mode == 2) {
                                states.add(srcState.latchAndAppend(mode, cost))
                            }
                            if (!inCurrentMode && TextEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                states.add(srcState.shiftAndAppend(mode, cost))
                            }
                        }
                        mode++
                    }
                    // A running binary shift is always offered one more byte. A new one starts
                    // only when the current mode cannot hold the byte.
                    if (state.binaryShiftByteCount > 0 || TextEncoder.CHAR_MAP[state.mode][ch] == 0) {
                        states.add(state.addBinaryShiftChar(index))
                    }
                }
                latch = TextEncoder.simplifyStates(states)
            }
            // After a pair, this second step moves index past both bytes.
            index++
        }
        // Find the best state at the end
        val best: EncodeState = Collections.min(latch, androidx.coordinatorlayout.widget.i_2(22))

        // Convert it to a bit array
        val extraData = LinkedList<EncodeToken>()
        // Ending at data.size closes any open binary shift. Tokens link backwards, so addFirst
        // restores input order.
        var token: EncodeToken? = best.endBinaryShift(data.size).token
        while (token != null) {
            extraData.addFirst(token)
            token = token.previous
        }
        val bits = BitBuffer()
        for (extra in extraData) {
            extra.appendTo(bits, data)
        }

        // Compute ECC parameters
        val bitCount = bits.size
        // Integer percentage plus 11 bits. With 200 bits at 33%, that is 66+11=77 ECC bits, for
        // 277 bits in total.
        val eccBits = eccPercent * bitCount / 100 + 11
        val totalSizeBits = bitCount + eccBits
        val wordSizeTable = AztecSymbolBuilder.WORD_SIZE
        var compact = false
        var layers = 0
        var totalSymbolBits = 0
        var wordSize = 0
        var stuffedBits: BitBuffer? = null

        if (userLayers == 0) {
            // Smallest symbol that fits the message plus the error correction code
            var found = false
            // Candidates 0..3 are compact with 1..4 layers, and 4..32 are full with the same layer
            // count. A compact single layer holds (88+16)*1=104 bits.
            for (candidate in 0..32) {
                compact = candidate <= 3
                layers = if (compact) candidate + 1 else candidate
                totalSymbolBits = ((if (compact) 88 else 112) + (layers shl 4)) * layers
                if (totalSizeBits <= totalSymbolBits) {
                    // Stuffing is redone only when the word size changes between candidates.
                    if (stuffedBits == null || wordSize != wordSizeTable[layers]) {
                        wordSize = wordSizeTable[layers]
                        stuffedBits = AztecSymbolBuilder.stuffBits(bits, wordSize)
                    }
                    val usableBitsInLayers = totalSymbolBits - totalSymbolBits % wordSize
                    // A compact symbol is capped at 64 words, because its mode message stores the
                    // word count minus 1 in 6 bits.
                    if ((!compact || stuffedBits.size <= wordSize shl 6) &&
                                    stuffedBits.size + eccBits <= usableBitsInLayers) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // Use the hinted number of layers, negative means compact
            compact = userLayers < 0
            layers = Math.abs(userLayers)
            if (layers > (if (compact) 4 else 32)) {
                throw IllegalArgumentException(
                        com.google.android.gms.measurement.internal.a_2.h(userLayers,
                                "Illegal value ", " for layers"),
                )
            }
            totalSymbolBits = ((if (compact) 88 else 112) + (layers shl 4)) * layers
            wordSize = wordSizeTable[layers]
            val usableBitsInLayers = totalSymbolBits - totalSymbolBits % wordSize
            stuffedBits = AztecSymbolBuilder.stuffBits(bits, wordSize)
            val stuffedSize = stuffedBits.size
            if (eccBits + stuffedSize > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && stuffedSize > wordSize shl 6) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }
        // Both branches either set stuffedBits or throw.
        val stuffed: BitBuffer = stuffedBits!!

        // Add ECC bits
        val messageWords = AztecSymbolBuilder.generateCheckWords(stuffed, totalSymbolBits, wordSize)
        val messageSizeInWords = stuffed.size / wordSize

        // Generate mode message
        val modeMessage = BitBuffer()
        val modeBits: BitBuffer
        if (compact) {
            // Compact packs 2+6 bits and pads them with check words to 28 bits, which is 7 per
            // side. Full packs 5+11 bits into 40, which is 10 per side.
            modeMessage.appendBits(layers - 1, 2)
            modeMessage.appendBits(messageSizeInWords - 1, 6)
            modeBits = AztecSymbolBuilder.generateCheckWords(modeMessage, 28, 4)
        } else {
            modeMessage.appendBits(layers - 1, 5)
            modeMessage.appendBits(messageSizeInWords - 1, 11)
            modeBits = AztecSymbolBuilder.generateCheckWords(modeMessage, 40, 4)
        }

        // allocate symbol
        val baseMatrixSize = // not including alignment lines
                (if (compact) {
                                  11
                              } else {
                                  14
                              } + (layers shl 2))
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            // no alignment lines in compact mode
            for (i in 0..<baseMatrixSize) {
                alignmentMap[i] = i
            }
            matrixSize = baseMatrixSize
        } else {
            val origCenter = baseMatrixSize / 2
            // Full symbols insert a reference line every 15 modules on each side of the centre.
            // Base 46 gives origCenter 23 and 22/15*2=2 extra lines, so the symbol is 49 modules.
            // The base size is even here, so the result is odd and has a single centre module.
            matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
            val center = matrixSize / 2

            for (i in 0..<origCenter) {
                // Each 15 modules crossed push the position out by one more to step over a
                // reference line.
                val newOffset = i / 15 + i
                alignmentMap[origCenter - i - 1] = center - newOffset - 1
                alignmentMap[origCenter + i] = newOffset + center + 1
            }
        }
        val matrix = BitGrid(matrixSize, matrixSize)

        // Draw data bits
        var rowOffset = 0
        // Layers go from outermost (i=0) inward. Each is 2 modules thick with 4 sides of rowSize
        // pairs, so it uses 8*rowSize bits. A compact single layer has rowSize 13 and uses 104
        // bits, matching its capacity.
        for (i in 0..<layers) {
            val rowSize = ((layers - i) shl 2) + (if (compact) 9 else 12)
            for (j in 0..<rowSize) {
                val columnOffset = j shl 1
                for (k in 0..1) {
                    if (messageWords.get(rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[i * 2 + k], alignmentMap[i * 2 + j])
                    }
                    if (messageWords.get(rowSize * 2 + rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[i * 2 + j], alignmentMap[baseMatrixSize - 1 - i * 2 - k])
                    }
                    if (messageWords.get(rowSize * 4 + rowOffset + columnOffset + k)) {
                        matrix.set(
                                alignmentMap[baseMatrixSize - 1 - i * 2 - k],
                                alignmentMap[baseMatrixSize - 1 - i * 2 - j])
                    }
                    if (messageWords.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        matrix.set(alignmentMap[baseMatrixSize - 1 - i * 2 - j], alignmentMap[i * 2 + k])
                    }
                }
            }
            rowOffset += rowSize shl 3
        }

        // Draw mode message
        val center = matrixSize / 2
        if (compact) {
            for (i in 0..<7) {
                val offset = center - 3 + i
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 5)
                }
                if (modeBits.get(i + 7)) {
                    matrix.set(center + 5, offset)
                }
                // The bottom and left sides take their bits in reverse so the ring reads in one
                // direction.
                if (modeBits.get(20 - i)) {
                    matrix.set(offset, center + 5)
                }
                if (modeBits.get(27 - i)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (i in 0..<10) {
                // i/5 skips the centre reference line between the two groups of 5 bits on each
                // side.
                val offset = i / 5 + (center - 5 + i)
                if (modeBits.get(i)) {
                    matrix.set(offset, center - 7)
                }
                if (modeBits.get(i + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeBits.get(29 - i)) {
                    matrix.set(offset, center + 7)
                }
                if (modeBits.get(39 - i)) {
                    matrix.set(center - 7, offset)
                }
            }
        }

        // Draw alignment marks
        if (compact) {
            AztecSymbolBuilder.drawBullsEye(matrix, center, 5)
        } else {
            AztecSymbolBuilder.drawBullsEye(matrix, center, 7)
            var i = 0
            var j = 0
            // i steps 15 in base coordinates while j steps 16 in mapped coordinates. Lines are
            // dotted every second module starting at the centre's parity, so the centre module is
            // always set.
            while (i < baseMatrixSize / 2 - 1) {
                for (k in (center and 1)..<matrixSize step 2) {
                    matrix.set(center - j, k)
                    matrix.set(center + j, k)
                    matrix.set(k, center - j)
                    matrix.set(k, center + j)
                }
                i += 15
                j += 16
            }
        }

        // Scale the symbol up to at least the minimum output size, centered
        val minSize = 200
        val matrixWidth = matrix.width
        val outputWidth = Math.max(minSize, matrixWidth)
        val matrixHeight = matrix.height
        val outputHeight = Math.max(minSize, matrixHeight)
        // The scale is a whole number and never below 1. A 31-module symbol gets scale 200/31=6,
        // which is 186 pixels with 7 pixels of padding on each side.
        val scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight)
        val leftPadding = (outputWidth - matrixWidth * scale) / 2
        val topPadding = (outputHeight - matrixHeight * scale) / 2

        val resultBits = BitGrid(outputWidth, outputHeight)
        var inputY = 0
        var outputY = topPadding
        while (inputY < matrixHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < matrixWidth) {
                if (matrix.get(inputX, inputY)) {
                    resultBits.setRegion(outputX, outputY, scale, scale)
                }
                inputX++
                outputX += scale
            }
            inputY++
            outputY += scale
        }
        return resultBits
    }

    /*
     * Stack trace trimming
     */
    override fun getTrimmedStackTrace(original: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Arrays of up to 1024 frames come back as the same array. Longer ones keep the first 512
        // and last 512 frames, so 3000 frames keep 0..511 and 2488..2999.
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
