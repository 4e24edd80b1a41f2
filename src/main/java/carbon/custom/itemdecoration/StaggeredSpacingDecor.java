/*
 * Gives every staggered-grid item half of spacing on each of its four sides, full-span items
 * included.
 */
package carbon.custom.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpacingDecor extends RecyclerView.ItemDecoration {
  public final int spacing;

  public StaggeredSpacingDecor(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // Both casts need a StaggeredGridLayoutManager; any other manager throws ClassCastException.
    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
        .getLayoutParams();
    int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager())
        .getSpanCount();

    // 判断是否占据了StaggeredGrid一整行
    boolean isFirstVisibleItem = layoutParams.isFullSpan();

    // 获取当前item所在的position
    int itemPosition = layoutParams.getViewLayoutPosition();
    // 获取总的宫格数
    int itemCount = parent.getAdapter().getItemCount();

    // With spacing 16, each side gets 8, neighbours end up 16 apart and the list edges get 8.
    // Integer division makes 15 give 7 per side.
    outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
  }
}
