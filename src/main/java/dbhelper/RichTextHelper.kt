package dbhelper

import app.util.CommonUtils
import com.blankj.utilcode.util.Utils
import org.elvanor.audio.AudioRoom.AudioDataBase

/**
 * Opens the audio module's Room database ("audios.db"; the old version's "audio.db" is only read to
 * upgrade from it) once per process and keeps it in
 * AudioDataBase.INSTANCE. Like the book and plan databases it allows main-thread queries; its open
 * callback seeds the default theme and song sheet.
 */
class RichTextHelper {
    fun getDatabase(): AudioDataBase {
        AudioDataBase.INSTANCE?.let { return it }
        synchronized(this) {
            AudioDataBase.INSTANCE?.let { return it }
            val database = CommonUtils.buildRoomDatabase(Utils.getApp(), AudioDataBase::class.java, "audios.db")
                .addCallback(AudioDataBase.openCallBack)
                .allowMainThreadQueries()
                .build()
            AudioDataBase.INSTANCE = database
            return database
        }
    }
}
