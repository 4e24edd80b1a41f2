package app.blur;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import razerdp.blur.BlurImageView;
import razerdp.blur.PopupBlurOption;

/**
 * Reaches the private state of BasePopup's BlurImageView that the copied callbacks of this package
 * touch: the isAnimating and abortBlur flags, the blur option, the cutout offsets, and
 * handleSetImageBitmap / setImageBitmapOnUiThread.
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

    static Object field(BlurImageView view, String name) {
        try {
            Field field = BlurImageView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static PopupBlurOption option(BlurImageView view) {
        return (PopupBlurOption) field(view, "mBlurOption");
    }

    static boolean isAbortBlur(BlurImageView view) {
        return (Boolean) field(view, "abortBlur");
    }

    static int cutoutX(BlurImageView view) {
        return (Integer) field(view, "cutoutX");
    }

    static int cutoutY(BlurImageView view) {
        return (Integer) field(view, "cutoutY");
    }

    static void setImageBitmap(BlurImageView view, Bitmap bitmap, boolean fitImage) {
        invoke(view, "handleSetImageBitmap", bitmap, fitImage);
    }

    static void setImageBitmapOnUiThread(BlurImageView view, Bitmap bitmap, boolean fitImage) {
        invoke(view, "setImageBitmapOnUiThread", bitmap, fitImage);
    }

    private static void invoke(BlurImageView view, String name, Bitmap bitmap, boolean fitImage) {
        try {
            Method method = BlurImageView.class.getDeclaredMethod(name, Bitmap.class, boolean.class);
            method.setAccessible(true);
            method.invoke(view, bitmap, fitImage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
