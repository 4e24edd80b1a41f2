/*
 * Bridges a service bind to a waiting thread: a waiter blocks on latch until onServiceConnected
 * stores binder or onNullBinding releases it with binder still null, and the count of one means
 * later callbacks cannot re-arm it.
 */
package app.events2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBindingWaiter : ServiceConnection {

    val latch: CountDownLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceDisconnected(name: ComponentName) {
        // no-op
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        this.binder = binder
        latch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        latch.countDown()
    }
}
