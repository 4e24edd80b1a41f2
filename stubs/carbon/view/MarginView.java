package carbon.view;

import android.view.View;
import android.view.ViewGroup;

/** Carbon (replacement): margin setters on a view whose layout params have margins. */
public interface MarginView {
    default ViewGroup.MarginLayoutParams marginParams() {
        return (ViewGroup.MarginLayoutParams) ((View) this).getLayoutParams();
    }

    default void setMargins(int margin) {
        marginParams().setMargins(margin, margin, margin, margin);
        ((View) this).requestLayout();
    }

    default void setMarginStart(int margin) {
        marginParams().setMarginStart(margin);
        ((View) this).requestLayout();
    }

    default void setMarginEnd(int margin) {
        marginParams().setMarginEnd(margin);
        ((View) this).requestLayout();
    }

    default void setMarginLeft(int margin) {
        marginParams().leftMargin = margin;
        ((View) this).requestLayout();
    }

    default void setMarginRight(int margin) {
        marginParams().rightMargin = margin;
        ((View) this).requestLayout();
    }

    default void setMarginTop(int margin) {
        marginParams().topMargin = margin;
        ((View) this).requestLayout();
    }

    default void setMarginBottom(int margin) {
        marginParams().bottomMargin = margin;
        ((View) this).requestLayout();
    }
}
