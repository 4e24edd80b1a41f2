package hp;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * PhotoView's attacher (machine-made package), the members its copied fling task uses: the image
 * view it moves, the matrix a fling translates, and the display matrix applied to the view.
 */
public class LongPressView {
    public static boolean DEBUG = false;

    public final Matrix baseMatrix = new Matrix();
    public final Matrix supportMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final WeakReference<ImageView> imageView;

    public LongPressView(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    public ImageView getTouchView() {
        return imageView.get();
    }

    public Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supportMatrix);
        return displayMatrix;
    }

    public void applyMatrix(Matrix matrix) {
        ImageView view = getTouchView();
        if (view != null) {
            view.setImageMatrix(matrix);
        }
    }
}
