package org.elvanor.arch.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder;

/**
 * Adapter cho RecyclerView có hỗ trợ chọn tất cả, bỏ chọn và xoá các mục đã chọn.
 */
public abstract class BaseSelectAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<T> items = new ArrayList<>();
    public final ArrayList<T> selectedItems = new ArrayList<>();

    public boolean multiSelect;
    public SelectionListener selectListener;

    public final boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Xoá các mục được chọn và thông báo thay đổi dữ liệu
     */
    public final void deleteSelected() {
        // removeAll matches by equals, so every item equal to a selected one is removed,
        // duplicates included.
        items.removeAll(selectedItems);

        notifyDataSetChanged();

        // The listener hears that the selection is cleared when the list ends up empty. Removing
        // only some items sends a selection count of zero.
        if (selectListener != null && items.size() == 0) {
            selectListener.onSelectionCleared();
        } else if (selectListener != null) {
            selectListener.onSelectionCountChanged(0);
        }

        // The selection is cleared only after the listener runs, so a listener reading
        // selectedItems still sees what was deleted.
        selectedItems.clear();
    }

    public final ArrayList<T> getSelectData() {
        return selectedItems;
    }

    public final void selectAll(boolean allSelect) {
        // Clearing first makes selectAll(false) empty the selection. selectAll(true) replaces it
        // with every current item, without duplicates.
        selectedItems.clear();

        if (allSelect) {
            selectedItems.addAll(items);
        }

        if (selectListener != null) {
            selectListener.onSelectionCountChanged(selectedItems.size());
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast cannot fail because onCreateViewHolder only ever creates ScreenViewHolder.
        bindItem(((ScreenViewHolder) holder), items.get(position));
    }

    public abstract void bindItem(ScreenViewHolder holder, T item);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);

        return new ScreenViewHolder(item);
    }

    public abstract int getLayoutId();
}
