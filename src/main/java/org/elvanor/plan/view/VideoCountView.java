/*
 * A text view for a video view count. It centers its text vertically, places a count icon on its
 * left with 4 dp of spacing, and skips its own drawing while the text is empty, so the icon
 * appears only alongside a count.
 */
package org.elvanor.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


import com.blankj.utilcode.util.SizeUtils;
import androidx.appcompat.content.res.AppCompatResources;

import org.elvanor.arch.R;

public class VideoCountView extends AppCompatTextView {
    public VideoCountView(Context context) {
        this(context, null);
    }

    public VideoCountView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoCountView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setGravity(16);
        setCompoundDrawablePadding(SizeUtils.dp2px(4.0f));
        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_video_view_count), null, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the icon and the text are suppressed. The view keeps its laid-out size, and a
        // background, which is drawn outside onDraw, still shows.
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
        }
    }
}
