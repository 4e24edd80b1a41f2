/*
 * Sets item offsets only: the horizontal gap is split across a grid's columns, and every row after
 * the first gets verticalSpacing on top. Both values are public fields read on each layout pass.
 */
package carbon.custom.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格item spacing设置
 */
public class GridSpacingDecor extends RecyclerView.ItemDecoration {

  public int spacing;
  public int verticalSpacing;

  @Override
  public final void getItemOffsets(Rect outRect, View view,
      RecyclerView parent, RecyclerView.State state) {
    // The cast needs a GridLayoutManager.
    int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
    int position = parent.getChildAdapterPosition(view); // item position
    int column = position % spanCount; // item column

    if (parent.getLayoutManager().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      // With 3 spans and spacing 30, columns 0, 1 and 2 get left and right of 0/20, 10/10 and
      // 20/0, so neighbouring gaps add up to 30. RTL mirrors this.
      outRect.left = spacing - (column + 1) * spacing / spanCount;
      outRect.right = column * spacing / spanCount;
    } else {
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
    // Positions below spanCount form the first row, which assumes single-span items.
    if (position >= spanCount) {
      outRect.top = verticalSpacing; // item top
    }
  }
}
