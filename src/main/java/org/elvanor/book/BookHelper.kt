/*
 * Gathers one class's implementations of many small interfaces with companion helpers that open
 * book and article screens, run offline book search, delete emoji spans at the cursor and upload
 * crash reports. On the instance side, variant is read only by evaluateFade, while the fit, fade
 * and mask methods work together on one FitResult: evaluateFit builds it, then isStartTaller and
 * applyMask read its current heights. Search runs in two steps: buildSearchQuery turns text into a
 * query, the caller runs it, and buildSearchResults turns the hits into passage models. buildQuery
 * and toSearchModels adapt plain Lucene types to those two steps. The companion keeps no state of
 * its own; each call builds its own Bundle, query or list.
 */
package org.elvanor.book

import android.graphics.Bitmap
import com.facebook.internal.Utility
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.TypefaceEmojiSpan
import bitmappool.BitmapPoolStore
import builders.QueryBuilder
import cachekey.KeyDigestUpdater
import callback.ReportCallback
import com.google.common.base.Preconditions
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.engine.cache.DiskCache
import com.facebook.internal.d0_2
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.bumptech.glide.load.Key
import diskcache.DiskCacheStore
import fademode.FadeResult
import fitmode.FitResult
import app.lifecycle.AppHelper
import inject.ValueProvider
import app.events.InstrumentUtils
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import keyvalue.KeyValueCache
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import org.elvanor.arch.api.ApiClient
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute
import org.apache.lucene.document.DocumentStoredFieldVisitor
import org.apache.lucene.index.CorruptIndexException
import org.apache.lucene.index.Term
import org.apache.lucene.search.BooleanClause
import org.apache.lucene.search.BooleanQuery
import org.apache.lucene.search.a_2
import org.elvanor.arch.R
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.book.model.ReadPosition
import org.elvanor.more.PrivacyConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import prompt.PromptSettings
import query.DocSearcher
import query.Hit
import query.PrefixMatchingFuzzyQuery
import org.apache.lucene.search.TermQuery
import scheduler.PriorityConfig
import scheduler.SchedulingConfig
import search.SearchHelper
import search.SearchPassage
import settings.CrashSettings
import settings.FeatureSettings
import settings.SessionSettings
import settingsjson.SettingsJsonParser
import stacktrace.StackTraceTrimmer
import subtitle.CueParser
import subtitle.SubtitleParserFactory
import timing.WallClock
import transition.FadeEvaluator
import transition.FitEvaluator
import transition.TransitionMath
import views.ActivityViews

/**
 * variant picks the fade mode in evaluateFade, where 27 is the only value tested, and get() builds
 * its clock as BookHelper(20).
 */
