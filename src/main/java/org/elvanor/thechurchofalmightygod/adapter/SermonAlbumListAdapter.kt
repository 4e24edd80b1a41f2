/*
 * Lists sermon albums in a RecyclerView. When the hosting activity is the search screen, it adds
 * one fixed-height footer row after the albums. getItemViewType picks type 0 for albums and 1 for
 * that footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * album rows. Album binding styles the title's digit run and grows or shrinks a container of
 * subtitle TextViews to match the "|"-separated chapter pieces. It also sets the count text and
 * applies the renew mark only when it changes. The adapter keeps a reference to the list it is
 * given.
 */
package org.elvanor.thechurchofalmightygod.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import layouts.findSermonTitleLayout
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioSearchSermonActivity
import org.elvanor.audio.R
import org.elvanor.plan.adapter.ClickActionListener
import views.iv_renewMark
import views.tv_sermon_list_num
import views.tv_sermon_list_num_en
import views.tv_sermon_title

class SermonAlbumListAdapter constructor(
        val activity: AudioBaseMainActivity?,
        data: ArrayList<Album>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recyclerView: RecyclerView? = null
    /**
     * init replaces this with the constructor's list, so this empty list is never read.
     */
    var albums = ArrayList<Album>()
    /**
     * Fixed at construction: a null activity or any other activity type gives false.
     */
    val searchMode: Boolean = activity is AudioSearchSermonActivity

    init {
        albums = data
    }

    override fun getItemCount(): Int {
        return if (searchMode) {
            // The extra slot is the footer, so 5 albums make 6 rows in search mode.
            albums.size + 1
        } else {
            albums.size
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ScreenViewHolder

        // Footer holders skip all binding and stay as inflated.
        if (holder is SermonListViewHolder) {

            val albumItem = albums[position]

            var charSequence: CharSequence
            val albumTitle = albumItem.title
            // Collects every digit into one run; the run is styled only when those digits sit next
            // to each other in the title.
            val number = albumTitle.replace("[^0-9]".toRegex(), "")
            val startPosition = albumTitle.indexOf(number, 0, false)
            if (startPosition != -1) {
                val endPosition = number.length
                if (AppUtils.needsTitleSpacing()) {
                    val startStr = albumTitle.substring(0, startPosition + endPosition)
                    val endStr = albumTitle.substring(startPosition + endPosition)
                    // The space goes after the digit run, so the span indices computed on the
                    // original title still match.
                    charSequence = "$startStr $endStr"
                } else {
                    charSequence = albumTitle
                }
                val spannableString = SpannableString(charSequence)
                spannableString.setSpan(
                    AppUtils.createNumberSpan(),
                    startPosition,
                    startPosition + endPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(20, true),
                    startPosition,
                    startPosition + endPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                charSequence = spannableString
            } else charSequence = albumTitle

            holder.tv_sermon_title.text = charSequence

            val chapter = if (AppUtils.isChinese()) {
                albumItem.chapter
            } else {
                albumItem.detailTitle
            }
            val subTitleArr = chapter.split("\\|".toRegex()).toTypedArray()
            // Matches the container's existing children to the pieces. For example, 2 children and
            // 3 pieces update two views and inflate one; 4 children and 1 piece remove three.
            val childCount = holder.findSermonTitleLayout().childCount
            if (childCount <= subTitleArr.size) {
                for (i in 0 until childCount) {
                    val titleTv = holder.findSermonTitleLayout().getChildAt(i) as TextView
                    titleTv.text = subTitleArr[i]
                }
                for (index in childCount until subTitleArr.size) {
                    // Needs a non-null activity: activity!! throws when a row has to add subtitle
                    // views and the adapter was built with null.
                    val titleTv = activity!!.layoutInflater.inflate(
                        R.layout.sermon_title_item,
                        holder.findSermonTitleLayout(),
                        false
                    ) as TextView
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    titleTv.text = subTitleArr[index]
                    // Added views stay in the holder, so a recycled row reuses them on later
                    // binds.
                    holder.findSermonTitleLayout().addView(titleTv)
                }
            } else { //childCount > subTitleArr.length
                // Removes from the last child backwards so the remaining indices stay valid; for
                // example, 4 children and 1 piece remove indices 3, 2 and 1.
                for (index in (childCount - 1) downTo subTitleArr.size) {
                    holder.findSermonTitleLayout().removeView(
                        holder.findSermonTitleLayout().getChildAt(index)
                    )
                }
                for (i in subTitleArr.indices) {
                    if (holder.findSermonTitleLayout().getChildAt(i) != null) {
                        val titleTv = holder.findSermonTitleLayout().getChildAt(i) as TextView
                        titleTv.text = subTitleArr[i]
                    }
                }
            }

            val count = albumItem.count
            holder.tv_sermon_list_num.text =
                AppUtils.getPluralText(org.elvanor.arch.R.plurals.audio_sermon_chapter, count)
            holder.tv_sermon_list_num_en.text =
                AppUtils.getPluralText(org.elvanor.arch.R.plurals.audio_sermon_chapter, count)

            val renewMark = albumItem.renewMark
            // The holder starts at -1, so the first bind always applies the mark.
            if (renewMark != holder.renewMarkState) {
                holder.renewMarkState = renewMark
                when (renewMark) {
                    0 -> d0_2.E(holder.iv_renewMark, true)
                    1 -> d0_2.w0(holder.iv_renewMark)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: ScreenViewHolder
        // Type 0 comes from getItemViewType for album rows; any other type becomes the footer.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sermon_album_list, parent, false)
            holder = SermonListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false)
            holder = FootViewHolder(view)
            val height = SizeUtils.dp2px(60f)
            // Fixes the footer at full width and 60 dp tall, converted to pixels.
            view.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
        }
        return holder
    }

    // 1 is the footer row that is only shown in search mode
    override fun getItemViewType(position: Int): Int {
        // With 5 albums in search mode, position 5 is the footer, and positions 0 to 4 are albums.
        return if (searchMode && position == albums.size) {
            1
        } else 0
    }

    class FootViewHolder(view: View) : ScreenViewHolder(view)

    inner class SermonListViewHolder(view: View) : ScreenViewHolder(view) {

        /**
         * -1 matches neither mark value, so the first bind always applies the mark.
         */
        var renewMarkState =
                -1

        init {
            // The listener and text visibility are set once when the holder is created, so they
            // follow the language at that moment.
            view.setOnClickListener(ClickActionListener(7, this@SermonAlbumListAdapter, this))
            this.tv_sermon_title.isVisible = AppUtils.isChinese()
            this.tv_sermon_list_num.isVisible = AppUtils.isChinese()
            this.tv_sermon_list_num_en.isVisible = !AppUtils.isChinese()
        }
    }
}
