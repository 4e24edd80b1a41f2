/*
 * Bundles a BlurImageView, a bitmap and a fit flag into a Runnable, so the bitmap can be applied
 * to the view later on whatever thread or queue runs it. Running it hands all three to
 * BlurViewAccess.setImageBitmap, and each mode does the same.
 */
package app.blur;

import android.graphics.Bitmap;

import razerdp.blur.BlurImageView;

public final class BlurApplyTask implements Runnable {
    
    public final BlurImageView imageView;
    
    public final Bitmap input;
    
    /**
     * Passed through unchanged to BlurViewAccess.setImageBitmap as its fit argument.
     */
    public final boolean fitImage;
    
    public final int mode;

    public BlurApplyTask(BlurImageView imageView, Bitmap input, boolean fitImage, int mode) {
        this.mode = mode;
        this.imageView = imageView;
        this.input = input;
        this.fitImage = fitImage;
    }

    @Override
    public void run() {
        switch (this.mode) {
        case 0:
            BlurViewAccess.setImageBitmap(imageView, input, fitImage);
            break;
        default:
            BlurViewAccess.setImageBitmap(imageView, input, fitImage);
            break;
        }
    }

}
