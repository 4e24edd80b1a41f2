package androidx.recyclerview.widget

import android.app.Application
import android.graphics.Typeface
import android.os.Handler
import androidx.core.graphics.TypefaceCompat
import app.activity.ActivityRecreateCallback
import com.service.MusicService

/**
 * Small posted tasks, selected by kind: 3 hands the recreating activity's token to its lifecycle
 * callback, 4 unregisters that callback again, 16 delivers a retrieved typeface, and 22 is the
 * music service's throttled seek, which saves the position and announces the play state once
 * seeking has paused for half a second.
 */
class e private constructor(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?
) : Runnable {

    constructor(target: Any?, kind: Int, arg: Any?, unused: Boolean) : this(kind, target, arg)

    constructor(kind: Int, service: MusicService, handler: Handler) : this(kind, service as Any, handler as Any)

    /** Kind 22: restarts the wait before the seek is saved. */
    fun a() {
        val handler = arg as Handler
        handler.removeCallbacks(this)
        handler.postDelayed(this, 500)
    }

    override fun run() {
        when (kind) {
            3 -> (target as ActivityRecreateCallback).currentlyRecreatingToken = arg
            4 -> (target as Application).unregisterActivityLifecycleCallbacks(arg as Application.ActivityLifecycleCallbacks)
            16 -> (target as TypefaceCompat.ResourcesCallbackAdapter?)?.onTypefaceRetrieved(arg as Typeface)
            22 -> {
                val service = target as MusicService
                service.savePosition()
                service.sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
            }
        }
    }
}
