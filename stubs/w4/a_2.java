package w4;

import android.graphics.Bitmap;

/** Stand-in for Glide's BitmapPool under its machine-made name: h puts a bitmap back. */
public interface a_2 {
    void h(Bitmap bitmap);
}
