package carbon.widget;

import android.widget.Checkable;

/** Carbon (replacement): told when a checkable view's checked state changes. */
public interface OnCheckedChangeListener {
    void onCheckedChanged(Checkable checkable, boolean isChecked);
}
