package org.elvanor.audio.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import org.elvanor.audio.R;

/**
 * Seek bar shown upright: its seekBarRotation (90 or 270, default 90) is applied by the
 * VerticalSeekBarWrapper that hosts it, which turns the view.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private int rotationAngle = 90;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        int angle = a.getInt(R.styleable.VerticalSeekBar_seekBarRotation, 90);
        a.recycle();
        rotationAngle = angle == 270 ? 270 : 90;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /** The wrapper rotates the view when it hosts it. */
    public boolean useViewRotation() {
        return getParent() instanceof VerticalSeekBarWrapper;
    }
}
