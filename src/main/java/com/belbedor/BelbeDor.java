/*
 * Sticky-header logic for a list, run as a RecyclerView item decoration on every draw pass. It
 * finds the nearest item of stickyViewType at or above the first visible position and stores it in
 * stickyPosition. When the list has scrolled to or past that item, it measures how far the next
 * sticky-type item pushes into the header and shifts the header by that amount. In that case it
 * also updates views owned by the MineFragment reached through the listener, and in the other case
 * it hands that fragment's container to d0_2.E. headContainer must be set before this branch runs,
 * and the listener must be a j_2 whose field c holds a MineFragment.
 */
package com.belbedor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.d0_2;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2;

import observers.DecorationDataObserver;

import org.elvanor.audio.Adapter.AudioSheetAdapter;
import org.elvanor.audio.fragment.MineFragment;

import stickyheader.OnStickyChangeListener;

import utils.DBUtil;

import viewaccess.MineFragmentViews;

public class BelbeDor extends RecyclerView.ItemDecoration {
    
    public OnStickyChangeListener stickyChangeListener;
    public int stickyViewType;
    public RecyclerView.Adapter adapter;
    public int stickyPosition;
    public StickyHeadContainer headContainer;
    /**
     * 第一个可见的child
     */
    public int[] staggeredPositions;
    public int firstVisiblePosition;
    private DecorationDataObserver dataObserver;

    public static void checkHeadContainer(BelbeDor instance) {
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        stickyChangeListener = listener;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (this.adapter != adapter) {
            if (this.adapter != null && dataObserver != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
                dataObserver = null;
            }
            this.adapter = adapter;
            // Positions from the old adapter mean nothing for the new one, so the sticky position
            // is cleared whenever the adapter instance changes.
            stickyPosition = -1;
            if (adapter != null) {
                dataObserver = new DecorationDataObserver(this, 2);
                adapter.registerAdapterDataObserver(dataObserver);
            }
        }

        // With no adapter nothing is scanned or drawn, and the header views are left as they are.
        if (this.adapter == null) {
            return;
        }

        // 寻找可见范围内最上边的条目索引
        int firstVisiblePosition = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method.
        // Any other layout manager leaves the position at 0.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sl = (StaggeredGridLayoutManager) layoutManager;
            // One entry per span. A reverse layout reads each span from its last view instead of
            // its first.
            // 该布局是否从尾向头布局，false，即从头向尾标记布局，1，2，3，4，5...
            staggeredPositions = sl.findFirstVisibleItemPositions(null);
            int as[] = staggeredPositions;
            // The smallest span entry wins. For example, spans [5, 3] give 3. A span entry of -1
            // (no position) makes the result -1, and the backward scan below then does not run.
            firstVisiblePosition = Integer.MAX_VALUE;
            for (int i : as) {
                firstVisiblePosition = Math.min(i, firstVisiblePosition);
            }
        }

