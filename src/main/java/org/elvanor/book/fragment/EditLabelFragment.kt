/*
 * Lists every label so the user can pick which ones belong to the note named by noteFlag, with an
 * empty last row for adding a label. initView loads the note's label flags and all labels from
 * BookDatabase into the adapter. It also wires the adapter callbacks to flip the switcher between
 * children 0 and 1. When no labels exist, it clicks into the empty row. Back presses go through
 * handleBack. Before leaving, both handleBack and onDestroyView set the focus listener to null on
 * the view that d_2.findLabelEdit returns for each row. onDestroyView then runs onDestroyCallback.
 */
package org.elvanor.book.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.d_2
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.R
import org.elvanor.book.util.BookSyncQueue
import org.elvanor.book.view.EditLabelAdapter

class EditLabelFragment(
        private val title: String = "",
        private val noteFlag: String = "",
        private val noteLabelMemo: BookSyncQueue = BookSyncQueue(),
) : BaseJumpFragment() {
    var onDestroyCallback: (() -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null

    internal val adapter by lazy {
        // Rows count as the same item when their flags match and as unchanged when their names
        // match. A rename rebinds the row, but changes to other fields do not.
        EditLabelAdapter(noteFlag, noteLabelMemo, object : DiffUtil.ItemCallback<Label>() {
            override fun areItemsTheSame(oldItem: Label, newItem: Label): Boolean {
                return oldItem.flag == newItem.flag
            }

            override fun areContentsTheSame(oldItem: Label, newItem: Label): Boolean {
                return oldItem.name == newItem.name
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_edit_label

    /** The label list, and the switcher between the done buttons. */
    val rc: androidx.recyclerview.widget.RecyclerView? get() = view?.findViewById(R.id.rc)
    val viewSwitcher: android.widget.ViewAnimator? get() = view?.findViewById(R.id.vf_done)

    override fun initView() {
        setTitle("笔记标签编辑页")
            view?.findViewById<TextView>(R.id.tv_title)?.text = title
            val noteLabels = BookDatabase.instance.labelRepo.findLabelsForNote(noteFlag)
            if (noteLabels.isNotEmpty()) {
                // An empty list is passed when the note has no labels, so no row starts selected.
                adapter.selectLabelFlags = noteLabels.map { it.flag }
            } else {
                adapter.selectLabelFlags = arrayListOf()
            }
            // true shows child 0 and false shows child 1. Each switch happens only when the child
            // is different from the one already shown.
            adapter.onLabelChanged = {
            if (it && viewSwitcher != null) {
                if (viewSwitcher!!.displayedChild != 0) viewSwitcher?.displayedChild = 0
            }
            if (!it && viewSwitcher != null) {
                if (viewSwitcher!!.displayedChild != 1) viewSwitcher?.displayedChild = 1
            }
        }
            // Takes onCloseCallback's value at this moment. Assigning onCloseCallback after
            // initView does not reach the adapter.
            adapter.onLabelDismissed = onCloseCallback
            val labels = BookDatabase.instance.labelRepo.queryLabelWithEmpty()
            // Trailing empty entry for adding a new label
            (labels as MutableList<Label>).add(Label())
            adapter.submitList(labels)
            rc?.adapter = adapter
            // A size of 1 means the database returned no labels, only the added empty row. The
            // keyboard is hidden, and after 300 ms the first row's edit text is clicked at its far
            // corner.
            if (labels.size == 1) {
	            KeyboardUtils.hideSoftInput(requireView())
                rc?.postDelayed({
                    ViewHelper.simulateClick(rc?.getChildAt(0)?.findEditText(), x = Float.MAX_VALUE, y = Float.MAX_VALUE)
                }, 300)
        }
            intArrayOf(R.id.vf_done1, R.id.vf_done2).map { view?.findViewById<TextView?>(it) }.forEach { it?.setOnClickListener { viewSwitcher?.displayedChild = 1 } }
            // The screen starts on child 1, so back goes to the default handling. After
            // onLabelChanged(true) shows child 0, back pops the stack instead.
            viewSwitcher?.displayedChild = 1
            view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { onBackPressed() }
    }

    override fun interceptsBackPress(): Boolean {
        return handleBack()
    }

    /** Closes the editor row if one is open; false when there is nothing to close. */
    fun closeEditor() = handleBack()

    // Leaves back handling to the default while the switcher shows its second child; otherwise pops this fragment.
    fun handleBack(): Boolean {
        if (viewSwitcher?.displayedChild == 1) {
            return false
        }
        rc?.forEach {
            d_2.findLabelEdit(it).onFocusChangeListener = null
        }
        // This pops the activity's back stack, not childFragmentManager's.
        activity?.supportFragmentManager?.popBackStack()
        return true
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        rc?.forEach {
            d_2.findLabelEdit(it).onFocusChangeListener = null
        }
        // The callback runs before super.onDestroyView, while the view is still attached.
        onDestroyCallback?.invoke()
        super.onDestroyView()
    }
}
