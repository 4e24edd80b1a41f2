/*
 * Lists video categories from the "list" intent extra as expandable groups. Groups with several
 * children expand to show them; a group with exactly one child has no child rows, and clicking the
 * group opens VideoSearchActivity for that child directly. Every launch sends the chosen child as
 * "item", the whole category list as "list", and an "index". ParentViewHolder keeps its own
 * expanded flag and forwards expand, collapse and setExpanded to rb_btn.
 */
package org.elvanor.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import carbon.widget.ExpandableRecyclerView
import com.blankj.utilcode.util.d0_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DialogToolbar
import org.elvanor.plan.rb_btn

class VideoCategoryActivity : FullScreenActivity() {
    /**
     * Assigned in initData before the adapter is attached; the adapter reads it on every count and
     * bind, so it must be set first.
     */
    lateinit var list: List<VideoHomeModel.ListBean>

    override fun getLayoutId(): Int = R.layout.activity_video_category
    override fun initViews() {

    }

    override fun initData() {
        val toolbar = findViewById<DialogToolbar>(org.elvanor.arch.R.id.toolbar)
        toolbar.setTitle(resources.getString(org.elvanor.arch.R.string.video_category))
        if (AppUtils.isPad()) {
            findViewById<DialogToolbar>(org.elvanor.arch.R.id.toolbar).adaptForPad()
        }
        // A missing extra gives an empty list, so the adapter reports zero groups.
        list = intent.getParcelableArrayListExtra("list") ?: emptyList()
        findViewById<ExpandableRecyclerView>(R.id.rv_list).setAdapter(VideoCategoryAdapter().also {
            // "index" carries the group position; the position of the child inside its group is
            // not sent.
            it.setOnChildItemClickedListener { childIndex, groupIndex, childItem ->
                startActivity(
                    Intent(this@VideoCategoryActivity, VideoSearchActivity::class.java).apply {
                        putExtra("item", childItem)
                        putParcelableArrayListExtra("list", ArrayList(list))
                        putExtra("index", groupIndex)
                    })
            }
        })
    }

    inner class VideoCategoryAdapter :
        ExpandableRecyclerView.Adapter<ParentViewHolder, ScreenViewHolder>() {

        /**
         * Throws if the parent is null, which the nullable signature allows.
         */
        override fun onCreateGroupViewHolder(group: ViewGroup?): ParentViewHolder {
            return ParentViewHolder(
                d0_2.K(
                    group!!,
                    R.layout.item_video_category_row,
                    false
                )
            )
        }

        override fun onCreateChildViewHolder(group: ViewGroup?, groupPosition: Int): ScreenViewHolder {
            return  ScreenViewHolder(
                d0_2.K(
                    group!!,
                    R.layout.item_video_category_row_child,
                    false
                )
            )
        }

        override fun getChildItem(groupPosition: Int, childPosition: Int): VideoHomeModel.ListBean.ChildListBean {
            // There is no bounds check, so childPosition must be below childList.size of that
            // group.
            return getGroupItem(groupPosition).childList[childPosition]
        }

        override fun onBindGroupViewHolder(holder: ParentViewHolder?, groupPosition: Int) {
            super.onBindGroupViewHolder(holder, groupPosition)
            val item = getGroupItem(groupPosition)
            (holder!!.itemView.findViewById<TextView>(R.id.tv_category_title)).text =
                item.title
            // A single-child group reports no child rows (see getChildItemCount), so its own row
            // opens the child and sends defaultIndex instead of groupPosition.
            if (item.childList.size == 1) {
                d0_2.E(holder.rb_btn, true)
                holder.itemView
                    .setOnClickListener {
                        startActivity(
                            Intent(this@VideoCategoryActivity, VideoSearchActivity::class.java).apply {
                                putExtra("item", item.childList[0])
                                putParcelableArrayListExtra("list", ArrayList(list))
                                putExtra("index", defaultIndex)
                            })
                    }
            } else {
                // Multi-child groups get no click listener here; tapping them is left to the
                // expandable list.
                d0_2.w0(holder.rb_btn)
            }
        }

        override fun onBindChildViewHolder(
            holder: ScreenViewHolder?,
            groupPosition: Int,
            childIndex: Int
        ) {
            super.onBindChildViewHolder(holder, groupPosition, childIndex)
            val item = getChildItem(groupPosition, childIndex)
            (holder!!.itemView.findViewById<TextView>(R.id.tv_category_child_title)).text =
                item.title
        }

        override fun getGroupItem(groupIndex: Int): VideoHomeModel.ListBean {
            return list[groupIndex]
        }

        override fun getChildItemCount(groupIndex: Int): Int {
            // Groups with one child or none show no child rows: sizes 0 and 1 give 0, and a size
            // of 3 gives 3.
            return if (getGroupItem(groupIndex).childList.size <= 1) 0 else getGroupItem(groupIndex).childList.size
        }

        override fun getGroupItemCount(): Int {
            return list.size
        }

        /**
         * Every child row uses the same view type.
         */
        override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
            return 1
        }
    }

    /**
     * The flag changes only through setExpanded; expand() and collapse() pass true or false to
     * rb_btn.j without changing it, so isExpanded reports the last setExpanded value.
     */
    class ParentViewHolder(val rootView: View) : ExpandableRecyclerView.GroupViewHolder(rootView) {
        private var expanded = false
        override fun expand() {
            rb_btn.j(true)
        }

        override fun collapse() {
            rb_btn.j(false)
        }

        override fun setExpanded(expanded: Boolean) {
            this.expanded = expanded
            rb_btn.setExpand(expanded)
        }

        override fun isExpanded(): Boolean {
            return expanded
        }
    }

    companion object {
        /**
         * Sent as "index" for every single-child group, whatever position that group has in the
         * list.
         */
        const val defaultIndex = 0
    }
}
