package carbon.view;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Carbon (replacement): rounded corners (the view is clipped to a rounded outline) and the
 * outline stroke, shared by the widgets.
 */
public interface RoundedCornersView extends MarginView, TintedView, StrokeView {
    float getCornerRadius();

    void setCornerRadius(float radius);

    /** Clips {@code view} to a rounded rectangle of {@code radius}. */
    static void round(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }

    /** Draws a stroke of {@code width} and {@code color} around {@code view}. */
    static void drawStroke(View view, Canvas canvas, float radius, int color, float width) {
        if (width <= 0 || color == 0) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        float half = width / 2;
        canvas.drawRoundRect(half, half, view.getWidth() - half, view.getHeight() - half, radius, radius, paint);
    }
}
