/*
 * Decorates a linear list. getItemOffsets gives no offset to views without an adapter position.
 * onDrawOver first requires a LinearLayoutManager, then walks the visible children, skipping the
 * first adapter item and views without a position, and takes each child's edge along the list's
 * orientation.
 */
package carbon.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewItemDecoration extends RecyclerView.ItemDecoration {

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // super zeroes outRect, so the early return leaves the view with no offset.
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    // NO_POSITION comes back, for example, for a view already removed from the adapter.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    // no item data is attached, so any valid position ends in a NullPointerException
    throw new NullPointerException();
  }

  @Override
  public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int left = parent.getPaddingLeft();
    final int top = parent.getPaddingTop();
    int orientation;
    // A GridLayoutManager passes because it extends LinearLayoutManager; any other manager, or
    // none, ends in IllegalStateException.
    if (parent.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
      orientation = layoutManager.getOrientation();
    } else {
      throw new IllegalStateException(
          "DividerItemDecoration can only be used with a LinearLayoutManager.");
    }
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View view = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(view);
      // position <= 0 also skips the first item, so it never reaches the code below.
      if (position == RecyclerView.NO_POSITION || position <= 0) {
        continue;
      }

      final View child = parent.getChildAt(i);
      // Vertical lists use the child's top and horizontal lists its left, each shifted by the
      // translation along that axis.
      if (orientation == LinearLayoutManager.VERTICAL) {
        final int top2 = child.getTop();
        final int bottom2 = top2 + (int) child.getTranslationY();
      } else { //horizontal
        final int left2 = child.getLeft();
        final int right2 = left2 + (int) child.getTranslationX();
      }
      // no divider is set, so drawing ends in a NullPointerException
      throw new NullPointerException();
    }
  }
}
