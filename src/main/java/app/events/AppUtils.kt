/*
 * Collects unrelated static helpers in the companion of an abstract class whose abstract members
 * feed bytes in and report a ProbingState, a charset name, a confidence and a TypedDispatcher
 * result. The helpers fall into these groups: view lookups by resource id, bit readers over
 * ParsableBitArray, link scanners built on Escapes.isEscapable, digit-range automata built by
 * mutual recursion over one StateMachineBuilder, a Room write loop, a Graph API request builder,
 * reflection erasure helpers and a drawable loader. skipFrameData relies on readBoundedCount, and
 * jvmErasure and erasureOf call each other until a class is reached. Shared mutable state is
 * limited to vectorDrawableEnabled and ListVideoPlayerActivity.lastOpenTime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.automaton.StateMachine
import app.automaton.StateMachineBuilder
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.Assertions
import androidx.core.content.ContextCompat
import app.dispatch2.TypedDispatcher
import com.facebook.GraphRequest
import com.facebook.FacebookSdk
import app.guards.ActivityViews
import app.markdown.Escapes
import services.VideoService
import app.reflection.KClassRef
import app.reflection.KClassifierRef
import app.reflection.KTypeParameterRef
import app.reflection.KTypeProjectionRef
import app.reflection.KTypeRef
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.view.ContextThemeWrapper
import app.util.CommonUtils
import app.util.DeviceSession
import carbon.custom.FitHeightImageView
import carbon.custom.LoadingLayout
import carbon.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.AccessToken
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlin.collections.EmptyList
import kotlin.math.abs
import app.reflection.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.descriptors.l0_2
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.e0_2
import kotlin.reflect.jvm.internal.impl.types.h0_2
import kotlin.reflect.jvm.internal.impl.types.t0_2
import kotlin.reflect.jvm.internal.impl.types.v_2
import kotlin.reflect.jvm.internal.r_2
import kotlin.reflect.jvm.internal.u0_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.view.BookStateView
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioOfflineActivity
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.AudioRoom.TrackDao
import org.elvanor.book.BookListActivity
import org.elvanor.video.player.ListVideoPlayerActivity
import org.elvanor.video.player.NewsVideoActivity
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.mozilla.universalchardet.prober.CharsetProber.ProbingState
import org.elvanor.arch.R as ArchR
import org.elvanor.audio.R as AudioR
import org.elvanor.book.R as BookR
import org.elvanor.home.R as HomeR
import org.elvanor.more.R as MoreR

/**
 * Subclasses supply the probing contract: feedData consumes bytes from an offset and returns the
 * resulting state, reset clears it, and the getters report the outcome; the companion below does
 * not use these members.
 */
abstract class AppUtils {
    abstract fun feedData(offset: Int, data: ByteArray): ProbingState
    abstract fun reset()
    abstract fun getResult(): TypedDispatcher
    abstract fun getCharsetName(): String
    abstract fun getConfidence(): Float
    abstract fun getState(): ProbingState
    companion object {
        @JvmField
        @Volatile
        var vectorDrawableEnabled: Boolean = true

        /**
         * The finders below return whatever findViewById gives, so a missing id or the wrong
         * layout yields null instead of throwing.
         */
        @JvmStatic
        fun ScreenViewHolder.findAppInfoText() = itemView.findViewById<TextView>(MoreR.id.tv_app_info)

        @JvmStatic
        fun ScreenViewHolder.findAppNameText() = itemView.findViewById<TextView>(MoreR.id.tv_app_name)

        @JvmStatic
        fun Activity.findPlayerTimeNow() = findViewById<TextView>(AudioR.id.tv_player_time_now)

        @JvmStatic
        fun isLgeOrSamsung(): Boolean {
            // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
            // locale, so locale-specific case rules cannot change the result.
            return Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "lge" || Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "samsung"
        }

        @JvmStatic
        fun hasNoGetter(property: l0_2): Boolean {
            // True only when the property's getter is null; nothing else about the property is
            // checked.
            return property.getter == null
        }

        @JvmStatic
        fun logVerbose(msg: String) {
            // Logging runs only when Log.isLoggable allows this level for the tag, so the message
            // is dropped silently otherwise.
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", msg)
            }
        }

