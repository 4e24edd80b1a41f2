package org.elvanor.more;

import java.util.List;

import selection.SelectionCallback;

public final class SelectableListHolder implements SelectionCallback {

    public final List list;

    public SelectableListHolder(List list) {
        // Keeps the given list reference; null is not rejected.
        this.list = list;
    }

    /** The list the holder was given, as the link rows read it. */
    public List getItems() {
        return list;
    }
}
