/*
 * Adds spacing below every item except the last, through the position-based getItemOffsets
 * overload that RecyclerView's default offsets call with the view's layout position.
 */
package carbon.custom.itemdecoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingDecor extends RecyclerView.ItemDecoration {
  public final int spacing;

  public LinearSpacingDecor(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    // The last item gets no offset, because outRect arrives zeroed.
    if(itemPosition < parent.getAdapter().getItemCount()-1){
      outRect.set(0, 0, 0, spacing);
    }
  }
}
