/*
 * Builds float animators for a set of RichPath objects and chains further builders into a linked
 * list of PathAnimatorGroup steps. animate creates one ObjectAnimator per non-null path using the
 * current duration and startDelay, so those fields must be set before it is called. then opens the
 * next step: it links a new group after this builder's group, registers a new builder in it and
 * returns that builder. The remaining methods forward to these calls or fields under other names.
 */
package animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.richpath.RichPath;

import java.util.ArrayList;

import pathanim.PathAnimatorGroup;

public final class PathAnimator {
  /**
   * Holds every animator created by animate, in call order, across all calls.
   */
  public final ArrayList animators = new ArrayList<>();
  public final RichPath[] paths;
  /**
   * Read only when animate runs, so changing them affects later animate calls, not animators
   * already built.
   */
  public long duration = 300, startDelay = 0;
  public final int repeatMode = ValueAnimator.RESTART;
  public final PathAnimatorGroup target;

  public PathAnimator(PathAnimatorGroup richPath, RichPath... selectorInfos) {
    this.target = richPath;
    paths = selectorInfos;
  }

  public final void animate(String propertyName, float... value) {
    for (RichPath selector : paths) {
      ValueAnimator animator = ObjectAnimator.ofFloat(selector, propertyName, value);
      // Null entries in paths get no animator added to the list.
      if (selector != null) {
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatMode(repeatMode);
        // With repeat count 0 each animator runs once and the repeat mode has no effect.
        animator.setRepeatCount(0);
        animators.add(animator);
      }
    }
  }

  /**
   * The returned builder starts with the defaults of 300 and 0, not this builder's duration and
   * delay.
   */
  public final PathAnimator then(RichPath... paths) {
    PathAnimatorGroup current = target;
    // chain a new animator after the current one
    PathAnimatorGroup next = new PathAnimatorGroup(5);
    // Assigns next unconditionally, so a second then on the same builder replaces the link made by
    // the first.
    current.next = next;
    next.previous = current;
    PathAnimator builder = new PathAnimator(next, paths);
    ((ArrayList) next.pathAnimators).add(builder);
    return builder;
  }

  // The same step under the names the download manager and the book state view call.
  public final void property(String propertyName, float... value) { animate(propertyName, value); }
  public final PathAnimator next(RichPath... paths) { return then(paths); }
  public final PathAnimatorGroup getGroup() { return target; }
  public final void a(String propertyName, float... value) { animate(propertyName, value); }
  public final PathAnimator b(RichPath... paths) { return then(paths); }
  public final PathAnimatorGroup getA() { return target; }
  /**
   * Returns the live list itself, so changes through it change this builder's animators.
   */
  public final ArrayList getC() { return animators; }
  public final long getD() { return duration; }
  public final void setD(long value) { duration = value; }
  public final long getE() { return startDelay; }
  public final void setE(long value) { startDelay = value; }
}
