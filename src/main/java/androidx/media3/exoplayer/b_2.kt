package androidx.media3.exoplayer

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.a0_2
import java.io.IOException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioPlayerActivity

/**
 * Two jobs under one name, chosen by the constructor: a Boolean preference stored under key in
 * prefs, or the reply to the player screen's request for a downloaded track's file, after which
 * the track's lyrics are loaded again on the main thread.
 */
class b_2 private constructor(
    private val prefs: a0_2?,
    private val key: String?,
    private val defaultValue: Boolean,
    private val activity: AudioPlayerActivity?,
    private val track: Track?
) : ReadWriteProperty<Any?, Boolean>, Callback {

    constructor(prefs: a0_2, key: String, defaultValue: Boolean) : this(prefs, key, defaultValue, null, null)

    constructor(activity: AudioPlayerActivity, track: Track, shouldReloadLrc: Boolean) :
        this(null, null, shouldReloadLrc, activity, track)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        prefs!!.a.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        prefs!!.a.edit().putBoolean(key, value).apply()
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
        // defaultValue carries shouldReloadLrc for this job.
        Handler(Looper.getMainLooper()).post { activity!!.updateLrc(track!!, defaultValue) }
    }

    override fun onFailure(call: Call, e: IOException) {
        Handler(Looper.getMainLooper()).post { ToastUtils.showShort(R.string.app_no_internet) }
    }
}
