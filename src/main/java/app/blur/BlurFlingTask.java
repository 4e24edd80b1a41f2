/*
 * Holds two unrelated jobs in one Runnable, chosen by which constructor built it. Mode 0 captures
 * a view's bitmap at construction time and, when run, blurs it and passes the result back to the
 * BlurImageView. Mode 1 drives a fling: each run advances a FlingScroller, moves the
 * LongPressView's support matrix by the scroll delta and posts itself again for the next animation
 * frame until the scroller finishes.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import hp.LongPressView;

import jp.FlingScroller;

import app.helper.AppViewUtils;

import razerdp.blur.BlurImageView;
import razerdp.util.log.PopupLog;

/**
 * Mode 0 blurs a captured view bitmap for a BlurImageView,
 * any other mode runs one fling step for a LongPressView.
 */
public final class BlurFlingTask implements Runnable {
    
    /**
     * The BlurImageView in mode 0, the LongPressView in mode 1; run casts it back according to
     * mode.
     */
    public final Object owner;
    
    /**
     * The captured Bitmap in mode 0, the FlingScroller in mode 1.
     */
    public final Object data;
    
    /**
     * Mode 0 keeps the captured view's width and height here as the blur target size. Mode 1 keeps
     * the last scroller position, starting at 0 unless a caller sets these public fields.
     */
    public int lastX, lastY;
    
    public final int mode;

    public BlurFlingTask(BlurImageView imageView, View view) {
        mode = 0;
        this.owner = imageView;
        this.lastX = view.getWidth();
        this.lastY = view.getHeight();
        // Calling getClass on the option throws NullPointerException right away when the view has
        // no blur option, before any bitmap is captured.
        BlurViewAccess.option(imageView).getClass();
        boolean downscale = BlurViewAccess.option(imageView).isFullScreen();
        // The bitmap is captured here on the constructing thread, scaled by the option's pre-scale
        // ratio and offset by the view's cutout position, so run only has to blur it.
        this.data = razerdp.blur.BlurHelper.getViewBitmap(view, BlurViewAccess.option(imageView).getBlurPreScaleRatio(), downscale, BlurViewAccess.cutoutX(imageView), BlurViewAccess.cutoutY(imageView));
    }

    public BlurFlingTask(LongPressView view, Context context) {
        mode = 1;
        this.owner = view;
        this.data = new FlingScroller(context);

    }

    @Override
    public void run() {
        switch (this.mode) {
        case 0:
            // The blur is skipped when the view has been flagged to abort or has lost its option
            // by the time the task runs.
            if (!BlurViewAccess.isAbortBlur((BlurImageView) owner) && BlurViewAccess.option((BlurImageView) owner) != null) {
                PopupLog.i("BlurImageView", "子线程模糊执行");
                // The blurred bitmap is produced at the width and height captured in the
                // constructor and handed to the view with the fit flag false.
                BlurViewAccess.setImageBitmapOnUiThread((BlurImageView) owner, razerdp.blur.BlurHelper.blur(((BlurImageView) owner).getContext(), (Bitmap) data, this.lastX, this.lastY, BlurViewAccess.option((BlurImageView) owner).getBlurRadius()), false);
            } else {
                PopupLog.e("BlurImageView", "放弃模糊，可能是已经移除了布局");
            }
            break;
        default:
            FlingScroller scroller = ((FlingScroller) data);
            // Once the scroller is finished the task simply returns without reposting, which ends
            // the fling loop.
            if (!scroller.scroller.isFinished()) {
                final LongPressView v = (LongPressView) this.owner;
                View view = v.getTouchView();
                // A missing touch view also stops the loop, because the task is reposted only
                // through that view.
                if (view != null && scroller.scroller.computeScrollOffset()) {

                    final int newX = scroller.scroller.getCurrX();
                    final int newY = scroller.scroller.getCurrY();

                    if (LongPressView.DEBUG) {
                        Log.d("PhotoViewAttacher", "fling run(). CurrentX:"
                                + this.lastX + " CurrentY:" + this.lastY
                                + " NewX:" + newX + " NewY:" + newY);
                    }

                    // The matrix moves by the old position minus the new one: with lastX 100 and
                    // newX 80, the content shifts 20 pixels along x.
                    v.supportMatrix.postTranslate(this.lastX - newX, this.lastY - newY);
                    // The change to the support matrix only shows once the combined display matrix
                    // is applied again.
                    v.applyMatrix(v.getDisplayMatrix());

                    // Storing the new position makes the next frame's delta relative to this frame
                    // rather than to the start of the fling.
                    this.lastX = newX;
                    this.lastY = newY;

                    // Post On animation
                     view.postOnAnimation(this);
                }
            }
            break;
        }
    }

}
