/*
 * Recycler view for a ViewPager3 that decides for itself when a touch gesture becomes a horizontal
 * drag. Interception records the down point, then claims the gesture once horizontal travel passes
 * the paging touch slop and clearly outweighs vertical travel, or gives it up once vertical travel
 * passes the slop. Touch handling repeats that test for moves, rewrites the first dragged move as
 * a down event before passing it to RecyclerView, and switches the tracked pointer on multi-touch.
 * The pager's userInputEnabled flag gates every forwarded event.
 */
package androidx.viewpager3.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeRecyclerView extends RecyclerView {
    /**
     * -1 means no pointer is tracked; it is reset on up and cancel.
     */
    public int activePointerId = -1;
    public boolean isDragging;
    public boolean isVerticalScroll;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    /**
     * True until the first dragged move of a gesture has been sent to RecyclerView as a down
     * event; set again on pointer up, up and cancel.
     */
    public boolean needsDownEvent = true;
    public final ViewPager3 pager;
    public final int touchSlop;

    public SwipeRecyclerView(ViewPager3 viewPager3, Context context) {
        super(context);
        this.pager = viewPager3;
        // Paging slop in pixels, scaled for the display: the distance a pointer must travel before
        // a direction is decided.
        this.touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        this.pager.accessibilityProvider.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        ViewPager3 viewPager3 = this.pager;
        // The current item is reported as both ends of the range, with the pager as source and the
        // ViewPager class name.
        accessibilityEvent.setFromIndex(viewPager3.currentItem);
        accessibilityEvent.setToIndex(viewPager3.currentItem);
        accessibilityEvent.setSource((ViewPager3) viewPager3.accessibilityProvider.host);
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int actionMasked = action & 255;
        // Codes are MotionEvent actions masked with 255: 0 down, 1 up, 2 move, 3 cancel; up and
        // cancel end tracking and never intercept.
        if (actionMasked != 3 && actionMasked != 1) {
            if (actionMasked != 0) {
                if (this.isDragging) {
                    // Mid-gesture, a drag already started is intercepted whenever user input is
                    // enabled, without asking RecyclerView.
                    return this.pager.userInputEnabled;
                }
                // Once a gesture is judged vertical, the rest of it is left to the children.
                if (this.isVerticalScroll) {
                    return false;
                }
            }
            try {
                if (actionMasked == 0) {
                    float x = motionEvent.getX();
                    this.downX = x;
                    this.lastX = x;
                    float y = motionEvent.getY();
                    this.downY = y;
                    this.lastY = y;
                    this.activePointerId = motionEvent.getPointerId(0);
                    this.isVerticalScroll = false;
                }
                // On a down event lastX equals x, so deltaX is 0 and no drag can start until a
                // move arrives.
                if (actionMasked == 0 || actionMasked == 2) {
                    int pointerId = this.activePointerId;
                    if (pointerId != -1) {
                        int findPointerIndex = motionEvent.findPointerIndex(pointerId);
                        float x = motionEvent.getX(findPointerIndex);
                        float deltaX = x - this.lastX;
                        float abs = Math.abs(deltaX);
                        float y = motionEvent.getY(findPointerIndex);
                        float absDeltaY = Math.abs(y - this.downY);
                        float slop = this.touchSlop;
                        // Start dragging only for a clearly horizontal move beyond the slop.
                        if (abs > slop && abs * 0.5f > absDeltaY) {
                            // With slop 16 and down at x 100, a move to x 130 with a y change of
                            // 10 gives 30 > 16 and 15 > 10, so dragging starts; a y change of 20
                            // instead fails the ratio and, being over 16, marks the gesture
                            // vertical.
                            this.isDragging = true;
                            this.lastX = deltaX > 0.0f ? this.downX + slop : this.downX - slop;
                            this.lastY = y;
                        } else if (absDeltaY > slop) {
                            this.isVerticalScroll = true;
                        }
                        if (this.isDragging) {
                            this.lastX = x;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while reading pointers is printed and the decision falls back to the
                // current flags.
                e.printStackTrace();
            }
        } else {
            this.activePointerId = -1;
            this.isDragging = false;
            return false;
        }
        boolean dragging = this.isDragging;
        ViewPager3 viewPager3 = this.pager;
        // A drag is intercepted only if input is enabled and RecyclerView's own interception
        // agrees.
        return dragging && viewPager3.userInputEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            int actionMasked = motionEvent.getAction() & 255;
            ViewPager3 viewPager3 = this.pager;
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked != 3) {
                            // 5 is another pointer going down and 6 a pointer going up; any other
                            // action is not handled.
                            if (actionMasked != 5) {
                                if (actionMasked != 6) {
                                    return false;
                                }
                                this.needsDownEvent = true;
                                int upIndex = motionEvent.getActionIndex();
                                if (motionEvent.getPointerId(upIndex) == this.activePointerId) {
                                    // When the tracked pointer lifts, tracking moves to another
                                    // pointer: index 0 lifting hands over to index 1, any other
                                    // index to index 0.
                                    int newIndex = upIndex == 0 ? 1 : 0;
                                    this.lastX = motionEvent.getX(newIndex);
                                    this.activePointerId = motionEvent.getPointerId(newIndex);
                                }
                                return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
                            }
                            int actionIndex = motionEvent.getActionIndex();
                            this.lastX = motionEvent.getX(actionIndex);
                            this.activePointerId = motionEvent.getPointerId(actionIndex);
                            return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
                        }
                    } else {
                        if (!this.isDragging) {
                            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                            // If the tracked pointer is absent from this event, tracking is reset
                            // and the move is dropped.
                            if (findPointerIndex == -1) {
                                this.activePointerId = -1;
                                this.isDragging = false;
                                return false;
                            }
                            float x = motionEvent.getX(findPointerIndex);
                            float abs = Math.abs(x - this.lastX);
                            float y = motionEvent.getY(findPointerIndex);
                            float absDeltaY = Math.abs(y - this.lastY);
                            float slop = this.touchSlop;
                            // This test measures from lastY and only needs horizontal travel to
                            // exceed vertical, looser than the half ratio used in interception;
                            // slop 16 with dx 30 and dy 20 starts a drag here.
                            if (abs > slop && abs > absDeltaY) {
                                this.isDragging = true;
                                float startX = this.downX;
                                this.lastX = x - startX > 0.0f ? startX + slop : startX - slop;
                                this.lastY = y;
                                // The first dragged move is passed on as a down event to start the scroll.
                                if (this.needsDownEvent) {
                                    motionEvent.setAction(0);
                                    this.needsDownEvent = false;
                                }
                                return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
                            }
                        }
                        // The down rewrite also covers a drag that continues after a pointer up
                        // set needsDownEvent again.
                        if (this.isDragging) {
                            this.lastX = motionEvent.getX(motionEvent.findPointerIndex(this.activePointerId));
                            if (this.needsDownEvent) {
                                motionEvent.setAction(0);
                                this.needsDownEvent = false;
                            }
                            return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
                        }
                        // A move that is not yet a drag is not forwarded.
                        return false;
                    }
                }
                // Up and cancel both end the drag and re-arm the down rewrite for the next
                // gesture.
                if (this.isDragging) {
                    this.activePointerId = -1;
                    this.isDragging = false;
                }
                this.needsDownEvent = true;
                return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
            }
            float x = motionEvent.getX();
            this.downX = x;
            this.lastX = x;
            float y = motionEvent.getY();
            this.downY = y;
            this.lastY = y;
            this.activePointerId = motionEvent.getPointerId(0);
            return viewPager3.userInputEnabled && super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            // Any exception is printed and the event is reported as unhandled.
            e.printStackTrace();
            return false;
        }
    }
}
