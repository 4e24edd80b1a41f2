/*
 * Filters the country code adapter with each query passed to A, after scrolling the activity's
 * recycler view back to its first row, and returns false; E accepts any query, ignores it and
 * returns true.
 */
package org.elvanor.more;

import ui.ViewLookup;

public final class CountryCodeSearchListener implements com.lapism.searchview.o_2 {

    public CountryCodeSearchListener(final CountryCodeActivity.CountryCodeAdapter adapter, final CountryCodeActivity activity) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final CountryCodeActivity activity;

    public final CountryCodeActivity.CountryCodeAdapter adapter;

    @Override
    public final boolean A(String query) {
        // Scroll to the top for correct display.
        ViewLookup.findMoreRecyclerView(activity).scrollToPosition(0);
        // Filter.filter runs its work off the calling thread, so the adapter's rows update after A
        // has returned.
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public final boolean E(String query) {
        return true;
    }
}
