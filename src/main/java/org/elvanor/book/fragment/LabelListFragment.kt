/*
 * Shows the note labels stored for the current API language and reports which one the user taps.
 * initView reads the labels once. When some note that belongs here has a flag that matches none of
 * the recorded note-label flags, it puts a synthetic "NO_LABEL" entry at the top. Callers can
 * listen through onLabelClick, which gets the whole Label. They can instead set labelHelper, which
 * replaces onLabelClick and gets only the flag. A configuration change rebinds the existing rows
 * and does not reload them.
 */
package org.elvanor.book.fragment

import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import org.elvanor.arch.R as ArchR

class LabelListFragment : BaseJumpFragment() {
    var onLabelClick: ((Label) -> Unit)? = null

    /** Told the chosen label's flag (or NO_LABEL) when a row is clicked. */
    var labelHelper: ((String) -> Unit)? = null
        set(value) {
            field = value
            // Setting a helper h makes a click call h(label.flag). Setting null also clears
            // onLabelClick, and a later direct write to onLabelClick replaces this wrapper.
            onLabelClick = value?.let { helper -> { label: Label -> helper(label.flag) } }
        }

    override fun getLayoutResId() = R.layout.fragment_label_list

    override fun initView() {
        AppUtils.setPageTitle(this, "\u7b14\u8bb0\u6807\u7b7e\u5217\u8868\u9875")
        view?.findViewById<Toolbar>(R.id.toolbar)?.title =
            context?.resources?.getString(ArchR.string.book_note_label)
        val labelList = BookDatabase.instance.noteDao().getLabelList(AppUtils.getApiLang())
            .toMutableList()
        // True when a note of the current language or book carries no label at all
        val hasNoLabel = BookDatabase.instance.recentReadDao().getAllNoteLabels()
            .map { it.noteFlag }.toSet().toList().let { labelFlags ->
                val apiLang = AppUtils.getApiLang()
                val cnBookIds = AppUtils.getCnBookIds()
                // Each note's book id prefix is the part before the first '-', so "12-3" gives
                // "12". Outside "cn", only notes of the current book take part.
                BookDatabase.instance.readRecordDao().getNotes()
                    .filter { note ->
                        if (apiLang == "cn") {
                            cnBookIds
                                .none { it == note.bookId.split("-").first() }
                        } else {
                            note.bookId.split("-").first() == AppUtils.getCurrentBookId()
                        }
                    }.let { notes ->
                        notes.isNotEmpty() && notes.find { it.flag !in labelFlags } != null
                    }
            }
        if (hasNoLabel) {
            // Index 0 puts the synthetic entry before every stored label. Its flag is the value
            // the click callbacks receive.
            labelList.add(
                0,
                Label().apply {
                    flag = "NO_LABEL"
                    name = getString(ArchR.string.book_note_no_label)
                }
            )
        }
        val adapter = object : ScreenListAdapter<Label>(labelList) {
            override fun getItemLayoutId() = R.layout.item_simple_label

            override fun bindItem(holder: ScreenViewHolder?, item: Label) {
                holder?.itemView?.findViewById<TextView>(R.id.tv_label_title)?.text =
                    item.name
                holder?.itemView?.setOnClickListener {
                    onLabelClick?.invoke(item)
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
        // The same list object is handed to both the constructor and submitList.
        adapter.submitList(labelList)
    }

    override fun initData() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so that bindItem runs again under the new configuration, while the
        // data stays the same.
        view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.notifyDataSetChanged()
    }
}
