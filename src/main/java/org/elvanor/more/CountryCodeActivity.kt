/*
 * Lists country names with their codes and lets the user search them. initView reads a JSON object
 * from a raw resource into a string and parses it as a string-to-string map. Each entry becomes a
 * CountryCode, and the result is kept in countryList and submitted to the inner adapter. The
 * search view's query listener gets the adapter, whose getFilter builds a CountryCodeFilter. A row
 * tap hands that row's item to MoreClickListener, and a configuration change rebinds all rows when
 * screen adaptation is on.
 */
package org.elvanor.more

import android.content.res.Configuration
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.internal.LinkedTreeMap
import com.lapism.searchview.SearchView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import lists.findMoreRecyclerView
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import types.TypeUtils

/**
 * Country Code Selection
 *
 */
class CountryCodeActivity : BaseActivity() {

    /**
     * Holds the full parsed list; it is lateinit, so it must not be read before initView runs.
     */
    lateinit var countryList: ArrayList<CountryCode>

    override fun getLayoutId(): Int {
        return R.layout.activity_country_code
    }

    override fun initData() {
    }

    override fun initView() {
        findMoreRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacts only to the start of a user drag, not to settling or idle states.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    findViewById<SearchView>(R.id.search_view).a()
                }
            }
        })

        //读取RAW文件夹下面的文件，而不是asset
        val list = ArrayList<CountryCode>()
        // The file is read as UTF-8 in 1024-char chunks, and only n chars of each chunk are
        // written, so a short last read adds no stale buffer content.
        val inputStream: InputStream = resources.openRawResource(R.raw.country)
        val writer: Writer = StringWriter()
        val buffer = CharArray(1024)
        // The labelled run lets an IOException skip parsing: return@parse leaves the block with
        // the list still empty, and the screen shows no rows instead of crashing.
        run parse@{
            try {
                val reader: Reader = BufferedReader(
                    InputStreamReader(inputStream, "UTF-8")
                )
                var n: Int
                while (reader.read(buffer).also { n = it } != -1) {
                    writer.write(buffer, 0, n)
                }
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return@parse
            }

            //得到 JSON 字符串
            val jsonStr = writer.toString()
            // The JSON must be one flat object of name-to-code strings, e.g. {"A":"1"} becomes
            // CountryCode(name="A", code="1"); Gson's LinkedTreeMap keeps insertion order, so rows
            // follow the file order.
            val data = GsonUtils.fromJson<LinkedTreeMap<*, *>>(
                jsonStr, TypeUtils.parameterized(Map::class.java, String::class.java, String::class.java).type
            )
            for (entry in data.entries) {
                val key = entry.key as String
                // A value that is not a string fails this cast with a ClassCastException.
                val value = entry.value as String
                list.add(CountryCode(name = key, code = value))
            }
        }

        // Assigned after the run block, so countryList is initialised even when reading failed.
        countryList = list
        val adapter = CountryCodeAdapter().also {
            findMoreRecyclerView().adapter = it
            it.submitList(countryList)
        }

        (findViewById<SearchView>(R.id.search_view)).setOnQueryTextListener(
            CountryCodeSearchListener(adapter, this)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //重新绘制列表
        if (AppUtils.isScreenAdaptEnabled()) {
            // Rebinding every row lays items out again under the new configuration; nothing is
            // redrawn when adaptation is off.
            findMoreRecyclerView().adapter?.notifyDataSetChanged()
        }
    }

    inner class CountryCodeAdapter : ScreenListAdapter<CountryCode>(
        object : DiffUtil.ItemCallback<CountryCode>() {

            override fun areItemsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean {
                // Both fields must match, so two entries that share a code but differ in name stay
                // separate items.
                return oldItem.code == newItem.code && oldItem.name == newItem.name
            }

            override fun areContentsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean {
                return oldItem == newItem
            }
        }
    ), Filterable {

        var query: String = ""

        override fun getItemLayoutId(): Int {
            return R.layout.item_country_code
        }

        override fun bindItem(holder: ScreenViewHolder?, item: CountryCode) {
            item.also {
                holder!!.itemView.findViewById<TextView>(R.id.tv_country_name).text = it.name
                holder.itemView.findViewById<TextView>(R.id.tv_country_code).text = it.code
            }
            // Each bind replaces the click listener with one carrying this row's item, so a
            // recycled view never keeps an earlier row's item.
            holder!!.itemView.setOnClickListener(
                MoreClickListener(
                    1, this@CountryCodeActivity, item
                )
            )
        }

        override fun getFilter(): Filter {
            // A new filter is made on every call, bound to this adapter and the activity.
            return CountryCodeFilter(this, this@CountryCodeActivity)
        }
    }
}
