/*
 * Shows a bottom sheet dialog sized to 65% of the screen height, with rounded top corners and, on
 * tablets, an optional fixed width. onCreate marks the size ready, reads the screen height and
 * calls updateSheetHeight, which sets the sheet's peek height and the window's height and gravity.
 * It then gives the sheet view its background and hooks sheetCallback to the sheet's behavior.
 * Both methods look that behavior up lazily and keep it in bottomSheetBehavior.
 */
package org.elvanor.arch.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import callbacks.BottomDialogCallback;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.elvanor.arch.util.AppUtils;

public class AudioBaseBottomDialog extends BottomSheetDialog {

    public int screenHeight;
    public int peekHeight;
    public BottomSheetBehavior bottomSheetBehavior;
    public boolean sizeReady;
    public int fixedWidth;
    public final BottomDialogCallback sheetCallback = new BottomDialogCallback(this, 2);
    /**
     * Read in a field initializer, which runs after the Dialog constructor has created the window.
     */
    public final Window window = getWindow();

    public AudioBaseBottomDialog(final Context context) {
        super(context);
    }

    public AudioBaseBottomDialog(final Activity context,
                                 final int fixedWidth) {
        this(context);
        this.fixedWidth = fixedWidth;
    }

    /**
     * Builds the dialog's content; subclasses that have one fill it in. Run by setup before show.
     */
    public void initView() {
    }

    public void setup() {
        initView();
    }

    public void updateSheetHeight() {
        // For example, a 2000 px screen gives a peek height of 1300 px.
        peekHeight = (int) (screenHeight * 0.65);
        // sizeReady stays false until onCreate, so an earlier call only computes the value and
        // applies nothing.
        if (sizeReady && peekHeight > 0) {
            BottomSheetBehavior behavior = bottomSheetBehavior;
            if (behavior == null) {
                final View sheetView = window.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    behavior = bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
                }
            }
            if (behavior != null) {
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        }

        final int height = (int) (screenHeight * 0.65);
        if (sizeReady && height > 0) {
            // -1 is MATCH_PARENT, so the window spans the full width and sits at the bottom with
            // 65% height.
            window.setLayout(-1, height);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag and the screen height must be set before updateSheetHeight runs. With a height
        // of 0, nothing would be applied.
        sizeReady = true;
        screenHeight = ScreenUtils.getScreenHeight();

        updateSheetHeight();

        final Window win = window;
        if (win != null) {
            final View bottomSheetView = win.findViewById(R.id.design_bottom_sheet);

            if (bottomSheetView != null) {
                bottomSheetView.setBackground(getContext().getResources()
                        .getDrawable(org.elvanor.arch.R.drawable.bg_round_top_left_right));
            }
        }

        // Reuses the behavior updateSheetHeight may already have found, and only searches the
        // window if it is still unset.
        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior == null) {
            final View sheetView = window.findViewById(R.id.design_bottom_sheet);
            if (sheetView != null) {
                behavior = bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
            }
        }
        if (behavior != null) {
            bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        }

        // A fixed width applies only on tablets and only when the second constructor was given a
        // positive width. Such dialogs also close on an outside touch.
        if (AppUtils.isTablet() && fixedWidth > 0) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = fixedWidth;
            window.setAttributes(params);
            setCanceledOnTouchOutside(true);
        }
    }

}
