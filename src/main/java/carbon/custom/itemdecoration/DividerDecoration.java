/*
 * Paints over the items after they draw, as a vertical divider at each item's right edge (left
 * edge in RTL). Each divider spans the whole list height rather than its item's height, and it is
 * skipped for a grid's last column.
 */
package carbon.custom.itemdecoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider along the end side of each item, except a grid's last column.
 * Only reached with a layout manager; save and restore keep the clip from leaking into later
 * drawing.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
  private final Rect mBounds = new Rect();
  private Drawable mDivider;

  @Override
  public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null) {
      return;
    }
    // Loaded from the RecyclerView's theme on the first draw and then reused, so a later theme
    // change is not picked up.
    if (mDivider == null) {
      final TypedArray a = parent.getContext().obtainStyledAttributes(
          new int[]{android.R.attr.listDivider});
      mDivider = a.getDrawable(0);
      a.recycle();
    }
    c.save();
    final int top;
    final int bottom;
    // With clipToPadding the dividers run between the top and bottom padding and are clipped to
    // the padded box; otherwise they span the full height.
    if (parent.getClipToPadding()) {
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
      c.clipRect(parent.getPaddingLeft(), top,
          parent.getWidth() - parent.getPaddingRight(), bottom);
    } else {
      top = 0;
      bottom = parent.getHeight();
    }
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      // 判断是否网格模式
      if (parent.getLayoutManager() instanceof GridLayoutManager) {
        int position = parent.getChildLayoutPosition(child);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager())
            .getSpanCount();
        int itemCount = parent.getAdapter().getItemCount();
        int remain = itemCount % spanCount;
        int rows = itemCount / spanCount;
        // 最后一列的ItemView不需要绘制分割线
        if ((position % spanCount) == (spanCount - 1)) {
          continue;

        }
      }
      // The bounds include decoration insets and margins, so the divider sits at the outer edge of
      // the item's slot, and adding translationX makes it follow moving items.
      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
      final int left;
      final int right;
      if (parent.getLayoutManager().getLayoutDirection() == View
          .LAYOUT_DIRECTION_RTL) {
        left = mBounds.left + Math.round(child.getTranslationX());
        right = left + mDivider.getIntrinsicWidth();
      } else {
        right = mBounds.right + Math.round(child.getTranslationX());
        left = right - mDivider.getIntrinsicWidth();
      }
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
    c.restore();
  }
}
