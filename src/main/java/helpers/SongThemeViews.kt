package helpers

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R
import org.elvanor.audio.fragment.HymnThemeFragment

// The theme list of the hymn theme page, null while the page has no view.
fun HymnThemeFragment.findSongThemeList(): RecyclerView? = view?.findViewById(R.id.rv_song_theme)
