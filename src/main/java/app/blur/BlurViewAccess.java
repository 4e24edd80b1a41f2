package app.blur;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import razerdp.blur.BlurImageView;

/**
 * Reaches the private state of BasePopup's BlurImageView that the copied callbacks of this package
 * touch: the isAnimating flag and handleSetImageBitmap.
 */
final class BlurViewAccess {
    private BlurViewAccess() {
    }

    static void setAnimating(BlurImageView view, boolean animating) {
        try {
            Field field = BlurImageView.class.getDeclaredField("isAnimating");
            field.setAccessible(true);
            field.setBoolean(view, animating);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setImageBitmap(BlurImageView view, Bitmap bitmap, boolean fitImage) {
        try {
            Method method = BlurImageView.class.getDeclaredMethod("handleSetImageBitmap", Bitmap.class, boolean.class);
            method.setAccessible(true);
            method.invoke(view, bitmap, fitImage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
