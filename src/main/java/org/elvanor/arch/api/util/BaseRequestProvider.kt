/*
 * Holds one asynchronous request built from lambdas: a caller assigns loader and optional onStart,
 * onFinish and onError callbacks, may bind a lifecycle owner, then calls request(). request()
 * finds an owner if none is bound, registers this object as its lifecycle observer and launches in
 * a MainScope owned by the instance. The raw loader result goes only to the abstract loadData;
 * this class never invokes onFinish itself. The alias properties and setter functions all write
 * the same loader and three callback fields, so the last assignment wins. After ON_DESTROY the
 * scope stays cancelled.
 */
package org.elvanor.arch.api.util

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs loader on the IO dispatcher, then hands its result to loadData on the main thread.
 */
abstract class BaseRequestProvider<T, K> : LifecycleObserver, CoroutineScope {
    /**
     * MainScope runs on the main dispatcher, so onStart, loadData and onError run on the main
     * thread; it is never recreated after cancellation.
     */
    private val scope = MainScope()
    /**
     * Set by owner() or chosen lazily in request(); it is never cleared.
     */
    private var owner: LifecycleOwner? = null
    /**
     * If request() runs before any setter assigns this, the read throws
     * UninitializedPropertyAccessException inside the try, and onError gets (-999, "network is
     * error!").
     */
    lateinit var loader: suspend () -> K

    var onStart: (() -> Unit)? = null

    var onFinish: ((T) -> Unit)? = null

    /**
     * From request() the code is always -999; only the message varies with the exception type.
     */
    var onError: ((Int, String) -> Unit)? = null

    fun onStart(block: () -> Unit) {
        onStart = block
    }

    fun loader(block: suspend () -> K) {
        loader = block
    }

    fun request(block: suspend () -> K) {
        loader = block
    }

    fun api(block: suspend () -> K) {
        loader = block
    }

    // The other names some screens build their requests under.
    var api: suspend () -> K
        get() = loader
        set(value) { loader = value }

    var call: suspend () -> K
        get() = loader
        set(value) { loader = value }

    fun call(block: suspend () -> K) {
        loader = block
    }

    var onSuccess: ((T) -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }

    var onFailure: ((Int, String) -> Unit)?
        get() = onError
        set(value) { onError = value }

    /**
     * These three wrappers run the lambda at once, so the owner is captured when they are called,
     * not when request() runs.
     */
    fun bindLifecycle(block: () -> LifecycleOwner?) = owner(block)

    fun bindLifecycleOwner(block: () -> LifecycleOwner?) = owner(block)

    fun scope(block: () -> LifecycleOwner?) = owner(block)

    fun block(block: suspend () -> K) {
        loader = block
    }

    fun requestModelSuspend(block: suspend () -> K) {
        loader = block
    }

    fun error(block: (Int, String) -> Unit) {
        onError = block
    }

    var request: suspend () -> K
        get() = loader
        set(value) { loader = value }

    var apiObservable: suspend () -> K
        get() = loader
        set(value) { loader = value }

    var start: (() -> Unit)?
        get() = onStart
        set(value) { onStart = value }

    var success: ((T) -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }

    var onResult: ((T) -> Unit)?
        get() = onFinish
        set(value) { onFinish = value }

    var failure: ((Int, String) -> Unit)?
        get() = onError
        set(value) { onError = value }

    fun onFinish(block: (T) -> Unit) {
        onFinish = block
    }

    fun onError(block: (Int, String) -> Unit) {
        onError = block
    }

    /**
     * 生命周期
     */
    fun owner(owner: () -> LifecycleOwner?) {
        // A null result leaves owner null, which makes request() search the activity list.
        this.owner = owner.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelCoroutine() {
        // Cancels the shared MainScope, so any later request() on this instance is cancelled at
        // once.
        cancel()
    }

    /**
     * Delegating to scope makes launch in request() use the MainScope job, so cancelCoroutine()
     * stops every job this instance has started.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * 请求
     */
    abstract suspend fun loadData(response: Any?)

    /**
     * Returns the launched Job so a caller can cancel this one request without cancelling the
     * scope.
     */
    fun request(): Job {
        when (owner) {
            null -> {
                var topActivity: Activity? = null
                var findActivity = false
                // Without an owner, the first activity passing d0_2.O that is not a
                // UtilsTransActivity is taken; the flag keeps that first match.
                ActivityUtils.getActivityList().forEach {
                    if (ActivityUtils.isActivityAlive(it) && !findActivity && it !is UtilsTransActivity) {
                        topActivity = it
                        findActivity = true
                    }
                }
                (topActivity as? LifecycleOwner)?.let {
                    owner = it
                }
            }
        }
        // If no owner was found, no observer is added and the job is not cancelled on destroy.
        owner?.lifecycle?.addObserver(this)
        return launch {
            onStart?.invoke()
            try {
                val value = withContext(Dispatchers.IO) {
                    loader()
                }
                // loadData runs after withContext returns to the main dispatcher; an exception it
                // throws is caught below and reported like a loader failure.
                loadData(value)
            } catch (e: Exception) {
                // The stack trace is printed for every caught exception, cancellations included.
                e.printStackTrace()
                // This CancellationException is the coroutine cancellation type, so cancelled jobs
                // end silently; every other failure reports code -999.
                when (e) {
                    is CancellationException -> Unit
                    is UnknownHostException -> onError?.invoke(-999, "UnknownHostException!")
                    is TimeoutException -> onError?.invoke(-999, "TimeoutException!")
                    is SocketTimeoutException -> onError?.invoke(-999, "SocketTimeoutException!")
                    else -> onError?.invoke(-999, "network is error!")
                }
            }
        }
    }
}
