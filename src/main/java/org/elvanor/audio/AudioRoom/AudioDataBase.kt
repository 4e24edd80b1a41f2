/*
 * Declares the Room database and its DAO accessors, and seeds default rows each time the database
 * opens. The abstract getters are implemented by Room's generated subclass. The lower-case
 * wrappers return the same DAOs typed as the interfaces other code asks for. All companion access
 * goes through helper.getDatabase(). openCallBack runs a check on the IO dispatcher that a default
 * AudioTheme and a per-language default SongSheet exist, and inserts whichever is missing.
 */
package org.elvanor.audio.AudioRoom

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.room.RoomSQLiteQuery
import com.blankj.utilcode.util.Utils
import dbhelper.RichTextHelper
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.util.AppUtils
import roomdb.QueryRunner

abstract class AudioDataBase : RoomDatabase() {
    abstract fun getAlbumDao(): AlbumDao
    abstract fun getAlbumImageDao(): AlbumImageDao
    abstract fun getAudioLrcLoader(): AudioLrcLoader
    abstract fun getAudioThemeDao(): AudioThemeDao
    abstract fun getMediaEventRelay(): MediaEventRelay
    abstract fun getAudioDao(): AudioDao
    abstract fun getRecentPlayDao(): RecentPlayDao
    abstract fun getSongSheetDao(): SongSheetDao
    abstract fun getSongSheetDao2(): SongSheetDao2
    abstract fun getTrackDao(): TrackDao

    fun albumDao(): AlbumDao = getAlbumDao()
    fun audioThemeDao(): AudioThemeDao = getAudioThemeDao()
    /**
     * These wrappers compile only because each returned DAO type is a subtype of the declared one,
     * for example AudioLrcLoader for AudioEntityDao.
     */
    fun audioEntityDao(): AudioEntityDao = getAudioLrcLoader()
    fun collectTrackDao(): CollectTrackDao = getMediaEventRelay()
    fun audioDao(): AudioDao = getAudioDao()
    fun mineRepositoryDao(): MineRepositoryDao = getRecentPlayDao()
    fun songSheetDao(): SongSheetDao = getSongSheetDao()
    fun songSheetListDao(): SongSheetListDao = getSongSheetDao2()
    fun trackDao(): TrackDao = getTrackDao()

    /** The DAOs under the names the audio data sources use. */
    fun albumImageDao(): AlbumImageDao = getAlbumImageDao()
    fun trackFiles(): TrackFileDao = getTrackDao()
    fun downloadJobDao(): AudioDao = getAudioDao()

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: AudioDataBase? = null

        @JvmField
        val helper = RichTextHelper()

        /** The open database, built by the helper on first use. */
        @JvmStatic
        val database: AudioDataBase
            get() = helper.getDatabase()

        // The database property caches nothing; each read asks the helper, and getInstance() and
        // database() both read that property.
        @JvmStatic
        fun getInstance(): AudioDataBase = database

        fun database(): AudioDataBase = database

        @JvmField
        val openCallBack: RoomDatabase.Callback =
            object : RoomDatabase.Callback() {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // onOpen returns without waiting, so the seeding runs concurrently with the
                    // first queries made on the freshly opened database.
                    CoroutineScope(Dispatchers.IO).launch {
                        val themeDao = helper.getDatabase().audioThemeDao()
                        val query = RoomSQLiteQuery.acquire("select count(*) from AudioTheme", 0)
                        val database = themeDao.database
                        database.b()
                        val cursor = QueryRunner.query(database, query)
                        // The finally block closes the cursor and releases the pooled query even
                        // if reading fails; an empty cursor counts as 0.
                        val count = try {
                            if (cursor.moveToFirst()) cursor.getInt(0) else 0
                        } finally {
                            cursor.close()
                            query.release()
                        }
                        // Seed the default theme when no theme exists yet
                        if (count == 0) {
                            val theme = AudioTheme()
                            theme.setId("sgzt001")
                            theme.setNumber(1)
                            theme.setGenre(2)
                            theme.setSelected(1)
                            theme.setDeleteMark(0)
                            val insertDao = helper.getDatabase().audioThemeDao()
                            val insertDatabase = insertDao.database
                            insertDatabase.b()
                            insertDatabase.c()
                            // The insert runs between beginTransaction and endTransaction.
                            // setTransactionSuccessful is reached only if the insert returns, so a
                            // failing insert ends the transaction uncommitted.
                            try {
                                insertDao.insertionAdapter.insert(theme)
                                insertDatabase.p()
                            } finally {
                                insertDatabase.l()
                            }
                        }
                        val lan = AppUtils.getLanguage()
                        // The sheet id carries the language, so each language gets its own default
                        // sheet; language "en" looks up and creates "default_sheet_en".
                        val defaultSheet = helper.getDatabase().songSheetDao().getSheetById("default_sheet_$lan")
                        if (defaultSheet == null) {
                            val sheet = SongSheet()
                            sheet.setId("default_sheet_$lan")
                            sheet.setTitle(Utils.getApp().getString(R.string.audio_default_list))
                            sheet.setOrderNumber(0)
                            sheet.setStatus(0)
                            // A null language throws here inside the coroutine, so no sheet is
                            // inserted for it.
                            sheet.setLan(lan!!)
                            helper.getDatabase().songSheetDao().insertSheet(sheet)
                        }
                    }
                }
            }
    }
}

// RoomDatabase calls under the short names of the decompiled seeding code above.
private fun RoomDatabase.b() = assertNotSuspendingTransaction()
private fun RoomDatabase.c() = beginTransaction()
private fun RoomDatabase.p() = setTransactionSuccessful()
private fun RoomDatabase.l() = endTransaction()
