package animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.richpath.RichPath;

import java.util.ArrayList;

import org.elvanor.audio.AudioRoom.RecentPlayDao;

public final class PathAnimator {
  public final ArrayList animators = new ArrayList<>();
  public final RichPath[] paths;
  public long duration = 300, startDelay = 0;
  public final int repeatMode = ValueAnimator.RESTART;
  public final RecentPlayDao target;

  public PathAnimator(RecentPlayDao richPath, RichPath... selectorInfos) {
    this.target = richPath;
    paths = selectorInfos;
  }

  public final void animate(String propertyName, float... value) {
    for (RichPath selector : paths) {
      ValueAnimator animator = ObjectAnimator.ofFloat(selector, propertyName, value);
      if (selector != null) {
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(0);
        animators.add(animator);
      }
    }
  }

  public final PathAnimator then(RichPath... paths) {
    RecentPlayDao current = target;
    // chain a new animator after the current one
    RecentPlayDao next = new RecentPlayDao(5);
    current.next = next;
    next.previous = current;
    PathAnimator builder = new PathAnimator(next, paths);
    ((ArrayList) next.pathAnimators).add(builder);
    return builder;
  }
}
