/*
 * An image view for video thumbnails. Once it has a drawable it sizes itself to a 16:9 frame, and
 * it paints a duration badge in its bottom-right corner. A static initializer, if one was set
 * through setInitializer, receives each new view before the view applies its own defaults.
 * setDuration and setTypeface change what onDraw paints and call invalidate so the badge is
 * redrawn.
 */
package org.elvanor.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;


import com.blankj.utilcode.util.SizeUtils;
import thumbnail.ThumbnailInitializer;

public class PlanVideoThumbnailView extends AppCompatImageView {
    /**
     * Shared by every instance. init runs only from the constructors, so a new initializer affects
     * only views created after it is set.
     */
    public static ThumbnailInitializer initializer;
    public final TextPaint textPaint;
    public Rect textBounds;
    public RectF backgroundRect;
    public String duration;
    public int cornerRadius;
    public int textBottomPadding;

    public static void setInitializer(ThumbnailInitializer initializer) {
        PlanVideoThumbnailView.initializer = initializer;
    }

    public PlanVideoThumbnailView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the badge's rounded background and text are
        // smoothed.
        this.textPaint = new TextPaint(1);
        init();
    }

    public PlanVideoThumbnailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.textPaint = new TextPaint(1);
        init();
    }

    public PlanVideoThumbnailView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.textPaint = new TextPaint(1);
        init();
    }

    public final void init() {
        if (initializer != null) {
            initializer.initialize(getContext(), this);
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.textPaint.setTextSize((float) SizeUtils.dp2px(10.0f));
        this.textBounds = new Rect();
        this.backgroundRect = new RectF();
        this.cornerRadius = SizeUtils.dp2px(2.0f);
        this.textBottomPadding = SizeUtils.dp2px(4.0f);
    }

    public void setDuration(String str) {
        // Surrounding whitespace is removed, and a value that is empty after trimming hides the
        // badge in onDraw. A null argument throws here.
        this.duration = str.trim();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        if (getDrawable() != null) {
            // 16:9 height from the given width
            int size = View.MeasureSpec.getSize(i);
            // Example: a width of 320 gives ceil(180.0) - 2 = 178. The height spec is ignored in
            // this case. Without a drawable, the parent's measuring is used.
            setMeasuredDimension(size, (int) Math.ceil(size * 9.0f / 16.0f) - 2);
            return;
        }
        super.onMeasure(i, i2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.duration)) {
            String str = this.duration;
            this.textPaint.getTextBounds(str, 0, str.length(), this.textBounds);
            // The badge is the text bounds plus 8 dp of padding on each side horizontally and 4 dp
            // on each side vertically. The text starts 8 dp from the left edge.
            int width = this.textBounds.width() + SizeUtils.dp2px(16.0f);
            int height = this.textBounds.height() + SizeUtils.dp2px(8.0f);
            // Restoring to this count at the end undoes both translations, so the shift affects
            // nothing else drawn on this canvas.
            int saveCount = canvas.save();
            canvas.translate((float) (getWidth() - width), (float) (getHeight() - height));
            // Then insets the badge by SizeUtils.dp2px(4.0f) from both the right and bottom edges.
            canvas.translate((float) (-SizeUtils.dp2px(4.0f)), (float) (-SizeUtils.dp2px(4.0f)));
            this.backgroundRect.set(0.0f, 0.0f, (float) width, (float) height);
            // One paint serves both passes. It first fills the background with Integer.MIN_VALUE,
            // the ARGB int for black at half alpha, and then draws the text in -1, which is opaque
            // white.
            this.textPaint.setColor(Integer.MIN_VALUE);
            canvas.drawRoundRect(this.backgroundRect, (float) this.cornerRadius, (float) this.cornerRadius, this.textPaint);
            this.textPaint.setColor(-1);
            canvas.drawText(this.duration, (float) SizeUtils.dp2px(8.0f), this.backgroundRect.bottom - ((float) this.textBottomPadding), this.textPaint);
            canvas.restoreToCount(saveCount);
        }
    }
}
