/*
 * Routes one click to one of several actions picked by kind, casting target and payload to
 * different types for each kind. Kind 0 runs an optional listener and dismisses a popup. Kinds 1
 * and 2 show the terms dialog for registration or Google sign-in while the network is connected,
 * and otherwise show a no-internet toast. Every other kind starts a 1-to-0 animation on the
 * current spotlight view.
 */
package app.ui.click;

import android.animation.ValueAnimator;
import android.util.Pair;
import android.view.View;

import carbon.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.takusemba.spotlight.SpotlightView;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2;

import org.elvanor.arch.R;
import org.elvanor.audio.AudioRoom.RecentPlayDao;
import org.elvanor.more.user.GoogleSignInClickListener;
import org.elvanor.more.user.MainLoginActivity;
import org.elvanor.more.user.RegisterLoginClickListener;
import org.elvanor.more.util.MoreUtils;

import razerdp.widget.QuickPopup;

import guide.SpotlightAnimationListener;
import guide.SpotlightController;
import guide.SpotlightUpdateListener;

import signin.ActivityResultListener;
import signin.PopupRequest;

public final class ClickHandler
  implements View.OnClickListener
{
  /**
   * Kinds 0, 1 and 2 have their own branches; every other value takes the spotlight branch.
   */
  public final int kind;
  public final Object target;
  public final Object payload;
  
  /**
   * Target and payload must have the types the chosen kind casts them to, or onClick throws
   * ClassCastException.
   */
  public ClickHandler(int kind, Object target, Object payload)
  {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
  
  @Override
  public final void onClick(View view)
  {
    Object payload = this.payload;
    Object target = this.target;
    switch (this.kind)
    {
    case 0: 
    {
      Object first = ((Pair)payload).first;
      // The pair's first listener is optional; the popup is dismissed either way.
      if (first != null) {
        ((View.OnClickListener)first).onClick(view);
      }
      ((QuickPopup)target).dismiss();
      return;
    }
    case 1: 
      if (NetworkUtils.isConnected())
      {
        RegisterLoginClickListener listener = new RegisterLoginClickListener(target, 1);
        MoreUtils.showTermsDialog((MainLoginActivity)payload, listener);
        return;
      }
      ToastUtils.showShort(R.string.app_no_internet);
      return;
    case 2: 
      if (NetworkUtils.isConnected())
      {
        MainLoginActivity activity = (MainLoginActivity)payload;
        MoreUtils.showTermsDialog(activity, new GoogleSignInClickListener(activity, (PopupRequest)target));
        return;
      }
      ToastUtils.showShort(R.string.app_no_internet);
      return;
    default: 
      SpotlightView spotlightView = (SpotlightView)target;
      ValueAnimator animator = spotlightView.d;
      // Acts only once the previous animation has stopped at a value above 0, so a click during an
      // animation or after it reached 0 is ignored.
      if ((animator != null) && (!animator.isRunning()) && (((Float)spotlightView.d.getAnimatedValue()).floatValue() > 0.0F))
      {
        SpotlightController controller = (SpotlightController)((n_2)payload).c;
        if (controller.f)
        {
          ArrayList targets = controller.a;
          if ((targets != null) && (targets.size() > 0) && (SpotlightController.c() != null))
          {
            SpotlightView current = SpotlightController.c();
            SpotlightAnimationListener animationListener = new SpotlightAnimationListener(controller, 1);
            // When g is null no animation starts, so animationListener is never attached.
            if (current.g != null)
            {
              // Replaces the view's animator with a run from 1 to 0 that takes its interpolator
              // and duration from g.
              current.d = ValueAnimator.ofFloat(new float[] { 1.0F, 0.0F });
              current.d.addUpdateListener(new SpotlightUpdateListener(current, 1));
              current.d.addListener(animationListener);
              current.d.setInterpolator(current.g.e);
              current.d.setDuration(current.g.d);
              current.d.start();
            }
            if (controller.g) {
              controller.a();
            }
          }
        }
      }
      return;
    }
  }
  
  /**
   * Stores activity as payload and listener as target; kind still chooses the branch, so it must
   * be one whose casts fit these types.
   */
  public ClickHandler(FrameLayout layout, MainLoginActivity activity, ActivityResultListener listener, int kind)
  {
    this.kind = kind;
    this.payload = activity;
    this.target = listener;
  }
}
