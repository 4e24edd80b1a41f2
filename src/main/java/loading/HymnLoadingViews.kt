package loading

import carbon.custom.LoadingLayout
import org.elvanor.audio.R
import org.elvanor.audio.fragment.AudioSearchHymnFragment

// The loading layout of the hymn search page, null while it has no view.
fun AudioSearchHymnFragment.getLoadingLayout(): LoadingLayout? = view?.findViewById(R.id.loading_layout)
