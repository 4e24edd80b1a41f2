/*
 * Shows one of three state pages over content: no-network at child 0, error at child 1 and loading
 * at child 2, with the content children from XML at index 3 and up. The constructor fills those
 * three slots in that order, either from XML layout ids or with empty placeholder Views, so every
 * index-based method depends on those positions, and replacing a slot must keep its index. The
 * show methods walk all children and leave either one slot or all content visible. Tinting and
 * retry listeners reach the pages through TextViews and Buttons that are direct children of each
 * slot.
 */
package carbon.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import carbon.R;

import com.google.android.material.appbar.AppBarLayout;

import app.util.CommonUtils;

import org.elvanor.book.view.DispatchRunnable;

import loading.AppUtils;
import loading.ConfigurationListener;
import loading.RetryClickListener;

public class LoadingLayout extends FrameLayout {

  public static void setDefaultConfigurationChangedListener(
      ConfigurationListener defaultConfigurationChange) {

  }

  /**
   * Shared by every instance: when set, each new layout is handed to it before any attribute is
   * read or any slot is added, so it must be set before inflation.
   */
  public static AppUtils initializer = null;

  public static void setInitializer(AppUtils init) {
    initializer = init;
  }

  /**
   * Zero doubles as "no tint": the constructor tints only for a non-zero color, so fully
   * transparent black from XML is ignored.
   */
  public int tintColor = 0x00000000;

  public boolean inCoordinatorLayout = false;
  /**
   * -1 means no layout was given; that slot then gets an empty placeholder View so the indexes
   * stay fixed.
   */
  public int noWifiLayoutId = -1;
  public int errorLayoutId = -1;
  public int loadingLayoutId = -1;

  /**
   * Taken from the no-network slot's first TextView, or else from the view tagged tv_no_wifi; it
   * stays null when neither exists.
   */
  @Nullable
  public TextView noWifiTextView;
  @Nullable
  public TextView errorTextView;

  public LoadingLayout(Context context) {
    this(context, null);
  }

