/*
 * Filters the activity's country list by a typed prefix for CountryCodeAdapter. performFiltering
 * stores the lowercased query on the adapter and collects the matches. publishResults then picks
 * which list to submit.
 */
package org.elvanor.more

import android.text.TextUtils
import android.widget.Filter

class CountryCodeFilter(
    val adapter: CountryCodeActivity.CountryCodeAdapter,
    val activity: CountryCodeActivity
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        if (!TextUtils.isEmpty(constraint)) {
            val list = mutableListOf<CountryCode>()
            adapter.query = constraint.toString().lowercase()
            for (country in activity.countryList) {
                // Case-insensitive prefix match on either field, e.g. query "ge" keeps a country
                // named "Germany".
                if (country.name.startsWith(adapter.query, true) || country.code.startsWith(
                        adapter.query, true
                    )
                ) {
                    list.add(country)
                }
            }
            // With no matches, count stays 0 and values null, so publishResults tells "no match"
            // from "empty query" only through adapter.query.
            if (list.size > 0) {
                results.values = list
                results.count = list.size
            }
        } else {
            adapter.query = ""
        }

        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        val list =
            if (results.count > 0) {
                (results.values as ArrayList<*>).filterIsInstance<CountryCode>().toMutableList()
            } else {
                // A non-empty query with count 0 means nothing matched, so an empty list is shown.
                // An empty query restores the full list.
                if (adapter.query.isNotEmpty()) {
                    mutableListOf()
                } else {
                    activity.countryList.toMutableList()
                }
            }
        adapter.submitList(list)
    }
}
