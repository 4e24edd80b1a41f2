package androidx.viewpager3.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager3.widget.OnPageChangeListener;
import androidx.viewpager3.widget.ViewPager3;

/**
 * Pages of a ViewPager3 as fragments: each page's fragment lives in its own container, is removed
 * (keeping its saved state) when the page is recycled, and only the current page is resumed.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentStateAdapter.FragmentViewHolder> {
    private static final String KEY_PREFIX_FRAGMENT = "f#";
    private static final String KEY_PREFIX_STATE = "s#";

    final Lifecycle lifecycle;
    final FragmentManager fragmentManager;
    final LongSparseArray<Fragment> fragments = new LongSparseArray<>();
    private final LongSparseArray<Fragment.SavedState> savedStates = new LongSparseArray<>();
    private final LongSparseArray<Integer> itemIdToViewHolder = new LongSparseArray<>();
    private ViewPager3 pager;
    private OnPageChangeListener pageChangeListener;
    private LifecycleEventObserver lifecycleObserver;
    private long primaryItemId = RecyclerView.NO_ID;

    public FragmentStateAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager(), activity.getLifecycle());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        super.setHasStableIds(true);
    }

    /** Makes the fragment shown at position. */
    public abstract Fragment createFragment(int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!(recyclerView.getParent() instanceof ViewPager3)) {
            throw new IllegalStateException("FragmentStateAdapter needs a ViewPager3 parent");
        }
        pager = (ViewPager3) recyclerView.getParent();
        pageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFragmentMaxLifecycle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                updateFragmentMaxLifecycle();
            }
        };
        pager.registerOnPageChangeCallback(pageChangeListener);
        lifecycleObserver = (source, event) -> updateFragmentMaxLifecycle();
        lifecycle.addObserver(lifecycleObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (pager != null && pageChangeListener != null) {
            pager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        if (lifecycleObserver != null) {
            lifecycle.removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        pager = null;
    }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = holder.getItemId();
        int containerId = holder.itemView.getId();
        Long boundItemId = itemForViewHolder(containerId);
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            itemIdToViewHolder.remove(boundItemId);
        }
        itemIdToViewHolder.put(itemId, containerId);
        if (!fragments.containsKey(itemId)) {
            Fragment fragment = createFragment(position);
            fragment.setInitialSavedState(savedStates.get(itemId));
            fragments.put(itemId, fragment);
        }
        if (holder.itemView.isAttachedToWindow()) {
            placeFragmentInViewHolder(holder);
        }
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        placeFragmentInViewHolder(holder);
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        Long boundItemId = itemForViewHolder(holder.itemView.getId());
        if (boundItemId != null) {
            removeFragment(boundItemId);
            itemIdToViewHolder.remove(boundItemId);
        }
    }

    @Override
    public final boolean onFailedToRecycleView(FragmentViewHolder holder) {
        return true;
    }

    void placeFragmentInViewHolder(FragmentViewHolder holder) {
        Fragment fragment = fragments.get(holder.getItemId());
        if (fragment == null || fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
            return;
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        View view = fragment.getView();
        if (fragment.isAdded() && view != null) {
            if (view.getParent() != container) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.removeAllViews();
                container.addView(view);
            }
            return;
        }
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(container.getId(), fragment, "f" + holder.getItemId())
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNow();
            updateFragmentMaxLifecycle();
        }
    }

    private void removeFragment(long itemId) {
        Fragment fragment = fragments.get(itemId);
        if (fragment == null) {
            return;
        }
        if (fragment.getView() != null && fragment.getView().getParent() != null) {
            ((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
        }
        if (!containsItem(itemId)) {
            savedStates.remove(itemId);
        }
        if (!fragment.isAdded()) {
            fragments.remove(itemId);
            return;
        }
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (containsItem(itemId)) {
            savedStates.put(itemId, fragmentManager.saveFragmentInstanceState(fragment));
        }
        fragmentManager.beginTransaction().remove(fragment).commitNow();
        fragments.remove(itemId);
    }

    /** The current page's fragment is resumed and the others are held at STARTED. */
    void updateFragmentMaxLifecycle() {
        if (pager == null || fragmentManager.isStateSaved() || pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || fragments.isEmpty() || getItemCount() == 0) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current >= getItemCount()) {
            return;
        }
        long currentItemId = getItemId(current);
        Fragment currentFragment = fragments.get(currentItemId);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        primaryItemId = currentItemId;
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (!fragment.isAdded()) {
                continue;
            }
            boolean primary = fragments.keyAt(i) == primaryItemId;
            transaction.setMaxLifecycle(fragment, primary ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
            fragment.setMenuVisibility(primary);
        }
        if (!transaction.isEmpty()) {
            transaction.commitNow();
        }
    }

    private Long itemForViewHolder(int containerId) {
        for (int i = 0; i < itemIdToViewHolder.size(); i++) {
            if (itemIdToViewHolder.valueAt(i) == containerId) {
                return itemIdToViewHolder.keyAt(i);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable ids are required by FragmentStateAdapter");
    }

    /** Saves the added fragments (by reference) and the states of removed ones. */
    public final Parcelable saveState() {
        Bundle state = new Bundle();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment.isAdded()) {
                fragmentManager.putFragment(state, KEY_PREFIX_FRAGMENT + fragments.keyAt(i), fragment);
            }
        }
        for (int i = 0; i < savedStates.size(); i++) {
            long itemId = savedStates.keyAt(i);
            if (containsItem(itemId)) {
                state.putParcelable(KEY_PREFIX_STATE + itemId, savedStates.valueAt(i));
            }
        }
        return state;
    }

    public final void restoreState(Parcelable savedState) {
        if (!fragments.isEmpty() || !savedStates.isEmpty() || !(savedState instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) savedState;
        if (bundle.getClassLoader() == null) {
            bundle.setClassLoader(getClass().getClassLoader());
        }
        for (String key : bundle.keySet()) {
            if (key.startsWith(KEY_PREFIX_FRAGMENT)) {
                long itemId = Long.parseLong(key.substring(KEY_PREFIX_FRAGMENT.length()));
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    fragments.put(itemId, fragment);
                }
            } else if (key.startsWith(KEY_PREFIX_STATE)) {
                long itemId = Long.parseLong(key.substring(KEY_PREFIX_STATE.length()));
                Fragment.SavedState state = bundle.getParcelable(key);
                if (containsItem(itemId)) {
                    savedStates.put(itemId, state);
                }
            }
        }
    }

    /** Holder of one page's fragment container. */
    public static final class FragmentViewHolder extends RecyclerView.ViewHolder {
        FragmentViewHolder(FrameLayout container) {
            super(container);
        }
    }
}
