/*
 * Shows the tag strings passed in the intent as a list, marks the current tag and returns the
 * tapped tag to the caller. initData reads the "title", "list" and "currentTag" extras, then sets
 * an adapter whose bindItem picks each row's label and color. A tap ends the activity with result
 * code 20. initViews does nothing.
 */
package org.elvanor.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DialogToolbar

class LifeWitnessTagListActivity : FullScreenActivity() {
    /**
     * Both fields are assigned only in initData, so reading them before it runs throws.
     */
    private lateinit var tagList: List<String>
    private lateinit var currentTag: String

    override fun getLayoutId(): Int = R.layout.activity_life_witness_tag_list

    override fun initViews() {

    }

    override fun initData() {

        val toolbar = findViewById<DialogToolbar>(R.id.toolbar)
        toolbar.setTitle(intent.getStringExtra("title") ?: "")
        if (AppUtils.isDeferredSetupPending()) {
            toolbar.postDeferredSetup()
        }
        // Missing extras fall back to an empty list and an empty current tag.
        tagList = intent.getStringArrayListExtra("list") ?: listOf()
        currentTag = intent.getStringExtra("currentTag") ?: ""

        // The adapter gets tagList at creation, so rows follow the order of the "list" extra.
        findViewById<RecyclerView>(R.id.rv_list).adapter = object : ScreenListAdapter<String>(tagList) {
            override fun getItemLayoutId(): Int = R.layout.item_life_witness_tag
            override fun bindItem(holder: ScreenViewHolder?, item: String) {
                holder?.apply {
                    itemView.findViewById<TextView>(R.id.tv_tag_title).text = when {
                        // An empty tag shows the "all" label and "All_Videos" shows the
                        // related-videos label. Any other tag is shown as is.
                        item.isEmpty() -> itemView.context.getString(org.elvanor.arch.R.string.home_all)
                        item == "All_Videos" -> itemView.context.getString(org.elvanor.arch.R.string.about_us_related_videos)
                        else -> item
                    }
                    // The comparison uses the raw tag, not the label. With currentTag "", the
                    // empty "all" row gets color main and every other row gets text1.
                    itemView.findViewById<TextView>(R.id.tv_tag_title).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (currentTag == item) org.elvanor.arch.R.color.main else org.elvanor.arch.R.color.text1
                        )
                    )
                    itemView.setOnClickListener {
                        // Returns the raw tag, not the displayed label, so "" or "All_Videos"
                        // comes back unchanged.
                        setResult(20, Intent().apply { this.putExtra("selectTag", item) })
                        finish()
                    }
                }
            }
        }
    }
}
