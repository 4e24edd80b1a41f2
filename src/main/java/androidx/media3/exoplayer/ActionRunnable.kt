/*
 * Runs one deferred action, chosen by the integer kind, that passes a single int to a target whose
 * expected type depends on that kind. The constructor fixes all three values, and run() casts
 * target to the type for its kind, so a mismatched pair throws ClassCastException only when run.
 * Kinds 0 to 5 each have a branch, and every other kind falls through to setMaxLines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.media3.exoplayer

import android.graphics.PorterDuff
import android.os.Build
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.provider.FontsContractCompat
import androidx.recyclerview.widget.LinearLayoutManager
import carbon.custom.AutoEllipsizeView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup
import com.wdullaer.materialdatetimepicker.date.DayPickerView
import org.elvanor.book.view.EditLabelAdapter

/** Passes [value] to [target]; [kind] selects which action runs. */
class ActionRunnable(
  val value: Int,
  val kind: Int,
  val target: Any,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        // Audio focus change: -3 duck, -2 transient loss, -1 loss, 1 gain.
        val focusManager = (target as d_2).b
        // Values -3 and -2 go to the else-if below, while -1, 1 and any other value are handled
        // inside this block.
        if (value != -3 && value != -2) {
          if (value != -1) {
            if (value != 1) {
              // Any value outside -3, -2, -1 and 1 only reaches this call, and neither the manager
              // nor the player is touched.
              com.google.android.gms.measurement.internal.a_2.u(
                value,
                "Unknown focus change type: ",
                "AudioFocusManager",
              )
            } else {
              // On 1, b(2) is called before the player is notified, the reverse of the -1 order
              // below.
              focusManager.b(2)
              val playerControl = focusManager.c
              if (playerControl != null) {
                val player = playerControl.a
                player.s0(1, 1, player.n())
              }
            }
          } else {
            // On -1 the player is notified first, then a() and b(1) run in that order.
            val playerControl = focusManager.c
            if (playerControl != null) {
              val player = playerControl.a
              player.s0(-1, 2, player.n())
            }
            focusManager.a()
            focusManager.b(1)
          }
        } else if (value != -2) {
          // Value -3 only calls b(4) and makes no call into the player.
          focusManager.b(4)
        } else {
          val playerControl = focusManager.c
          if (playerControl != null) {
            val player = playerControl.a
            player.s0(0, 1, player.n())
          }
          focusManager.b(3)
        }
      }
      // Builds a javascript: URL, so a value of 50 loads javascript:setVolume(50).
      1 -> {
        (target as WebViewYouTubePlayer).loadUrl("javascript:setVolume($value)")
      }
      2 -> {
        val view = target as DayPickerView
        (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(value, 0)
        view.t(view.a)
        val pageListener = view.onPageListener
        if (pageListener != null) {
          (pageListener as DayPickerGroup).onPageChanged(value)
        }
      }
      3 -> {
        (target as FontsContractCompat.FontRequestCallback).onTypefaceRequestFailed(value)
      }
      4 -> {
        for (drawable in (target as TextView).compoundDrawables) {
          // compoundDrawables has left, top, right and bottom slots, and unset slots are null.
          if (drawable == null) continue
          // API 21 and below filter the drawable in place with SRC_IN, while newer levels wrap it
          // and tint through DrawableCompat.
          if (Build.VERSION.SDK_INT <= 21) {
            drawable.setColorFilter(value, PorterDuff.Mode.SRC_IN)
          } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(drawable), value)
          }
        }
      }
      5 -> {
        (target as EditLabelAdapter).focusPosition(value)
      }
      else -> {
        (target as AutoEllipsizeView).setMaxLines(value)
      }
    }
  }
}
