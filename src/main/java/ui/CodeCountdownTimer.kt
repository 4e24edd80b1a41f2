/*
 * Runs a countdown for one of two owners. A private constructor pairs each kind with its owner
 * type, so the casts in the callbacks hold.
 */
package ui

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.c_2
import org.elvanor.arch.view.BookStateView
import org.elvanor.more.R
import org.elvanor.more.user.FindPwd2Activity

// kind 0 resets a BookStateView when it runs out, any other kind drives the countdown of FindPwd2Activity
class CodeCountdownTimer private constructor(
	val kind: Int,
	val owner: KeyEvent.Callback,
	millisInFuture: Long,
	countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

	/**
	 * Two minutes, ticking each second.
	 */
	constructor(activity: FindPwd2Activity): this(1, activity, 120000, 1000)

	/**
	 * A single half-second span, and onTick does nothing for this kind.
	 */
	constructor(view: BookStateView): this(0, view, 500, 500)

	private fun ignoreTick(millisInFuture:Long) {

	}

	override fun onTick(millisInFuture: Long) {
		when(kind) {
			0 -> Unit
			else -> {
				val activity = owner as FindPwd2Activity
				// The retry button stays disabled on every tick and is only re-enabled in
				// onFinish.
				activity.findViewById<TextView>(R.id.tv_get_again).isEnabled = false
				// Integer division truncates, so 119600 ms left shows 119.
				val seconds = (millisInFuture / 1000).toInt()
				(c_2.P(activity) as android.view.View).let {
					if (it.visibility != android.view.View.VISIBLE)
						d0_2.w0(c_2.P(activity))
				}
				c_2.P(activity).text = "$seconds"
			}
		}
	}

	override fun onFinish() {
		when(kind) {
			0 -> (owner as BookStateView).run {
				state = 3
				invalidate()
			}
			else -> (owner as FindPwd2Activity).apply {
				findViewById<TextView>(R.id.tv_get_again).isEnabled = true
				d0_2.E(c_2.P(this), true)
			}
		}
	}
}
