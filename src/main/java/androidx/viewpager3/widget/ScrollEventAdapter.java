package androidx.viewpager3.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Translates the inner RecyclerView's scroll events into page scroll, page selected and scroll
 * state callbacks on the pager.
 */
public final class ScrollEventAdapter extends RecyclerView.OnScrollListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public final ViewPager3 pager;
    public boolean dataSetChangeHappened;
    private int scrollState = STATE_IDLE;
    private int target = RecyclerView.NO_POSITION;
    private boolean programmatic;

    public ScrollEventAdapter(ViewPager3 pager) {
        this.pager = pager;
    }

    public boolean isIdle() {
        return scrollState == STATE_IDLE;
    }

    /** A programmatic jump selects its target page at once. */
    public void notifyProgrammaticScroll(int target, boolean smooth) {
        programmatic = true;
        boolean newTarget = this.target != target;
        this.target = target;
        if (smooth) {
            dispatchStateChanged(STATE_SETTLING);
        }
        if (newTarget) {
            pager.dispatchPageSelected(target);
        }
        if (!smooth) {
            reset();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            programmatic = false;
            target = RecyclerView.NO_POSITION;
            dispatchStateChanged(STATE_DRAGGING);
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            dispatchStateChanged(STATE_SETTLING);
            if (!programmatic) {
                int snapPosition = snapPosition();
                if (snapPosition != RecyclerView.NO_POSITION && snapPosition != target) {
                    target = snapPosition;
                    pager.dispatchPageSelected(snapPosition);
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int snapPosition = snapPosition();
            if (snapPosition != RecyclerView.NO_POSITION) {
                pager.dispatchPageScrolled(snapPosition, 0f, 0);
                if (snapPosition != target && snapPosition != pager.currentItem) {
                    pager.dispatchPageSelected(snapPosition);
                }
            }
            dispatchStateChanged(STATE_IDLE);
            reset();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = pager.layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View first = pager.layoutManager.findViewByPosition(position);
        int pageSize = pager.getPageSize();
        if (first == null || pageSize <= 0) {
            return;
        }
        int offsetPx = recyclerView.getPaddingLeft() - first.getLeft();
        if (pager.layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            offsetPx = first.getRight() - (recyclerView.getWidth() - recyclerView.getPaddingRight());
        }
        pager.dispatchPageScrolled(position, offsetPx / (float) pageSize, offsetPx);
        if (dataSetChangeHappened && scrollState == STATE_IDLE) {
            dataSetChangeHappened = false;
            pager.currentItemDirty = true;
        }
    }

    private int snapPosition() {
        View snapView = pager.snapHelper.findSnapView(pager.layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : pager.layoutManager.getPosition(snapView);
    }

    private void dispatchStateChanged(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        pager.dispatchPageScrollStateChanged(state);
    }

    private void reset() {
        programmatic = false;
        target = RecyclerView.NO_POSITION;
    }
}
