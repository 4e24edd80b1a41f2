package lists

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.more.CountryCodeActivity

// The country list of the country code screen.
fun CountryCodeActivity.findMoreRecyclerView(): RecyclerView = ui.ViewLookup.findMoreRecyclerView(this)