class BookHelper(@JvmField val variant: Int) : ILoggerFactory, WallClock, DiskCacheStore,
    SettingsJsonParser, SubtitleParserFactory, ValueProvider, BitmapPoolStore, KeyDigestUpdater,
    StackTraceTrimmer, KeyValueCache, FadeEvaluator,
    FitEvaluator {

    private fun ignore(o: Any?) {

    }

    /**
     * Interpolates one size between startWidth and endWidth over the startFraction..endFraction
     * window, passing true through to TransitionMath. It then derives scaleX against startWidth
     * and scaleY against endWidth and scales each height by its own factor. E.g. widths 100 and
     * 200, heights 50 and 80, and an interpolated 150 give scaleX 1.5, scaleY 0.75, and heights 75
     * and 60.
     */
    override fun evaluateFit(
        progress: Float,
        startFraction: Float,
        endFraction: Float,
        startWidth: Float,
        startHeight: Float,
        endWidth: Float,
        endHeight: Float
    ): FitResult {
        val scale = TransitionMath.interpolate(startWidth, endWidth, startFraction, endFraction,
            progress, true
        )
        // Float division, so a zero startWidth or endWidth gives an infinite or NaN scale rather
        // than an exception.
        val scaleX = scale / startWidth
        val scaleY = scale / endWidth
        return FitResult(scaleX, scaleY, scale,
            startHeight * scaleX, scale, endHeight * scaleY)
    }

    override fun trimMemory(level: Int) {

    }

    /**
     * Compares the scaled heights stored in the FitResult; equal heights count as not taller.
     */
    override fun isStartTaller(bounds: FitResult): Boolean {
        return bounds.currentStartHeight > bounds.currentEndHeight
    }

    override fun clearMemory() {

    }

    /**
     * Pulls the bottom edge up by progress times the absolute gap between the two current heights,
     * so which height is larger never changes the direction. E.g. heights 75 and 60 at progress
     * 0.5 move bottom up by 7.5.
     */
    override fun applyMask(rect: RectF, progress: Float, bounds: FitResult) {
        rect.bottom -= (progress * (bounds.currentEndHeight - bounds.currentStartHeight).absoluteValue)
    }

    /**
     * Variant 27 keeps the start alpha at 255 and interpolates only the end alpha with bounds 0
     * then 255, flagging the result true. Every other variant interpolates both: the start alpha
     * with bounds 255 then 0, and the end alpha with 0 then 255, flagged false.
     */
    override fun evaluateFade(progress: Float, startFraction: Float, endFraction: Float): FadeResult {
        return when (variant) {
            27 -> {
                val alpha = TransitionMath.interpolateInt(startFraction, endFraction, progress, 0, 255)
                FadeResult(255, alpha, true)
            }
            else -> {
                val startAlpha = TransitionMath.interpolateInt(startFraction, endFraction, progress, 255, 0)
                val endAlpha = TransitionMath.interpolateInt(startFraction, endFraction, progress, 0, 255)
                FadeResult(startAlpha, endAlpha, false)
            }
        }
    }

    override fun getFormatBehavior(format: androidx.media3.common.Format): Int {
        return 1
    }

    /**
     * No format is supported, so callers that check this first never reach create, which throws
     * IllegalStateException for any format.
     */
    override fun supportsFormat(format: androidx.media3.common.Format): Boolean {
        return false
    }

    override fun create(format: androidx.media3.common.Format): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * No pooling happens: both getters allocate a new bitmap on every call with the requested size
     * and config.
     */
    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The bitmap is recycled at once instead of being kept for reuse, so it must not be drawn or
     * read after being handed back.
     */
    override fun putBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun update(bytes: ByteArray, value: Any?, digest: MessageDigest) {

    }

    override fun clear() {

    }

    /**
     * Behaves as a disk cache that never holds anything: getFile returns null for every key, and
     * put never calls the writer.
     */
    override fun getFile(key: Key): File? {
        return null
    }

    override fun put(key: Key, writer: DiskCache.Writer) {

    }

    /**
     * The SourceInfo cache keeps nothing either: load returns null for every key, and store
     * discards the value.
     */
    override fun load(key: String): SourceInfo? {
        return null
    }

    override fun store(key: String, value: SourceInfo) {

    }

    /**
     * settings_version and cache_duration fall back to 0 and 3600 when absent. The fabric, app and
     * features objects, app.status, fabric.bundle_id and fabric.org_id are required, because
     * getJSONObject and getString throw JSONException when a key is missing.
     */
    @Throws(JSONException::class)
    override fun parse(invoker: ApiClient, settingsJson: JSONObject): CrashSettings {
        val settingsVersion = settingsJson.optInt("settings_version", 0)
        val cacheDuration = settingsJson.optInt("cache_duration", 3600)
        val fabricJson = settingsJson.getJSONObject("fabric")
        val appSettingsJson = settingsJson.getJSONObject("app")
        val needNewAnalyticsSettings = "new" == appSettingsJson.getString("status")
        val bundleId = fabricJson.getString("bundle_id")
        val orgId = fabricJson.getString("org_id")
        val isUpdateRequired = appSettingsJson.optBoolean("update_required", false)
        val reportsUploadVariant = appSettingsJson.optInt("report_upload_variant", 0)
        val nativeReportsUploadVariant = appSettingsJson.optInt("native_report_upload_variant", 0)
        val sessionSettings = SessionSettings()
        val promptSettings = PromptSettings(8)
        val featureSettings = settingsJson.getJSONObject("features")
        // collect_reports defaults to true and collect_anrs to false when features omits them.
        val collectReports = featureSettings.optBoolean("collect_reports", true)
        val collectAnrs = featureSettings.optBoolean("collect_anrs", false)
        val analyticsSettings = FeatureSettings(collectReports, collectAnrs)
        // An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds; e.g.
        // the 3600 default at now = 1,000,000 ms gives 4,600,000 ms. Multiplying by 1000L makes
        // the product a Long, so large durations do not overflow Int.
        val expiresAtMillis: Long = if (settingsJson.has("expires_at")) {
            settingsJson.optLong("expires_at")
        } else {
            System.currentTimeMillis() + cacheDuration * 1000L
        }
        return CrashSettings(
            expiresAtMillis, sessionSettings, promptSettings, analyticsSettings
        )
    }

    /**
     * Returns the no-op logger for every name, so anything logged through this factory is dropped.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    override fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Builds the scheduling config with a fresh BookHelper(20) as its wall clock and one
     * PriorityConfig per priority. DEFAULT gets 30000 and HIGHEST gets 1000, both with no flags.
     * VERY_LOW gets 86400000 with the unmetered-network and device-idle flags. Each of the three
     * takes 86400000 as its second value.
     */
    override fun get(): SchedulingConfig {
        val clock = BookHelper(20)
        val backends = HashMap<Priority, PriorityConfig>().also {
            var trimmedSet = emptySet<SchedulerConfig.Flag>()
            if (trimmedSet == null) {
                throw NullPointerException("Null flags")
            }
            it[Priority.DEFAULT] = PriorityConfig(
                30000L, 86400000L, trimmedSet)
            trimmedSet = emptySet()
            if (trimmedSet == null) {
                throw NullPointerException("Null flags")
            }
            it[Priority.HIGHEST] = PriorityConfig(
                1000L, 86400000L, trimmedSet)
            trimmedSet = emptySet()
            if (trimmedSet == null) {
                throw NullPointerException("Null flags")
            }
            // VERY_LOW's flag set is wrapped as unmodifiable, so the config built from it cannot
            // gain or lose flags later.
            trimmedSet = Collections.unmodifiableSet(
                HashSet(Arrays.asList(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)))
            if (trimmedSet == null) {
                throw NullPointerException("Null flags")
            }
            it[Priority.VERY_LOW] = PriorityConfig(
                86400000L, 86400000L, trimmedSet)
        }
        // Every Priority value must have an entry; a priority that has no entry in the map makes
        // this throw IllegalStateException.
        if (backends.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return SchedulingConfig(clock, backends)
    }

    /**
     * Collapses repeated frame sequences, keeping at most 10 copies of each run.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen. The gap between that index and the
        // current one is the period tested for a repeated block.
        val mostRecentIndices = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = mostRecentIndices[element]
            var lastHandled = index
            var repeated = false
            if (previousIndex != null) {
                val distance = index - previousIndex
                // A comparison is attempted only when a whole period fits between index and the
                // end of the array.
                if (index + distance <= elements.size) {
                    var offset = 0
                    // Counts how many frames of the previous period equal the frames starting at
                    // index, stopping at the first mismatch.
                    while (offset < distance && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    // A full match means one more copy of the block: it is copied while
                    // repeatCount is below 10 and skipped after that, and either way the scan
                    // jumps past it. E.g. A B A B A B: at index 2, A was last at 0, so distance is
                    // 2 and A B matches. The block is copied and the scan moves to 4, where the
                    // same happens again.
                    if (offset >= distance) {
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedSize, distance)
                            trimmedSize += distance
                            repeatCount++
                        }
                        lastHandled = distance - 1 + index
                        repeated = true
                    }
                }
            }
            // A frame that starts no repeated block is always kept, and it resets repeatCount so a
            // later loop gets its own 10 copies.
            if (!repeated) {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
            }
            // Only the first frame of a block is recorded here; frames inside a copied or skipped
            // block keep their older index.
            mostRecentIndices[element] = index
            index = lastHandled + 1
        }
        // When nothing was dropped, as in the A B A B A B case, the original array is returned
        // instead of the trimmed copy.
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        @Suppress("UNCHECKED_CAST")
        return if (trimmedSize < elements.size) result as Array<StackTraceElement> else elements
    }

    companion object {

        /**
         * Opens HtmlArticleActivity in book mode. share is put only when it is neither null nor
         * empty, so a blank share leaves the key absent.
         */
        fun openBookPiece(bookId: String, pieceId: String, share: String?) {
            val bundle = Bundle().apply {
                putString("bookId", bookId)
                putString("pieceId", pieceId)
                putBoolean("isBook", true)
                if (!share.isNullOrEmpty()) {
                    putString("share", share)
                }
            }
            ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
        }

        /**
         * Every extra is put, defaults included, so a call with only url still sends id -1, empty
         * mode, cssUrl and share strings, and both flags false.
         */
        fun openHtmlArticle(
            url: String,
            id: Int = -1,
            mode: String = "",
            cssUrl: String = "",
            share: String = "",
            noShare: Boolean = false,
            noChat: Boolean = false,
        ) {
            val bundle = Bundle().apply {
                putInt("id", id)
                putString("mode", mode)
                putString("url", url)
                putString("cssUrl", cssUrl)
                putString("share", share)
                putBoolean("noShare", noShare)
                putBoolean("noChat", noChat)
            }
            ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
        }

        /** A book piece's article page by address; the second value is the page id. */
        fun openHtmlArticle(url: String, id: Int, mode: String, bookId: String?, pieceId: String?) {
            val bundle = Bundle().apply {
                putInt("id", id)
                putString("mode", mode)
                putString("url", url)
                // Null ids are stored as empty strings, so both keys are always present in the
                // bundle.
                putString("bookId", bookId ?: "")
                putString("pieceId", pieceId ?: "")
                putBoolean("isBook", true)
            }
            ActivityUtils.startActivity(bundle, HtmlArticleActivity::class.java)
        }

        /** Opens the reader for another module; [reason] is the piece's name (the home rows give the chapter title). */
        fun openBookRead(position: ReadPosition, bookName: String, reason: String?) =
            openBookRead(position, bookName = bookName, pieceName = reason ?: "")

        // The form the book lists open a piece in: its title is the piece name.
        fun openBookRead(readPosition: ReadPosition, title: String) = openBookRead(readPosition, pieceName = title)

        /**
         * The overloads above forward here. Because ignoreNetwork defaults to false, the offline
         * check applies unless a caller passes true.
         */
        fun openBookRead(position: ReadPosition, ignoreNetwork: Boolean = false,
                         bookName: String = "", pieceName: String = "") {
            // Shows the no-internet toast instead of opening only when NetworkUtils.isConnected() is false,
            // the chapter file for this book and piece does not exist, and ignoreNetwork is false.
            if (!NetworkUtils.isConnected() &&
                !AppHelper.getChapterFile(Pair(position.bookId, position.pieceId)).exists() &&
                !ignoreNetwork) {
                ToastUtils.showShort(R.string.app_no_internet)
            } else {
                // Blank names, whether empty or whitespace only, are not put, so those keys are
                // missing from the bundle rather than holding blank text.
                val bundle = Bundle().apply {
                    putParcelable("readPosition", position)
                    if (bookName.isNotBlank()) {
                        putString("bookName", bookName)
                    }
                    if (pieceName.isNotBlank()) {
                        putString("pieceName", pieceName)
                    }
                }
                ActivityUtils.startActivity(bundle, BookReadActivity::class.java)
            }
        }

        // The offline book search calls these by the names below, on the served searcher's hits.
        fun buildQuery(query: String, bookId: String?, lang: String) = buildSearchQuery(query, bookId ?: "", lang)

        /**
         * Wraps the searcher's index reader in DocSearcher and turns each ScoreDoc into Hit(doc,
         * score), keeping the order the searcher returned.
         */
        fun toSearchModels(searcher: org.apache.lucene.search.IndexSearcher, query: String,
                           scoreDocs: Array<org.apache.lucene.search.ScoreDoc>, lang: String) =
            buildSearchResults(DocSearcher(searcher.indexReader), query, scoreDocs.map { Hit(it.doc, it.score) }.toTypedArray(), lang)

        /**
         * Tokenizes the query with the analyzer for analyzerLang. For each run of consecutive
         * tokens it builds a title query and a content query that need every token of the run,
         * boosted by the squared share of tokens the run covers. Title runs form one group with
         * boost 0.75 and content runs another with boost 0.25, joined as SHOULD. A non-empty
         * bookId adds a required bookId term. At most 10 runs are built.
         */
        @Throws(IOException::class)
        fun buildSearchQuery(query: String, bookId: String, analyzerLang: String): PrefixMatchingFuzzyQuery {
            val validTokens = mutableListOf<String>()
            val analyzer = AppHelper.getAnalyzerForLanguage(analyzerLang)
            val tokenStream = analyzer.tokenStream(null, query)
            val charTermAttribute = tokenStream.addAttribute(CharTermAttribute::class.java)
            // reset must be called before incrementToken, otherwise the stream yields no tokens.
            tokenStream.reset()
            while (tokenStream.incrementToken()) {
                // Terms are kept in stream order, and duplicates are kept as separate tokens.
                validTokens.add(charTermAttribute.toString())
            }
            analyzer.close()
            tokenStream.close()
            val titleQueries = mutableListOf<a_2>()
            val contentQueries = mutableListOf<a_2>()
            // With no tokens the loop below never runs, and both groups end up with no entries.
            val totalLength = validTokens.size
            var queryCount = 0
            // Token runs from longest to shortest, while the squared length ratio stays above 0.5.
            for (length in totalLength downTo 1) {
                // With 4 tokens, length 4 gives relevance 1.0, length 3 gives 0.5625 and length 2
                // gives 0.25, which stops the loop, so one 4-token run and two 3-token runs are
                // built. With up to 3 tokens only the full run passes; e.g. for 3 tokens, 2/3
                // squared is about 0.44.
                val scoreRatio = length.toFloat() / totalLength
                val relevance = scoreRatio * scoreRatio
                if (relevance <= 0.5f) {
                    break
                }
                // offset slides the run across the token list; e.g. 4 tokens with length 3 give
                // offsets 0 and 1.
                for (offset in 0..(totalLength - length)) {
                    val titleBuilder = mutableListOf<a_2>()
                    val bodyBuilder = mutableListOf<a_2>()
                    for (index in offset until offset + length) {
                        val titleTerm = TermQuery(Term("title", validTokens[index]))
                        val occur = BooleanClause.Occur.MUST
                        // Throws TooManyClauses once a list already holds 1024 entries, so no list
                        // grows beyond that count.
                        if (titleBuilder.size >= 1024) {
                            throw BooleanQuery.TooManyClauses()
                        }
                        // Each a_2 gets a term query in a and MUST in b, so a title match needs
                        // every token of the run.
                        val titleClause = a_2()
                        titleClause.a = titleTerm
                        Preconditions.checkNotNull(occur, "Occur must not be null")
                        titleClause.b = occur
                        titleBuilder.add(titleClause)
                        val bodyTerm = TermQuery(Term("content", validTokens[index]))
                        if (bodyBuilder.size >= 1024) {
                            throw BooleanQuery.TooManyClauses()
                        }
                        val bodyClause = a_2()
                        bodyClause.a = bodyTerm
                        bodyClause.b = occur
                        bodyBuilder.add(bodyClause)
                    }
                    // The run's relevance becomes the boost, so runs covering more of the query
                    // weigh more in scoring.
                    val titleTermsQuery = PrefixMatchingFuzzyQuery(titleBuilder.toTypedArray()).apply { this.boost = relevance }
                    val occur = BooleanClause.Occur.MUST
                    if (titleQueries.size >= 1024) {
                        throw BooleanQuery.TooManyClauses()
                    }
                    val titleClause = a_2()
                    titleClause.a = titleTermsQuery
                    Preconditions.checkNotNull(occur, "Occur must not be null")
                    titleClause.b = occur
                    titleQueries.add(titleClause)
                    val bodyTermsQuery = PrefixMatchingFuzzyQuery(bodyBuilder.toTypedArray()).apply { this.boost = relevance }
                    if (contentQueries.size >= 1024) {
                        throw BooleanQuery.TooManyClauses()
                    }
                    val bodyClause = a_2()
                    bodyClause.a = bodyTermsQuery
                    bodyClause.b = occur
                    contentQueries.add(bodyClause)
                    // queryCount counts runs, not tokens; the tenth run breaks the inner loop and
                    // the check below breaks the outer one.
                    queryCount++
                    if (queryCount >= 10) {
                        break
                    }
                }
                if (queryCount >= 10) {
                    break
                }
            }
            // Either group may match. Title matches weigh three times as much as content matches
            // because of the 0.75 and 0.25 boosts.
            val finalQuery = QueryBuilder(2).apply {
                val titleGroup = PrefixMatchingFuzzyQuery(titleQueries.toTypedArray()).apply { boost = 0.75f }
                val contentGroup = PrefixMatchingFuzzyQuery(contentQueries.toTypedArray()).apply { boost = 0.25f }
                add(titleGroup, BooleanClause.Occur.SHOULD)
                add(contentGroup, BooleanClause.Occur.SHOULD)
            }.build()

            // TextUtils.isEmpty treats the empty string that buildQuery passes for a null bookId
            // as no filter, so the query then covers every book.
            return if (!TextUtils.isEmpty(bookId)) {
                QueryBuilder(2).apply {
                    add(finalQuery, BooleanClause.Occur.MUST)
                    add(TermQuery(Term("bookId", bookId)), BooleanClause.Occur.MUST)
                }.build()
            } else {
                finalQuery
            }
        }

        /**
         * Loads the stored fields of each hit and drops repeated hits where only the title can
         * match. For each remaining hit it cuts passages around each occurrence of q in the
         * content, or takes the start of the content when only the title holds q. The passages are
         * cleaned and at most 50 non-empty SearchModels are returned, each with its book name. q
         * must be non-null; the q!! calls throw otherwise.
         */
        @Throws(EOFException::class, CorruptIndexException::class)
        fun buildSearchResults(r: DocSearcher, q: String?, hits: Array<Hit>, lang: String): ArrayList<SearchModel> {
            val searchList = ArrayList<SearchModel>()
            val mSearchTitles = ArrayList<SearchModel>()
            val titles = ArrayList<String>()
            for (scoreDoc in hits) {
                val reader = r.reader
                val visitor = DocumentStoredFieldVisitor()
                // Passes the hit's docId and the visitor to reader.q and then reads the visitor's
                // document. title and content are dereferenced with !!, so a hit whose document
                // lacks either one throws.
                reader.q(scoreDoc.docId, visitor)
                val d = visitor.document
                val bookId = d.get("bookId")
                val pieceId = d.get("pieceId")
                val title = d.get("title")
                val content = d.get("content")
                val mSearchContentItem = SearchModel().apply {
                    this.bookId = bookId
                    this.pieceId = pieceId
                    this.title = title!!
                    this.content = content!!
                }
                // Hits whose content lacks the query are kept once per book and title.
                if (!content!!.contains(q!!)) {
                    val item = com.google.android.gms.measurement.internal.a_2.k(bookId, title)
                    if (!titles.contains(item)) {
                        titles.add(item)
                    } else {
                        continue
                    }
                }
                mSearchTitles.add(mSearchContentItem)
            }
            val size = mSearchTitles.size
            var index = 0
            for (i in 0 until size) {
                val searchContItem = mSearchTitles[i]
                val title = mSearchTitles[i].title!!
                val content = mSearchTitles[i].content
                val list: MutableList<SearchPassage> = ArrayList()
                val before: Int
                val after: Int
                // Passage size depends on the language. before is the longest a passage may run
                // from its start, and after is how far back from the match its start may reach.
                // E.g. the default lets the start sit up to 100 characters before the match, with
                // passages up to 120 characters long.
                when (lang) {
                    "hi" -> {
                        before = 150
                        after = 120
                    }

                    "jt", "cn", "ja" -> {
                        before = 60
                        after = 50
                    }

                    "he", "ru", "mn", "kr" -> {
                        before = 80
                        after = 60
                    }

                    else -> {
                        before = 120
                        after = 100
                    }
                }
                // Walks left from the match to a punctuation character from
                // SearchHelper.punctuation, to the danda for hi, or to a point more than after
                // characters back, then starts just after that stop. E.g. a default match at 300
                // with no punctuation stops at j = 199, since 300 - 199 > 100, giving the passage
                // 200..320. A match at 0 starts at 0.
                var idx = content.indexOf(q!!)
                if (idx != -1) {
                    do {
                        var i1 = idx
                        for (j in idx - 1 downTo 0) {
                            val y = Character.valueOf(content[j]).toString()
                            val x = SearchHelper.punctuation!!.contains(y)
                            if (x || idx - j > after || (lang == "hi" && y == "।")) {
                                i1 = j + 1
                                break
                            }
                            i1 = j
                        }
                        if (i1 < 0) i1 = 0
                        val end = i1 + before
                        val passage =
                            if (end >= content.length)
                                content.substring(i1)
                            else
                                content.substring(i1, end)
                        val startStr = content.substring(0, idx)
                        // Scans the full-width spaces before the match; the position is not used.
                        var j = 0
                        while (j != -1) {
                            j = startStr.indexOf("\u3000", j)
                            if (j != -1) {
                                j += 1
                            }
                        }
                        val searchPassage = SearchPassage()
                        searchPassage.text = passage
                        list.add(searchPassage)
                        // Stops once a passage reaches the end of the content. Otherwise the next
                        // search starts at end, so a match inside the cut passage is skipped and
                        // passages never overlap.
                        if (end >= content.length) {
                            break
                        }
                        idx = content.indexOf(q, end)
                    } while (idx > 0)
                } else {
                    // With no match in the content, a match in the title yields one passage: the
                    // first before characters of the content, or all of it when shorter.
                    idx = title.indexOf(q)
                    if (idx != -1) {
                        val sub = title.substring(0, idx)
                        var j = 0
                        while (j != -1) {
                            j = sub.indexOf("\u3000", j)
                            if (j != -1) {
                                j += 1
                            }
                        }
                        if (content.length > before) {
                            val s = content.substring(0, before)
                            val searchPassage = SearchPassage(s)
                            list.add(searchPassage)
                        } else {
                            val searchPassage = SearchPassage(content)
                            list.add(searchPassage)
                        }
                    }
                }
                for (j in list.indices) {
                    val item = SearchModel()
                    item.bookId = searchContItem.bookId
                    item.bookName = searchContItem.bookId?.let { ActivityViews.getBookName(it) }
                    item.pieceId = searchContItem.pieceId
                    // Both entity spellings of a non-breaking space become the U+00A0 character,
                    // in the title here and in the passage text below.
                    item.title = searchContItem.title!!.replace("&nbsp;", "\u00A0").replace("&#160;", "\u00A0")
                    val text = if (list[j].text.isNullOrEmpty()) {
                        ""
                    } else {
                        // Drop trailing separators, each checked once in this order.
                        val charArray = charArrayOf('，', '-', '‘', '、', '；', ',', '\'', ';')
                        var tmp4Text = list[j].text
                        for (i12 in charArray.indices) {
                            // E.g. a passage ending in ";" loses it, but one ending in ",;" loses
                            // only the ";" because "," was tested earlier in the order, when ";"
                            // was still last.
                            if (tmp4Text!![tmp4Text.length - 1] == charArray[i12]) {
                                tmp4Text = tmp4Text.substring(0, tmp4Text.length - 1)
                            }
                        }
                        // Trim whitespace at both ends.
                        var i3 = 0
                        var i2 = tmp4Text!!.length - 1
                        var startHead = false
                        while (i3 <= i2) {
                            val c = if (startHead) tmp4Text[i2] else tmp4Text[i3]
                            val x = c <= '\u0020'
                            if (!startHead) {
                                if (!x) {
                                    startHead = true
                                } else {
                                    i3++
                                }
                            } else {
                                if (!x) {
                                    break
                                } else {
                                    i2--
                                }
                            }
                        }
                        tmp4Text.subSequence(i3, i2 + 1).toString().replace("&nbsp;", "\u00A0").replace("&#160;", "\u00A0")
                    }
                    item.content = text
                    // Only non-empty passages are added and counted. Reaching 50 ends the passage
                    // loop and, through the check below, the hit loop too.
                    if (!TextUtils.isEmpty(item.content)) {
                        searchList.add(item)
                        index++
                    }
                    if (index >= 50) {
                        break
                    }
                }
                if (index >= 50) {
                    break
                }
            }
            return searchList
        }

        /**
         * Acts only when the selection is collapsed to a cursor. It widens a range codeRangeBefore
         * back and codeRangeAfter forward, counted in chars or code points, grows it to cover
         * every TypefaceEmojiSpan it touches, and deletes that range in one batch edit. Returns
         * true only when a span was found and deleted. A null editable, a negative range, a
         * missing selection, a non-collapsed selection, or a range with no span all return false.
         */
        fun deleteEmojiAroundSelection(
            connection: InputConnection, editable: Editable?, codeRangeBefore: Int, codeRangeAfter: Int,
            inCodePoints: Boolean
        ): Boolean {
            var hasDeleteEmoji = false
            if (editable != null && codeRangeBefore >= 0 && codeRangeAfter >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)

                if (selectionStart != -1 &&
                    selectionEnd != -1 &&
                    selectionStart == selectionEnd) {
                    var emojiStartPosition: Int
                    var emojiEndPosition: Int
                    if (inCodePoints) {
                        // Steps back by code points; a broken surrogate pair gives -1.
                        emojiStartPosition = -1
                        var startIndex = selectionStart
                        // E.g. with "a" then a surrogate pair before the cursor at 3 and
                        // codeRangeBefore 1, the low surrogate at 2 sets the wait flag. The high
                        // surrogate at 1 then completes one code point, so the start is 1, two
                        // chars back.
                        var lengthBefore = max(codeRangeBefore, 0)
                        val length = editable.length
                        if (startIndex >= 0 && length >= startIndex && lengthBefore >= 0) {
                            var waitingForHighSurrogate = false
                            while (true) {
                                if (lengthBefore == 0) {
                                    emojiStartPosition = startIndex
                                    break
                                }
                                startIndex--
                                if (startIndex < 0) {
                                    // Running past the start clamps to 0 unless a low surrogate is
                                    // still waiting for its high half, which leaves the start at
                                    // -1.
                                    if (!waitingForHighSurrogate) {
                                        emojiStartPosition = 0
                                    }
                                    break
                                }
                                val current = editable[startIndex]
                                if (waitingForHighSurrogate) {
                                    if (!Character.isHighSurrogate(current)) {
                                        break
                                    }
                                    --lengthBefore
                                    waitingForHighSurrogate = false
                                } else if (!Character.isSurrogate(current)) {
                                    --lengthBefore
                                } else if (Character.isHighSurrogate(current)) {
                                    break
                                } else {
                                    waitingForHighSurrogate = true
                                }
                            }
                        }
                        // Steps forward by code points; a broken surrogate pair gives -1.
                        emojiEndPosition = -1
                        var endIndex = selectionEnd
                        var lengthAfter = max(codeRangeAfter, 0)
                        val endLength = editable.length
                        if (endIndex >= 0 && endLength >= endIndex && lengthAfter >= 0) {
                            var waitingForLowSurrogate = false
                            while (true) {
                                if (lengthAfter == 0) {
                                    emojiEndPosition = endIndex
                                    break
                                }
                                // Running past the end clamps to the text length unless a high
                                // surrogate is still waiting for its low half, which leaves the
                                // end at -1.
                                if (endIndex >= endLength) {
                                    if (!waitingForLowSurrogate) {
                                        emojiEndPosition = endLength
                                    }
                                    break
                                }
                                val current = editable[endIndex]
                                if (waitingForLowSurrogate) {
                                    if (!Character.isLowSurrogate(current)) {
                                        break
                                    }
                                    --lengthAfter
                                    endIndex++
                                    waitingForLowSurrogate = false
                                } else if (!Character.isSurrogate(current)) {
                                    --lengthAfter
                                    endIndex++
                                } else if (Character.isLowSurrogate(current)) {
                                    break
                                } else {
                                    endIndex++
                                    waitingForLowSurrogate = true
                                }
                            }
                        }
                        if (emojiStartPosition == -1 || emojiEndPosition == -1) {
                            return hasDeleteEmoji
                        }
                    } else {
                        // Counts plain chars and clamps to the text bounds; e.g. a cursor at 5
                        // with before 2 and after 10 in an 8-char text gives 3..8.
                        emojiStartPosition = max(selectionStart - codeRangeBefore, 0)
                        emojiEndPosition = min(selectionEnd + codeRangeAfter, editable.length)
                    }
                    val spanAlls = editable.getSpans(emojiStartPosition, emojiEndPosition, TypefaceEmojiSpan::class.java)
                    if (spanAlls != null && spanAlls.isNotEmpty()) {
                        for (span in spanAlls) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // A span reaching only partly into the range widens the bounds to its
                            // full extent, so a half-covered emoji is deleted whole.
                            emojiStartPosition = min(spanStart, emojiStartPosition)
                            emojiEndPosition = max(spanEnd, emojiEndPosition)
                        }
                        emojiStartPosition = max(emojiStartPosition, 0)
                        emojiEndPosition = min(emojiEndPosition, editable.length)
                        // Wrapping the delete in beginBatchEdit and endBatchEdit lets the input
                        // method receive it as one change.
                        connection.beginBatchEdit()
                        editable.delete(emojiStartPosition, emojiEndPosition)
                        connection.endBatchEdit()
                        hasDeleteEmoji = true
                    }
                }
            }
            return hasDeleteEmoji
        }

        /**
         * Reads PrivacyConfig.platformPrivacySP again on every access instead of keeping its own
         * copy.
         */
        val moreInstance: PrivacyConfig
            get() {
                return PrivacyConfig.platformPrivacySP
            }

        /**
         * 从本地获取崩溃日志，取最多5个有效的上报
         */
        fun uploadCrashReports() {
            // Nothing is read or sent when Utility.isDataProcessingRestricted() is true.
            if (Utility.isDataProcessingRestricted()) {
                return
            }
            // A null cache dir or a failed listing becomes an empty array. In that case the log is
            // still sent, with an empty JSON array.
            val dir = InstrumentUtils.getInstrumentCacheDir()
            val files = dir?.listFiles(d0_2(10)) ?: arrayOf()
            // Each listed file is passed to d_2.U and results failing isValid are dropped. The
            // rest are sorted newest first by timestamp through the negated comparison.
            val reports = files
                .map { com.facebook.appevents.cloudbridge.d_2.U(it) }
                .filter { it.isValid() }
                .sortedWith { file1, file2 ->
                    -java.lang.Long.valueOf(file1.timestamp).compareTo(file2.timestamp)
                }
            val data = JSONArray()
            // The first five sorted reports go into the JSON array, or all of them when fewer are
            // valid. ReportCallback still receives the full sorted list.
            for (i in 0 until min(reports.size, 5)) {
                data.put(reports[i])
            }
            InstrumentUtils.sendInstrumentLog(
                "crash_reports", data, ReportCallback(1, reports)
            )
        }
    }
}
