package org.elvanor.book.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import carbon.widget.SeekBar
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import app.dispatch.ActivityRunnable
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R

class BottomMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, attrId: Int = -1
) : LinearLayout(context, attrs, attrId) {
  var onProgress: ((Int) -> Unit)? = null

  init {
    // When BarUtils.isSupportNavBar() is true, nav_patch is sized to BarUtils.getNavBarHeight(). Otherwise it is removed from the
    // layout.
    val hasButtonNav = BarUtils.isSupportNavBar()
    orientation = VERTICAL
    d0_2.K(this, R.layout.layout_bottom_menu, true)
    findViewById<SeekBar>(R.id.sb_progress).setOnValueChangedListener(ActivityRunnable(this, 22))
    if (hasButtonNav) {
      findViewById<View>(R.id.nav_patch).layoutParams.height = BarUtils.getNavBarHeight()
    } else {
      removeView(findViewById(R.id.nav_patch))
    }
  }

  /**
   * Any running animation is cancelled first, so it cannot overwrite the reset translation.
   */
  fun slideIn() {
    d0_2.w0(this)
    animate().cancel()
    // Starts from an offset of SizeUtils.measureView(this)[1] and slides up to 0.
    translationY = SizeUtils.measureView(this)[1].toFloat()
    // The animator reuses its listener across animations, so clearing it stops an earlier listener
    // from firing here.
    animate().translationY(0f).setListener(null).start()
  }

  /**
   * Formatted with the app locale, so 42 shows as "42%". The %% yields a literal percent sign.
   */
  fun setProgress(progress: Int) {
    findViewById<SeekBar>(R.id.sb_progress).value = progress.toFloat()
    findViewById<TextView>(R.id.tv_progress)
        .text = String.format(AppUtils.appLocale(), "%d%%", progress)
  }

  /** The progress shown, in percent. */
  var progress: Int
    @JvmName("progressValue") get() = findViewById<SeekBar>(R.id.sb_progress).value.toInt()
    @JvmName("progressSet") set(value) = setProgress(value)

  /** Lays the menu out again and redraws it, once it is shown again. */
  fun refresh() {
    requestLayout()
    invalidate()
  }
}
