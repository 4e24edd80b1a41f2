/*
 * Runnable whose kind 0 fades owner's a out and calls owner.g(false); any other kind makes a
 * visible again.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.view.View

class ControlsVisibilityTask(val owner: g_2, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> { owner.a.animate().alpha(0f); owner.g(false) }
            else -> { owner.a.visibility = View.VISIBLE }
        }
    }
}
