package fab;

import android.view.ViewGroup;

/** Stand-in for Material's ExtendedFloatingActionButton.Size (package-private in the served Material): the button's size in one of its states. */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams generateDefaultLayoutParams();
}
