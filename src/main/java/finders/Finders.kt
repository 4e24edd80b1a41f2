package finders

import android.view.View
import org.elvanor.audio.R
import org.elvanor.audio.fragment.MineFragment

// The header buttons of "my music": new sheet, edit sheets, and leave editing.
fun MineFragment.findAddButton(): View? = view?.findViewById(R.id.iv_add)
fun MineFragment.findImportButton(): View? = view?.findViewById(R.id.iv_edit_sheet)
fun MineFragment.findSortButton(): View? = view?.findViewById(R.id.tv_cancel)
