/*
 * Ties work to a lifecycle: addLifecycleAware registers a LifecycleAware observer holding the Job
 * on the top activity, and runWhenState defers a block until a Lifecycle reaches a state, running
 * it at most once.
 */
package org.elvanor.arch.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ActivityUtils

import kotlinx.coroutines.Job

fun addLifecycleAware(callback: Job) {
    (ActivityUtils.getTopActivity() as? LifecycleOwner)?.apply {
        lifecycle.addObserver(LifecycleAware(listOf(callback)))
    }
}

/**
 * 在指定状态后执行代码块
 */
fun Lifecycle.runWhenState(state: Lifecycle.State, block: () -> Unit) {
    // States are ordered, so waiting for STARTED while already RESUMED runs the block at once.
    if (currentState >= state) {
        // 如果当前状态已经超过等待的状态，直接执行
        block()
        return
    }
    if (currentState == Lifecycle.State.DESTROYED) {
        // 如果已经销毁，则直接放弃执行
        return
    }
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when {
                // 当等待状态可用时，停止观察状态，执行代码块
                currentState >= state -> {
                    // The observer is removed before the block runs so later events cannot run it
                    // again.
                    removeObserver(this)
                    block()
                }
                // 已经销毁，则直接放弃执行
                currentState == Lifecycle.State.DESTROYED -> removeObserver(this)
            }
        }
    })
}