        @JvmStatic
        fun logWarn(msg: String) {
            // Same gate as logVerbose but at a higher level, so warnings can be enabled without
            // verbose output.
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", msg)
            }
        }

        @JvmStatic
        fun createBoundedMatcher(min: Int, max: Int): StateMachine {
            // An inverted range yields a finished machine with no states and no transitions, so it
            // cannot accept any input.
            if (min > max) {
                val empty = StateMachine(2, 2)
                empty.finish()
                return empty
            } else {
                // Otherwise two states are created and one transition covers every symbol from min
                // to max inclusive; for example min 3 and max 7 reach the accepting state on any
                // one symbol from 3 to 7.
                val matcher = StateMachine(2, 2)
                val startState = matcher.createState()
                val acceptState = matcher.createState()
                matcher.setAccept(acceptState, true)
                matcher.addTransition(startState, acceptState, min, max)
                matcher.finish()
                return matcher
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readEmojiMetadata(byteBuffer: MappedByteBuffer): MetadataList {
            // Works on a duplicate so the caller's buffer position and byte order stay untouched;
            // the duplicate still shares the same content.
            val duplicate = byteBuffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skips the leading 4-byte field before the 16-bit table count.
            duplicate.position(duplicate.position() + 4)
            val rawTableCount = duplicate.getShort()
            // The short is masked to treat it as unsigned, so a raw value of -1 becomes 65535 and
            // is then rejected by the cap below.
            val tableCount = rawTableCount.toInt() and 65535
            // Counts above 100 are refused before any directory records are walked.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            } else {
                // Skips 6 more header bytes so the position lands on the first directory record.
                duplicate.position(duplicate.position() + 6)
                // Each directory record is 16 bytes: a tag, a skipped int, an offset and another
                // skipped int. The scan stops at the first matching tag, or yields -1 if none
                // match.
                val tableOffset = (0 until tableCount)
                    .firstNotNullOfOrNull { index ->
                        val tableTag: Int = duplicate.getInt()
                        duplicate.position(duplicate.position() + 4)
                        // Masking with 0xffffffffL reads the offset as unsigned, so a stored value
                        // with the top bit set becomes a large positive offset instead of a
                        // negative one.
                        val tableOffset = duplicate.getInt().toLong() and 0xffffffffL
                        duplicate.position(duplicate.position() + 4)
                        // table tag "meta"
                        if (1835365473 == tableTag) tableOffset else null
                    } ?: -1L
                if (tableOffset != -1L) {
                    // Moving by the difference from the current position lands the buffer exactly
                    // on tableOffset.
                    var pos = (tableOffset - duplicate.position()).toInt()
                    duplicate.position(duplicate.position() + pos)
                    // Skips the 12 header bytes of that table to reach the entry count.
                    duplicate.position(duplicate.position() + 12)
                    val listSize = duplicate.getInt().toLong() and 0xffffffffL
                    // Each entry is 12 bytes: a tag, an offset relative to the table start and a
                    // skipped int. The first entry with either accepted tag wins.
                    for (i in 0 until listSize) {
                        val tag = duplicate.getInt()
                        val offset = duplicate.getInt().toLong() and 0xffffffffL
                        duplicate.getInt()
                        // entry tags "Emji" and "emji"
                        if (1164798569 == tag || 1701669481 == tag) {
                            // The entry offset is added to the table offset because it is relative
                            // to the table, not to the buffer start.
                            duplicate.position((tableOffset + offset).toInt())
                            // The embedded data is little-endian; its root is found from the int
                            // at the entry start.
                            return MetadataList.getRootAsMetadataList(duplicate)
                        }
                    }
                }
                // Reached both when no directory record matches and when the table has no matching
                // entry, so callers see one error for both cases.
                throw IOException("Cannot read metadata.")
            }
        }

        @JvmStatic
        fun readBoundedCount(src: ParsableBitArray, n: Int, max1: Int, max2: Int): Int {
            // Each width must be at most 31 so that the shifts below stay within a positive Int.
            Assertions.checkArgument(Math.max(Math.max(n, max1), max2) <= 31)
            val mask1 = (1 shl n) - 1
            val mask2 = (1 shl max1) - 1
            val value = mask1.toLong() + mask2
            // These two checks make sure that mask1 + mask2 + 2^max2 fits in an Int, which bounds
            // the largest count the reads can produce.
            ActivityViews.checkNoOverflow(mask1, mask2, "checkedAdd", value == value.toInt().toLong())
            val mask3 = 1 shl max2
            val value2 = value.toInt().toLong() + mask3
            ActivityViews.checkNoOverflow(
                value.toInt(),
                mask3,
                "checkedAdd",
                value2 == value2.toInt().toLong()
            )
            if (src.bitsLeft() < n) {
                return -1
            } else {
                var count = src.readBits(n)
                // The next field is read only when every bit of the previous one is set; any
                // smaller value is final.
                if (count == mask1) {
                    if (src.bitsLeft() < max1) {
                        return -1
                    }
                    val increment = src.readBits(max1)
                    count += increment
                    if (increment == mask2) {
                        if (src.bitsLeft() < max2) {
                            return -1
                        }
                        count += src.readBits(max2)
                    }
                }
                return count
            }
        }

        @JvmStatic
        fun parseLinkDestination(start: Int, charSequence: CharSequence): Int {
            var curIndex: Int
            val length: Int = charSequence.length
            if (start >= length) return -1
            if (charSequence[start] == '<') {
                curIndex = start + 1
                while (true) {
                    if (curIndex >= charSequence.length) return -1
                    val c = charSequence[curIndex]
                    if (c == '\n' || c == '<') return -1
                    if (c == '>') return curIndex + 1
                    if (c == '\\' && Escapes.isEscapable(curIndex + 1, charSequence)) {
                        curIndex += 2
                    } else {
                        curIndex++
                    }
                }
            }
            var nested = 0
            curIndex = start
            while (curIndex < charSequence.length) {
                val curChar = charSequence[curIndex]
                if (curChar == '\u0000' || curChar == ' ') break
                if (curChar == '\\' && Escapes.isEscapable(curIndex + 1, charSequence)) {
                    curIndex += 2
                    continue
                }
                if (curChar == '(') {
                    nested++
                    if (nested > 32) return -1
                } else if (curChar == ')') {
                    if (nested == 0) return curIndex
                    nested--
                } else if (Character.isISOControl(curChar)) {
                    break
                }
                curIndex++
            }
            return if (curIndex == start) -1 else curIndex
        }

        @JvmStatic
        fun findLinkLabelEnd(index: Int, c: CharSequence): Int {
            var continueIndex = index
            while (continueIndex < c.length) {
                when (c[continueIndex]) {
                    '\\' -> if (Escapes.isEscapable(continueIndex + 1, c)) {
                        continueIndex++
                    }

                    ']' -> {
                        return continueIndex
                    }

                    '[' -> {
                        return -1
                    }
                }
                continueIndex++
            }
            return c.length
        }

        @JvmStatic
        fun indexOfUnescaped(
            charSequence: CharSequence,
            index: Int,
            c: Char
        ): Int {
            var continueIndex = index
            while (continueIndex < charSequence.length) {
                val charAt = charSequence[continueIndex]
                if (charAt == '\\' && Escapes.isEscapable(continueIndex + 1, charSequence)) {
                    continueIndex += 2
                } else {
                    if (charAt == c) return continueIndex
                    if (c == ')' && charAt == '(') return -1
                    continueIndex++
                }
            }
            return charSequence.length
        }

        @JvmStatic
        fun skipHeaderFlags(src: ParsableBitArray) {
            // Skips 11 fixed bits, then reads two flag bits. The first flag adds a 5-bit skip and
            // the second adds a 6-bit skip, so a call consumes 13 to 24 bits.
            src.skipBits(3)
            src.skipBits(8)
            val extended: Boolean = src.readBit()
            val footer: Boolean = src.readBit()
            if (extended) {
                src.skipBits(5)
            }
            if (footer) {
                src.skipBits(6)
            }
        }

        @JvmStatic
        fun skipFrameData(src: ParsableBitArray) {
            // The 2-bit mode picks the layout: 0 skips a fixed 6 bits, 1 skips 7 bits per entry, 2
            // walks variable entries, and 3 reads nothing past the count.
            val mode: Int = src.readBits(2)
            if (mode == 0) {
                src.skipBits(6)
                return
            }
            // One is added so a read value of 0 means one entry. If readBoundedCount fails with
            // -1, the count becomes 0 and no entries are skipped.
            val rawCount: Int = readBoundedCount(src, 5, 8, 16) + 1
            when (mode) {
                1 -> src.skipBits(rawCount * 7)
                2 -> {
                    val extended = src.readBit()
                    // The flag trades resolution for range. Unset gives steps of 5 over a 6-bit
                    // field, so at most 63*5 = 315. Set gives steps of 1 over an 8-bit field, up
                    // to 255.
                    val upscale: Int = if (extended) 1 else 5
                    val countLength: Int = if (extended) 7 else 5
                    val extraBitCount: Int = if (extended) 8 else 6
                    var i = 0
                    while (i < rawCount) {
                        var angle = 0
                        // A set leading bit marks a compact entry of 7 more bits, and its angle
                        // stays 0.
                        if (src.readBit()) {
                            src.skipBits(7)
                        } else {
                            val flagBits = src.readBits(2)
                            if (flagBits == 3) {
                                // After the 2-bit flags equal 3, one extra bit is present only
                                // when the scaled count field is non-zero.
                                if (src.readBits(countLength) * upscale != 0) {
                                    src.skipBit()
                                }
                            }
                            angle = src.readBits(extraBitCount) * upscale
                            // Values other than 0 and 180 carry one more bit before the common
                            // trailing bit.
                            if (angle != 0 && angle != 180) {
                                src.skipBit()
                            }
                            src.skipBit()
                        }
                        // a set bit after an uneven angle skips the following entry
                        if (angle != 0 && angle != 180 && src.readBit()) {
                            i++
                        }
                        i++
                    }
                }
            }
        }

        @JvmStatic
        fun openNewsVideo(newsId: String, newsVideoId: String) {
            // Presses within 750 ms of the last open are ignored, and abs also covers a clock that
            // moved backwards. The timestamp is shared through
            // ListVideoPlayerActivity.lastOpenTime, so calls that open the list player are
            // debounced against this one too.
            if (abs(System.currentTimeMillis() - ListVideoPlayerActivity.lastOpenTime) < 750) return
            // The time is stamped before the network check, so a press that fails for lack of
            // network still starts a new 750 ms window.
            ListVideoPlayerActivity.lastOpenTime = System.currentTimeMillis()

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(ArchR.string.app_no_internet)
                return
            }
            // When ActivityUtils.getTopActivity() gives null, nothing opens and nothing is shown.
            val curActivity = ActivityUtils.getTopActivity() ?: return
            val intent = Intent(curActivity, NewsVideoActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP lets an existing NewsVideoActivity in the task be reused,
            // with the activities above it cleared, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The receiving activity reads these exact keys, "id" and "videoId", so both names
            // must match on that side.
            intent.putExtra("id", newsId)
            intent.putExtra("videoId", newsVideoId)
            curActivity.startActivity(intent)
            curActivity.overridePendingTransition(ArchR.anim.anim_slide_in_down, 0)
        }

        @JvmStatic
        fun playVideo(
            videoService: VideoService?,
            videoId: String,
            nextVideoId: String?
        ) {
            // Null and empty next ids both open the single player; any non-empty next id opens the
            // list player with both ids.
            if (nextVideoId.isNullOrEmpty()) {
                val defaultPosition = SingleVideoPlayerActivity.DEFAULT_POSITION
                CommonUtils.openVideoPlayer(videoId)
            } else {
                val listPosition = ListVideoPlayerActivity.DEFAULT_POSITION
                AudioRoomProvider.openListPlayer(videoId, nextVideoId)
            }
        }

        /**
         * Runs the DAO's shared statement once per track, each time in its own transaction. A
         * failure therefore stops the loop but keeps the rows already committed for earlier
         * tracks.
         */
        @JvmStatic
        fun insertTracks(trackDao: TrackDao, trackList: ArrayList<Track>) {
            for (track in trackList) {
                val rowId = track.rowId
                val albumId = track.albumId
                val title = track.title
                val albumTitle = track.albumTitle
                val name = track.name
                val type = track.type
                val duration = track.duration
                val lowUrl = track.lowUrl
                val highUrl = track.highUrl
                val sizeLow = track.sizeLow
                val sizeHigh = track.sizeHigh
                val hymnAlbum = track.hymnAlbum
                val share = track.share
                val videoId = track.videoId
                val lastModified = track.lastModified
                val orderNumberInt = track.orderNumberInt
                val downloaded = track.downloaded
                val database: RoomDatabase = trackDao.database
                // Checked on every track, so calling this from inside a suspending Room
                // transaction fails before any binding.
                database.assertNotSuspendingTransaction()
                val trackStatement: SharedSQLiteStatement = trackDao.trackStatement
                // A SharedSQLiteStatement hands out one reusable compiled statement. It must be
                // released after every acquire, which the outer finally does even when execution
                // throws.
                val statement = trackStatement.acquire()
                // Indexes are 1-based and must follow the placeholder order of the DAO's
                // statement. Nullable strings are bound as SQL NULL rather than as text.
                if (albumId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, albumId)
                }
                if (title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, title)
                }
                if (albumTitle == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, albumTitle)
                }
                if (name == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, name)
                }
                if (type == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, type)
                }
                statement.bindLong(6, duration)
                if (lowUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, lowUrl)
                }
                if (highUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, highUrl)
                }
                statement.bindLong(9, sizeLow)
                statement.bindLong(10, sizeHigh)
                if (hymnAlbum == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, hymnAlbum)
                }
                if (share == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, share)
                }
                if (videoId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, videoId)
                }
                statement.bindLong(14, lastModified)
                // orderNumberInt and downloaded are widened to Long because bindLong is the only
                // integer binder.
                statement.bindLong(15, orderNumberInt.toLong())
                statement.bindLong(16, downloaded.toLong())
                // rowId goes last, at index 17, after all the column values.
                if (rowId == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, rowId)
                }
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        // Success is marked only after the update returns, so a throwing update
                        // makes endTransaction roll this row back.
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    trackStatement.release(statement)
                }
            }
        }

        @JvmStatic
        fun buildDigits(builder: StateMachineBuilder, force: String, start: Int): Int {
            val states = builder.createState()
            if (force.length == start) {
                builder.setAccept(states, true)
            } else {
                // 48 to 57 are the character codes of '0' through '9'.
                builder.addTransition(
                    states,
                    buildDigits(builder, force, start + 1),
                    48,
                    57
                )
            }
            return states
        }

        @JvmStatic
        fun buildIncreasing(
            builder: StateMachineBuilder,
            min: String,
            start: Int,
            states: ArrayList<Int>,
            isLeadingZero: Boolean
        ): Int {
            val current = builder.createState()
            if (min.length == start) {
                builder.setAccept(current, true)
            } else {
                // Records each state reached while every earlier digit was '0', so the caller gets
                // the states that sit inside leading zeros.
                if (isLeadingZero) states.add(current)
                val s = min[start]
                builder.addTransition(
                    current,
                    buildIncreasing(builder, min, start + 1, states, isLeadingZero && s == '0'),
                    s.code,
                    s.code
                )
                // Any digit above the current one already guarantees a larger value, so the rest
                // of the positions are free digits. Nothing is added for '9'.
                if (s < '9') builder.addTransition(current, buildDigits(builder, min, start + 1), (s + 1).code, 57)
            }
            return current
        }

        @JvmStatic
        fun buildDecreasing(builder: StateMachineBuilder, max: String, start: Int): Int {
            val current = builder.createState()
            if (max.length == start) {
                builder.setAccept(current, true)
            } else {
                val s = max[start]
                builder.addTransition(
                    current,
                    buildDecreasing(builder, max, start.toChar().code + 1),
                    s.code,
                    s.code
                )
                // A digit below the current one already guarantees a smaller value, so the tail is
                // free. Nothing is added for '0'.
                if (s > '0') builder.addTransition(current, buildDigits(builder, max, start + 1), 48, (s - 1).code)
            }
            return current
        }

        @JvmStatic
        fun buildRange(
            builder: StateMachineBuilder,
            min: String,
            max: String,
            start: Int,
            states: ArrayList<Int>,
            isLeadingZero: Boolean
        ): Int {
            val current = builder.createState()
            if (min.length == start) {
                builder.setAccept(current, true)
            } else {
                if (isLeadingZero) states.add(current)
                val minC = min[start]
                val maxC = max[start]
                // While the digits match, only that digit continues, and leading-zero tracking
                // carries on through it.
                if (minC == maxC) {
                    builder.addTransition(
                        current,
                        buildRange(
                            builder,
                            min,
                            max,
                            start + 1,
                            states,
                            isLeadingZero && minC == '0'
                        ),
                        minC.code,
                        minC.code
                    )
                } else {
                    // Taking min's digit means only the increasing bound still applies to the
                    // rest, and taking max's digit means only the decreasing bound does. With min
                    // "123" and max "456", '1' needs at least "23" and '4' needs at most "56".
                    builder.addTransition(
                        current,
                        buildIncreasing(
                            builder,
                            min,
                            start + 1,
                            states,
                            isLeadingZero && minC == '0'
                        ),
                        minC.code,
                        minC.code
                    )
                    builder.addTransition(
                        current,
                        buildDecreasing(builder, max, start + 1),
                        maxC.code,
                        maxC.code
                    )
                    // Digits strictly between the two bounds leave the tail unconstrained, so with
                    // min "123" and max "456", '2' and '3' accept any two digits. Nothing is added
                    // when the bounds are adjacent.
                    if (minC.plus(1) < maxC) builder.addTransition(
                        current,
                        buildDigits(builder, min, start + 1),
                        (minC + 1).code,
                        (maxC - 1).code
                    )
                }
            }
            return current
        }

        @JvmStatic
        fun newAppIndexingRequest(
            tree: String,
            accessToken: AccessToken?,
            appId: String
        ): GraphRequest {
            val requestTag = GraphRequest.TAG
            // Locale.US keeps the path formatting independent of the device locale; the request is
            // a POST to "<appId>/app_indexing".
            val format = String.format(Locale.US, "%s/app_indexing", appId)
            val newPostRequest =
                GraphRequest.newPostRequest(accessToken, format, null, null)
            var params = newPostRequest.parameters
            // A request without parameters gets a fresh Bundle, so the puts below always have a
            // target, and it is assigned back afterwards.
            if (params == null) params = Bundle()
            params.putString("tree", tree)
            val str: String
            val appContext = FacebookSdk.getApplicationContext()
            // A missing package entry sends an empty app_version instead of failing the request.
            str = try {
                val packageManager = appContext.packageManager
                val packageName = appContext.packageName
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            params.putString("app_version", str)
            params.putString("platform", "android")
            params.putString("request_type", "app_indexing")
            // The session id is read each time a request is built, so every request carries the
            // current value.
            params.putString("device_session_id", DeviceSession.getSessionId())
            newPostRequest.parameters = params
            newPostRequest.callback = com.facebook.appevents.cloudbridge.c_2(1)
            return newPostRequest
        }

        @JvmStatic
        fun createSimpleType(
            baseClass: r_2,
            list: EmptyList,
            b: Boolean,
            annotations: EmptyList
        ): KTypeImpl {
            // A null classifier is rejected with KotlinReflectionInternalError before any argument
            // is looked at.
            val kOrSceneClassifier = baseClass.d()
            if (kOrSceneClassifier != null) {
                val typeConstructor = kOrSceneClassifier.t()
                val parameters = typeConstructor.parameters
                // The number of arguments must equal the constructor's declared parameters; for
                // example 2 declared and 1 provided throws IllegalArgumentException naming both
                // counts.
                if (parameters.size == list.size) {
                    val asTypeProjections: h0_2 =
                        if (annotations.isEmpty()) {
                            h0_2.c.javaClass
                            h0_2.d
                        } else {
                            h0_2.c.javaClass
                            h0_2.d
                        }
                    val staticRef = KTypeImpl.g
                    val parameters2 = typeConstructor.parameters
                    val list2: EmptyList = list
                    val parts = list2.iterator()
                    var k = 0
                    val s = ArrayList<kotlin.reflect.jvm.internal.impl.types.s0_2>(
                        list2.collectionSizeOrDefault(10)
                    )
                    // Each argument is paired by position with the declared parameter of the same
                    // index.
                    while (parts.hasNext()) {
                        val item = parts.next()
                        val index = k
                        ++k
                        // Catches the counter wrapping past Int.MAX_VALUE on very large inputs.
                        if (index < 0) throwIndexOverflow()
                        val argument = item as KTypeProjectionRef
                        val argumentType = argument.type
                        val kotlinType: v_2? = argumentType?.a
                        val verticalVariance = argument.variance
                        // A null variance becomes e0_2 over the matching declared parameter and
                        // does not use the argument's type. Otherwise the variance ordinal selects
                        // INVARIANT, IN_VARIANCE or OUT_VARIANCE.
                        val projection: kotlin.reflect.jvm.internal.impl.types.s0_2 = if (verticalVariance == null) {
                            e0_2(parameters2[index] as w0_2)
                        } else {
                            val variantIndex = verticalVariance.ordinal
                            if (variantIndex == 0) {
                                t0_2(
                                    kotlinType!!, Variance.INVARIANT
                                )
                            } else if (variantIndex == 1) {
                                t0_2(
                                    kotlinType!!, Variance.IN_VARIANCE
                                )
                            } else if (variantIndex == 2) {
                                t0_2(
                                    kotlinType!!, Variance.OUT_VARIANCE
                                )
                            } else {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                        s.add(projection)
                    }

                    // The nullability flag b is passed through unchanged to the built type.
                    val z = kotlin.reflect.jvm.internal.impl.types.w_2.c(typeConstructor, s, asTypeProjections, b)
                    return KTypeImpl(z, null)
                } else {
                    throw IllegalArgumentException("Class declares " + parameters.size + " type parameters, but " + list.size + " were provided.")
                }
            } else {
                throw KotlinReflectionInternalError("Cannot create type for an unsupported classifier: " + baseClass + " (" + r_2::class.java + ')')
            }
        }

        @JvmStatic
        fun findMusicController(audioOfflineActivity: AudioOfflineActivity) = audioOfflineActivity.findViewById<AudioMusicController>(AudioR.id.audio_music_controller)

        @JvmStatic
        fun Activity.findProgressBar() = findViewById<SeekBar>(AudioR.id.bar_player_progress)

        @JvmStatic
        fun RecyclerView.ViewHolder.findBookStateView() = itemView.findViewById<BookStateView>(HomeR.id.book_state)

        @JvmStatic
        @JvmName("findBookStateViewOf")
        fun findBookStateView(holder: RecyclerView.ViewHolder): BookStateView = holder.findBookStateView()

        @JvmStatic
        fun RecyclerView.ViewHolder.findChooseCheckBox() = itemView.findViewById<CheckBox>(AudioR.id.cb_choose_offline)

        /**
         * Tries the themed loader first while vectorDrawableEnabled holds, otherwise it falls back
         * to ResourcesCompat with the given theme or the base context's theme.
         */
        @JvmStatic
        fun loadDrawableCompat(
            packageContext: Context,
            baseContext: Context,
            resId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                // The themed loader is used only while the flag is true. A theme is applied by
                // wrapping baseContext, and a null theme uses baseContext as is.
                if (vectorDrawableEnabled) {
                    val drawableContext = if (theme != null) {
                        ContextThemeWrapper(baseContext, theme)
                    } else {
                        baseContext
                    }
                    return com.facebook.appevents.cloudbridge.d_2.s(drawableContext, resId)
                }
            } catch (e: NoClassDefFoundError) {
                vectorDrawableEnabled = false
            } catch (e: IllegalStateException) {
                // When both contexts belong to the same package the error is rethrown to the
                // caller; for another package it falls back to ContextCompat with baseContext.
                return if (packageContext.getPackageName() == baseContext.getPackageName()) {
                    throw e
                } else {
                    ContextCompat.getDrawable(baseContext, resId)
                }
            } catch (ignored: Resources.NotFoundException) {
                /* ignored */
            }
            // Reached when the flag is false, after a NoClassDefFoundError, or after a
            // NotFoundException. It uses the given theme, or baseContext's own theme when none is
            // given.
            val mutableTheme = theme ?: baseContext.theme
            val resources = baseContext.resources
            return ResourcesCompat.getDrawable(resources, resId, mutableTheme)
        }

        @JvmStatic
        fun Activity.findBackgroundImage() = findViewById<ImageView>(AudioR.id.iv_bg_player)

        /**
         * The Fragment finders return null when the fragment has no view yet or has already lost
         * it.
         */
        @JvmStatic
        fun Fragment.findLabelImage() = view?.findViewById<android.widget.ImageView>(BookR.id.iv_label)

        @JvmStatic
        fun Activity.findRepeatImage() = findViewById<android.widget.ImageView>(AudioR.id.iv_player_repeat)

        @JvmStatic
        fun findShuffleBackground(audioPlayerActivity: AudioPlayerActivity) = audioPlayerActivity.findViewById<ImageView>(AudioR.id.iv_player_shuffle_bg)

        @JvmStatic
        fun ScreenViewHolder.findThumbnailImage() = itemView.findViewById<FitHeightImageView>(HomeR.id.iv_thumbnail)

        @JvmStatic
        fun jvmErasure(property: KClassifierRef): KClassRef {
            val classRef = property as? KClassRef
            if (classRef != null) {
                return classRef as KClassRef
            } else {
                val cont = property as? KTypeParameterRef
                if (cont != null) {
                    val typeParameter = cont as u0_2
                    val delegatedProperty = u0_2.e[0]
                    val upperBounds = typeParameter.c.invoke() as List<*>
                    // Prefers the first bound whose classifier is a class that is neither an
                    // interface nor an annotation class. If none qualifies it takes the first
                    // bound; with no bounds at all the result is Any::class.
                    val firstOrNull = (upperBounds.firstOrNull {
                        val erasure =
                            ((it as KTypeImpl).a.w0().c() as? f_2)
                        erasure != null && erasure.g() != ClassKind.INTERFACE && erasure.g() != ClassKind.ANNOTATION_CLASS
                    } as KTypeRef?) ?: upperBounds.firstOrNull() as KTypeRef?
                    return ((if (firstOrNull != null) erasureOf(firstOrNull) else null) ?: Any::class)
                } else {
                    throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $property")
                }
            }
        }

        @JvmStatic
        fun erasureOf(type: KTypeRef): KClassRef {
            val kClassifier = (type as KTypeImpl)
            val kClass = kClassifier.e()
            if (kClass != null) {
                return jvmErasure(kClass)
            } else {
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
            }
        }

        @JvmStatic
        fun Fragment.findLoadingLayout() = view?.findViewById<LoadingLayout>(BookR.id.loading_layout)

        @JvmStatic
        fun RecyclerView.ViewHolder.findOfflineInfoLayout() = itemView.findViewById<RelativeLayout>(AudioR.id.rl_audio_offline_info)

        @JvmStatic
        fun Fragment.findAudioList() = view?.findViewById<RecyclerView>(AudioR.id.rv_audio)

        @JvmStatic
        fun findBookList(bookListActivity: BookListActivity) = bookListActivity.findViewById<RecyclerView>(BookR.id.rv_list)
    }
}
