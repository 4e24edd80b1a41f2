package timer

import android.app.Activity

/**
 * Receives a custom time picked for the quit timer; [owner] is the screen that asked for it.
 */
interface TimerPickListener {
    val owner: Activity
}