        this.firstVisiblePosition = firstVisiblePosition;
        // 寻找当前条目类型为stickyViewType的位置
        int firstVisibleType = -1;
        // The loop variable is an adapter position, not a type. It walks back from the first
        // visible item to 0. For example, with first visible 7 and sticky items at 2 and 5, it
        // stops at 5.
        for (int type = firstVisiblePosition; type >= 0; type--) {
            int viewType = adapter.getItemViewType(type);
            if (stickyViewType == viewType) {
                firstVisibleType = type;
                break;
            }
        }
        // 顶部第一个条目为目标view
        if (firstVisibleType >= 0 && stickyPosition != firstVisibleType) {
            // When no sticky item is found, the previous stickyPosition is kept, and that may be
            // -1.
            stickyPosition = firstVisibleType;
        }
        // Scrolling back above the sticky item, for example first visible 0 with stickyPosition 5,
        // takes the else branch.
        if (firstVisiblePosition >= stickyPosition && stickyPosition != -1) {
            // 当前测量宽度
            int widthSpec = canvas.getWidth() / 2;
            // y轴偏移像素
            float y = headContainer.getChildHeight() + 0.01f;
            // The probe point is the horizontal centre, just below the header's bottom edge, so it
            // hits the item that would touch or overlap the header.
            View under = parent.findChildViewUnder(widthSpec, y);
            int offset = 0;
            int childAdapterPosition = parent.getChildAdapterPosition(under);
            // -1 means the view has no adapter position, and in that case the offset stays 0.
            if (childAdapterPosition != -1) {
                int viewType = adapter.getItemViewType(childAdapterPosition);
                if (stickyViewType == viewType) {// 第二个保留头部为目标条目头部View
                    int top = under.getTop();
                    if (top > 0) {
                        // The probed item's top lies at or above the header height, so the offset
                        // falls between minus the header height and 0. For example, a header 120
                        // px tall with the next sticky item's top at 80 gives -40, lifting the
                        // header 40 px.
                        offset = (top - headContainer.getChildHeight());
                    }
                }
            }
            // 保留头部高度变更
            if (stickyChangeListener != null) {
                // Any other listener type, or a field c that is not a MineFragment, throws
                // ClassCastException here.
                MineFragment fragment = (MineFragment) ((j_2) stickyChangeListener).c;
                // The flag on the fragment makes the white background apply only once per fragment
                // rather than on every frame.
                if (!fragment.stickyBackgroundSet) {
                    View headView = MineFragmentViews.getStickyHeadContainer(fragment);
                    if (headView != null) {
                        headView.setBackgroundColor(Color.WHITE);
                    }
                    fragment.stickyBackgroundSet = true;
                }
                StickyHeadContainer container = MineFragmentViews.getStickyHeadContainer(fragment);
                if (container != null) {
                    // ViewCompat.offsetTopAndBottom gets only the change since the last offset. For example, from -10 to
                    // -40 it gets -30. An unchanged offset moves nothing.
                    if (container.lastOffset != offset) {
                        container.offset = offset;
                        // The header view is the container's first child, so the container must
                        // hold at least one child.
                        View childAt = container.getChildAt(0);
                        ViewCompat.offsetTopAndBottom(childAt, container.offset - container.lastOffset);
                    }
                    // lastOffset records the offset that has been applied, so the next frame's
                    // delta is measured from it.
                    container.lastOffset = container.offset;
                }
                StickyHeadContainer shownContainer = MineFragmentViews.getStickyHeadContainer(fragment);
                if (shownContainer != null) {
                    // The container is passed to d0_2.w0 on every frame spent in this branch.
                    d0_2.w0(shownContainer);
                }
                AudioSheetAdapter sheetAdapter = fragment.getAdapter();
                boolean editMode;
                // Without a sheet adapter the views below take their normal-mode state.
                if (sheetAdapter != null) {
                    editMode = sheetAdapter.getEditMode();
                } else {
                    editMode = false;
                }
                View editModeView = DBUtil.getEditModeView(fragment);
                if (editModeView != null) {
                    // INVISIBLE, not GONE, keeps each view's layout space while the mode flips.
                    editModeView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                }
                View normalModeView = DBUtil.getNormalModeView(fragment);
                if (normalModeView != null) {
                    normalModeView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
                }
                View normalModeExtraView = DBUtil.getNormalModeExtraView(fragment);
                if (normalModeExtraView != null) {
                    normalModeExtraView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
                }
            }
        } else {
            // 更新StickyHead
            if (stickyChangeListener != null) {
                MineFragment fragment = (MineFragment) ((j_2) stickyChangeListener).c;
                MineFragmentViews.getStickyHeadContainer(fragment);
                StickyHeadContainer container = MineFragmentViews.getStickyHeadContainer(fragment);
                if (container != null) {
                    // Only this branch passes the container to d0_2.E, with true.
                    d0_2.E(container, true);
                }
            }
        }
    }
}
