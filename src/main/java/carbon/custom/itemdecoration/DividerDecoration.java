package carbon.custom.itemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only reached with a layout manager; save and restore keep the clip from leaking into later
 * drawing.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
  @Override
  public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null) {
      return;
    }
    c.save();
    final int top;
    final int bottom;
    // When the list clips to its padding, drawing is limited to the padded area; otherwise it
    // spans the full height.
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
      // no bounds rect or divider drawable is set, so drawing ends in a NullPointerException
      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, null);
      if (parent.getLayoutManager().getLayoutDirection() == View
          .LAYOUT_DIRECTION_RTL) {
        throw new NullPointerException();
      }
      throw new NullPointerException();
    }
    c.restore();
  }
}
