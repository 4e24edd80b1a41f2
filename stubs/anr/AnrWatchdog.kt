// Stand-in for facebook-core's private ANR report state (ANRHandler's started flag, ANRDetector's
// scheduler and check task), which CallbackDispatcher's merged branch drives; the work is done by
// the served ANRHandler.sendANRReports and ANRDetector.checkProcessError.
package anr

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.anrreport.ANRHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

object AnrDetector {
    /** Set once the ANR reporting has been started in this process. */
    @JvmField
    val started = AtomicBoolean(false)

    /** Sends the ANR reports stored by earlier runs. */
    @JvmStatic
    fun sendReports() = ANRHandler.sendANRReports()
}

object AnrWatchdog {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** One check of the process for a "not responding" state, which is then reported. */
    @JvmField
    val checkTask = Runnable {
        val activityManager = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) ANRDetector.checkProcessError(activityManager)
    }
}
