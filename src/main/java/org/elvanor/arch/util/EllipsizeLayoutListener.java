/*
 * Cuts a TextView's text to a line limit with a trailing "..." once layout has measured it. The
 * listener is added to the view tree, runs on the next global layout, and rewrites the text only
 * if the laid-out line count exceeds maxLines.
 */
package org.elvanor.arch.util;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class EllipsizeLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView textView;
    public final int maxLines;
    public final String text;

    public EllipsizeLayoutListener(final TextView view,
                                   final int maxLines,
                                   final String text) {
        super();
        this.textView = view;
        this.maxLines = maxLines;
        this.text = text;
    }

    @Override
    public final void onGlobalLayout() {
        final TextView view = this.textView;
        // Removes itself first, so it runs once, and the relayout caused by setText does not call
        // it again.
        view.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        if (view.getLineCount() > this.maxLines) {
            final int lineEndIndex = view.getLayout()
                    .getLineEnd(this.maxLines - 1);
            final Layout layout = view.getLayout();
            final int lineStartIndex = layout
                    .getLineStart(this.maxLines - 1);
            final int lengthLastLine =
                    lineEndIndex - lineStartIndex;
            final String text = this.text;

            // subSequence throws if this.text is shorter than the laid-out text's indices; the
            // exception is printed and the text is left unchanged.
            try {
                final String newText;
                // Example: with maxLines 2 and the second line spanning 40 to 75, length 35 keeps
                // the first 72 characters plus "...". With a last line under 3 characters, that
                // whole line is dropped instead.
                if (lengthLastLine >= 3) {
                    newText = text.subSequence(0, lineEndIndex - 3)
                            + "...";
                } else {
                    newText = text.subSequence(0,
                            lineStartIndex) + "...";
                }
                view.setText(newText);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

}
