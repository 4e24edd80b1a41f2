/*
 * Selection events; BaseSelectAdapter calls onSelectionCleared and onSelectionCountChanged, and
 * items arrive untyped as Object.
 */
package org.elvanor.arch.base;

public interface SelectionListener {
    void onSelectionCleared();

    void onSelectionCountChanged(int count);

    void onItemSelected(Object item);

    void onItemClicked(Object item);
}