  public LoadingLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (initializer != null) {
      initializer.initialize(context, this);
    }
    String errorText = null;
    Drawable drawable = null;
    TypedArray array = context
        .obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);
    if (array != null) {
      inCoordinatorLayout = array.getBoolean(R.styleable.LoadingLayout_inCoordinatorLayout, false);
      // 优先从xml中获取
      noWifiLayoutId = array.getResourceId(R.styleable.LoadingLayout_layout_no_wifi, noWifiLayoutId);
      errorLayoutId = array.getResourceId(R.styleable.LoadingLayout_layout_error, errorLayoutId);
      loadingLayoutId = array
          .getResourceId(R.styleable.LoadingLayout_layout_loading, loadingLayoutId);
      tintColor = array.getColor(R.styleable.LoadingLayout_tint_color, 0x00000000);
      errorText = array.getString(R.styleable.LoadingLayout_error_text);
      drawable = array.getDrawable(R.styleable.LoadingLayout_error_drawable);
      array.recycle();
    }

    // The order must not change: no-network, error and loading become children 0, 1 and 2. With
    // attachToRoot true each layout is appended, so each layout needs a single root to take
    // exactly one index.
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    if (noWifiLayoutId == -1) {
      addView(new View(context));
    } else {
      layoutInflater.inflate(noWifiLayoutId, this, true);
    }

    if (errorLayoutId == -1) {
      addView(new View(context));
    } else {
      layoutInflater.inflate(errorLayoutId, this, true);
    }

    if (loadingLayoutId == -1) {
      addView(new View(context));
    } else {
      layoutInflater.inflate(loadingLayoutId, this, true);
    }

    // Only direct children of a slot are searched, and a placeholder yields null; the tag lookups
    // below search the whole tree, content included.
    errorTextView = findTextView(getChildAt(1));
    noWifiTextView = findTextView(getChildAt(0));
    if (errorTextView == null) {
      errorTextView = findViewWithTag("tv_error");
    }

    if (noWifiTextView == null) {
      noWifiTextView = findViewWithTag("tv_no_wifi");
    }

    if (tintColor != 0x00000000) {
      CommonUtils.tintCompoundDrawables(noWifiTextView, tintColor);
      CommonUtils.tintCompoundDrawables(errorTextView, tintColor);
    }

    if (!TextUtils.isEmpty(errorText) && errorTextView != null) {
      errorTextView.setText(errorText);
    }

    // The indexes are left, top, right and bottom, so only the top drawable is replaced and the
    // other three are kept.
    if (drawable != null && errorTextView != null) {
      Drawable[] compoundDrawables = errorTextView.getCompoundDrawables();
      errorTextView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], drawable,
          compoundDrawables[2], compoundDrawables[3]);
    }

    // post queues this to run later on the UI thread, not during construction.
    post(new DispatchRunnable(this, 24));
  }

  /**
   * Returns the first direct child that is a TextView; it returns null for a non-ViewGroup such as
   * a placeholder, or when none is found, and grandchildren are never checked.
   */
  public static TextView findTextView(View view) {
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View v = ((ViewGroup) view).getChildAt(i);
        if (v instanceof TextView) {
          return (TextView) v;
        }
      }

    }
    return null;
  }

  public final boolean isErrorShown() {
    // Only the slot's own visibility counts, so INVISIBLE reads as not shown.
    return getChildAt(1).getVisibility() == VISIBLE;
  }

  public final boolean isLoadingShown() {
    return getChildAt(2).getVisibility() == VISIBLE;
  }

  /**
   * True only when all three slots are GONE; INVISIBLE counts as not hidden, and content children
   * are not checked.
   */
  public final boolean isAllHidden() {
    for (int i = 0; i < 3; i++) {
      if (getChildAt(i).getVisibility() != GONE) {
        return false;
      }
    }
    return true;

  }

  /**
   * Each slot's padding is rebuilt from this layout's padding plus the extra amount, replacing its
   * old padding, so repeated calls do not stack: a layout bottom of 8 with 20 gives every slot 28
   * each time.
   */
  public final void addBottomPadding(int paddingBottom) {
    for (int i = 0; i < 3; i++) {
      getChildAt(i).setPadding(getPaddingLeft(),
          getPaddingTop(),
          getPaddingRight(),
          getPaddingBottom() + paddingBottom);
    }
  }

  /**
   * @param errorLayoutId define your own error layout
   */
  public final void replaceErrorLayout(int errorLayoutId) {
    int currentVisibility = getChildAt(1).getVisibility();
    View errorLayout = LayoutInflater.from(getContext())
        .inflate(errorLayoutId, this, false);
    errorLayout.setVisibility(currentVisibility);
    removeViewAt(1);
    // errorTextView and any retry listener still refer to the removed view, so set them again
    // after this call.
    addView(errorLayout, 1);
  }

  /**
   * show your business content view
   */
  public final void showContent() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      // Indexes above 2 are content, and each of them is made visible, including any hidden by
      // onFinishInflate.
      if (i > 2) {
        view.setVisibility(VISIBLE);
      } else {
        view.setVisibility(GONE);
      }
    }
  }

  /**
   * show error page
   */
  public final void showError() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (i == 1) {
        view.setVisibility(VISIBLE);
      } else {
        view.setVisibility(GONE);
      }
    }
  }

  /**
   * show loading view
   */
  public final void showLoading() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (i == 2) {
        view.setVisibility(VISIBLE);
      } else {
        view.setVisibility(GONE);
      }
    }
  }

  /** Hides the loading view only, leaving the other views as they are. */
  public final void hideLoading() {
    getChildAt(2).setVisibility(GONE);
  }

  // The state calls under the short names that callers use.
  public final boolean b() { return isErrorShown(); }
  public final boolean c() { return isLoadingShown(); }
  public final boolean d() { return isAllHidden(); }
  public final void h() { showContent(); }
  public final void i() { showError(); }
  public final void j() { showLoading(); }
  public final void k() { showNoWifi(); }
  public final void f(int errorLayoutId) { replaceErrorLayout(errorLayoutId); }
  /**
   * Both network names show the no-network slot at index 0, not the error slot.
   */
  public final void showNoNetwork() { showNoWifi(); }
  public final void showNetworkError() { showNoWifi(); }
  /** Whether the loading view is up (the reader keeps its menus off meanwhile). */
  public final boolean isShowing() { return isLoadingShown(); }
  /** The page's own empty view (e.g. a deleted article) in place of the error view. */
  public final void setEmptyLayout(int layoutId) { replaceErrorLayout(layoutId); }

  /** The empty list state shows in the error slot (its layout holds the nothing icon). */
  public final void showEmpty() { showError(); }

  /** True while the content shows, with every state view hidden. */
  public final boolean isContent() { return isAllHidden(); }

  public final boolean isLoading() { return isLoadingShown(); }

  public final void showNoWifi() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (i == 0) {
        view.setVisibility(VISIBLE);
      } else {
        view.setVisibility(GONE);
      }
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    // Runs after the XML children are appended behind the three slots, and hides every child but
    // the last. With one content child the slots go and the content shows; with none, the loading
    // slot stays up; with several, all but the final content child are hidden too.
    for (int i = 0; i < getChildCount() - 1; i++) {
      getChildAt(i).setVisibility(GONE);
    }
  }

  /**
   * Only Buttons that are direct children of slots 0 and 1 get the listener, and the loading slot
   * is skipped; a null listener leaves earlier listeners in place.
   */
  public void setButtonRetryClickListener(final View.OnClickListener onRetryClickListener) {
    if (onRetryClickListener != null) {
      // 层级3
      for (int i = 0; i < 2; i++) {
        View rootFrameLayout = getChildAt(i);
        if (rootFrameLayout instanceof ViewGroup) {
          for (int j = 0; j < ((ViewGroup) rootFrameLayout).getChildCount(); j++) {
            View retryView = ((ViewGroup) rootFrameLayout).getChildAt(j);
            if (retryView instanceof Button) {
              // Each wrapper gets 2 here, where setRetryClickListener passes 0 and 1 for its two
              // slots.
              retryView.setOnClickListener(new RetryClickListener(this, onRetryClickListener, 2));
            }
          }
        }
      }
    }
  }

  /**
   * The click goes on whole slot views 0 and 1, placeholders included; null changes nothing, so
   * listeners cannot be cleared here.
   */
  public void setRetryClickListener(final View.OnClickListener onRetryClickListener) {
    if (onRetryClickListener != null) {
      // 层级2
      getChildAt(0).setOnClickListener(new RetryClickListener(this, onRetryClickListener, 0));
      getChildAt(1).setOnClickListener(new RetryClickListener(this, onRetryClickListener, 1));
    }
  }

  public void setTintColor(@ColorInt int tintColor) {
    // Unlike the constructor, this tints even for 0; views added later by replaceErrorLayout are
    // not tinted.
    this.tintColor = tintColor;
    if (noWifiTextView != null) {
      CommonUtils.tintCompoundDrawables(noWifiTextView, tintColor);
    }

    if (errorTextView != null) {
      CommonUtils.tintCompoundDrawables(errorTextView, tintColor);
    }
  }

  public static void setAppBarBehaviorListener(AppBarLayout appBarLayout, AppBarLayout.Behavior.DragCallback headerBehaviorListener) {

    // Throws ClassCastException unless the AppBarLayout's parent is a CoordinatorLayout; when its
    // params hold no behavior, the callback is dropped.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
        appBarLayout.getLayoutParams();
    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
    if (behavior != null) {
      behavior.setDragCallback(headerBehaviorListener);
    }

  }
}
