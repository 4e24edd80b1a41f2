package androidx.viewpager3.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager3.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager that shows one adapter item per page in a RecyclerView, snapping to whole
 * pages. Page changes reach every registered OnPageChangeListener.
 */
public final class ViewPager3 extends ViewGroup {
    public final SwipeRecyclerView recyclerView;
    public final PagerLayoutManager layoutManager;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public final ScrollEventAdapter scrollEventAdapter;
    public final PageAccessibilityProvider accessibilityProvider;
    public final List<OnPageChangeListener> callbacks = new ArrayList<>();
    public final ViewPagerAction dataObserver = new ViewPagerAction(this, 0);
    public final ViewPagerAction accessibilityObserver;
    public int currentItem;
    public boolean currentItemDirty;
    public boolean userInputEnabled = true;
    public int offscreenPageLimit = -1;
    private int pendingCurrentItem = -1;
    private Parcelable pendingAdapterState;
    private final Rect tmpContainerRect = new Rect();
    private final Rect tmpChildRect = new Rect();

    public ViewPager3(Context context) {
        this(context, null);
    }

    public ViewPager3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        accessibilityProvider = new PageAccessibilityProvider(this);
        accessibilityObserver = new ViewPagerAction(accessibilityProvider, 1);
        recyclerView = new SwipeRecyclerView(this, context);
        recyclerView.setId(View.generateViewId());
        recyclerView.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        layoutManager = new PagerLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pages must fill the pager, as paging assumes one page per viewport.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (params.width != LayoutParams.MATCH_PARENT || params.height != LayoutParams.MATCH_PARENT) {
                    throw new IllegalStateException("Pages must fill the whole ViewPager3 (use match_parent)");
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        scrollEventAdapter = new ScrollEventAdapter(this);
        recyclerView.addOnScrollListener(scrollEventAdapter);
        snapHelper.attachToRecyclerView(recyclerView);
        callbacks.add(new PagerPageChangeListener(this, 0));
        callbacks.add(new PagerPageChangeListener(this, 1));
        attachViewToParent(recyclerView, 0, recyclerView.getLayoutParams());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
            old.unregisterAdapterDataObserver(accessibilityObserver);
        }
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        restorePendingState();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            adapter.registerAdapterDataObserver(accessibilityObserver);
        }
        accessibilityProvider.updatePageAccessibilityActions();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    private void restorePendingState() {
        RecyclerView.Adapter adapter = getAdapter();
        if (pendingCurrentItem == -1 || adapter == null) {
            return;
        }
        if (pendingAdapterState != null && adapter instanceof FragmentStateAdapter) {
            ((FragmentStateAdapter) adapter).restoreState(pendingAdapterState);
        }
        pendingAdapterState = null;
        currentItem = Math.max(0, Math.min(pendingCurrentItem, adapter.getItemCount() - 1));
        pendingCurrentItem = -1;
        recyclerView.scrollToPosition(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    /**
     * Clamps item into the adapter's range. A jump of more than three pages first moves close to
     * the target without animation, so the smooth part stays short.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && scrollEventAdapter.isIdle()) {
            return;
        }
        int previousItem = currentItem;
        currentItem = item;
        accessibilityProvider.updatePageAccessibilityActions();
        scrollEventAdapter.notifyProgrammaticScroll(item, smoothScroll);
        if (!smoothScroll) {
            recyclerView.scrollToPosition(item);
            return;
        }
        if (Math.abs(item - previousItem) > 3) {
            recyclerView.scrollToPosition(item > previousItem ? item - 3 : item + 3);
            final int target = item;
            recyclerView.post(() -> recyclerView.smoothScrollToPosition(target));
        } else {
            recyclerView.smoothScrollToPosition(item);
        }
    }

    /** Called when scrolling settles: selects the page the snap helper rests on. */
    public void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int snapPosition = layoutManager.getPosition(snapView);
        if (snapPosition != currentItem && scrollEventAdapter.isIdle()) {
            dispatchPageSelected(snapPosition);
        }
        currentItemDirty = false;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != -1) {
            throw new IllegalArgumentException("Offscreen page limit must be -1 or at least 1");
        }
        offscreenPageLimit = limit;
        recyclerView.requestLayout();
    }

    public int getPageSize() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
        accessibilityProvider.updatePageAccessibilityActions();
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    public void registerOnPageChangeCallback(OnPageChangeListener callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeListener callback) {
        callbacks.remove(callback);
    }

    void dispatchPageSelected(int position) {
        for (OnPageChangeListener callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(position);
        }
    }

    void dispatchPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener callback : new ArrayList<>(callbacks)) {
            callback.onPageScrolled(position, offset, offsetPixels);
        }
    }

    void dispatchPageScrollStateChanged(int state) {
        for (OnPageChangeListener callback : new ArrayList<>(callbacks)) {
            callback.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, recyclerView.getMeasuredState()),
                resolveSizeAndState(height, heightMeasureSpec,
                        recyclerView.getMeasuredState() << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        tmpContainerRect.set(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        android.view.Gravity.apply(android.view.Gravity.TOP | android.view.Gravity.START,
                recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight(), tmpContainerRect, tmpChildRect);
        recyclerView.layout(tmpChildRect.left, tmpChildRect.top, tmpChildRect.right, tmpChildRect.bottom);
        if (currentItemDirty) {
            updateCurrentItem();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.recyclerViewId = recyclerView.getId();
        state.currentItem = pendingCurrentItem == -1 ? currentItem : pendingCurrentItem;
        if (pendingAdapterState != null) {
            state.adapterState = pendingAdapterState;
        } else if (getAdapter() instanceof FragmentStateAdapter) {
            state.adapterState = ((FragmentStateAdapter) getAdapter()).saveState();
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        pendingCurrentItem = saved.currentItem;
        pendingAdapterState = saved.adapterState;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // The inner RecyclerView gets a new id each time, so its saved state is moved to the new id.
        Parcelable state = container.get(getId());
        if (state instanceof SavedState) {
            int previousId = ((SavedState) state).recyclerViewId;
            Parcelable childState = container.get(previousId);
            if (childState != null) {
                container.put(recyclerView.getId(), childState);
                container.remove(previousId);
            }
        }
        super.dispatchRestoreInstanceState(container);
        restorePendingState();
    }

    /** Saved page, inner RecyclerView id and the adapter's fragment states. */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        public int recyclerViewId;
        public int currentItem;
        public Parcelable adapterState;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            readValues(source, loader);
        }

        public SavedState(Parcel source) {
            super(source);
            readValues(source, null);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private void readValues(Parcel source, ClassLoader loader) {
            recyclerViewId = source.readInt();
            currentItem = source.readInt();
            adapterState = source.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(recyclerViewId);
            out.writeInt(currentItem);
            out.writeParcelable(adapterState, flags);
        }
    }
}
