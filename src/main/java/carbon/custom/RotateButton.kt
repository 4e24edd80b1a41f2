/*
 * An image button that shows a down arrow by default and turns it between 0° and 180°.
 * animateRotation sets the final rotation property at once, then plays a view Animation that
 * starts 180° away and ends at zero offset. As a result, the icon appears to turn while the
 * property already holds the end state. The animating flag, set by the animation listener, lets a
 * new call or setExpand cancel a turn in progress.
 */
package carbon.custom

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import carbon.R

class RotateButton : AppCompatImageView {

  private var rotateAnimation: RotateAnimation? = null
  private var animating = false

  /** Whether the rotation is running, under the name its animation listener sets. */
  var g: Boolean
    get() = animating
    set(value) {
      animating = value
    }

  @JvmOverloads
  constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context!!, attrs, defStyleAttr) {
    // Falls back to the arrow only when no image came from the attributes.
    if (drawable == null) {
      setImageResource(R.drawable.carbon_arrow_down)
    }
  }

  fun animateRotation(rotatedIn: Boolean) {
    if (animating) {
      rotateAnimation!!.cancel()
    }
    // Not rotated in: the property is 0 and the animation runs from 180 to 0, so the icon turns
    // back down. Rotated in: the property is 180 and an offset from -180 to 0 is added, so the
    // icon appears to go from 0 to 180.
    if (!rotatedIn) {
      rotation = 0f
      rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    } else {
      rotation = 180f
      rotateAnimation = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }
    rotateAnimation!!.setAnimationListener(
        object : Animation.AnimationListener {
          override fun onAnimationStart(animation: Animation) {
            animating = true
          }

          override fun onAnimationEnd(animation: Animation) {
            animating = false
          }

          override fun onAnimationRepeat(animation: Animation) {
          }
        }
    )
    rotateAnimation!!.duration = 200.toLong()
    // fillAfter keeps the last frame, a zero offset, applied after the animation ends.
    rotateAnimation!!.fillAfter = true
    startAnimation(rotateAnimation)
  }

    /**
     * Jumps straight to the given state without animation and cancels any turn in progress.
     */
    fun setExpand(isExpanded: Boolean) {
        rotation = if (isExpanded) {
            180f
        } else {
            0f
        }
        if (animating) {
            rotateAnimation?.cancel()
        }
    }

    /**
     * Animates to 180 unless the rotation is already there, so each call flips between the two
     * states.
     */
    fun toggle() = animateRotation(rotation != 180f)

}
