package ui

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.more.CountryCodeActivity
import org.elvanor.more.R

/** The country list of the country code screen. */
object ViewLookup {
    @JvmStatic fun findMoreRecyclerView(activity: CountryCodeActivity): RecyclerView = activity.findViewById(R.id.rv_list)
}
