/*
 * Shows a capped preview of sermon albums in a RecyclerView: at most four rows on tablets and two
 * elsewhere. onCreateViewHolder inflates each row, attaches its click listener and sets text
 * visibility from the device language. onBindViewHolder then enlarges and styles the title's digit
 * run and fills the chapter lines, count text and renew mark. The holder's renewMarkState
 * remembers the last mark applied, so the mark view is only touched when the value changes.
 */
package org.elvanor.thechurchofalmightygod.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import org.elvanor.plan.adapter.ClickActionListener
import views.iv_renewMark
import views.tv_sermon_list_num
import views.tv_sermon_list_num_en
import views.tv_sermon_title

class AudioSermonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the list first asks for its count; because it is lateinit, an
     * earlier read throws.
     */
    lateinit var albums: ArrayList<Album>
    var recyclerView: RecyclerView? = null
    /**
     * For example, 7 albums give 4 rows on a tablet and 2 on a phone, while 3 albums give 3 on a
     * tablet and 2 on a phone.
     */
    override fun getItemCount(): Int {
        val itemCount = albums.size
        if (AppUtils.isTablet()) {
            if (itemCount > 4) {
                return 4
            }
        } else {
            if (itemCount > 2) {
                return 2
            }
        }
        return itemCount
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SermonListViewHolder
        val albumItem = albums[position]

        var charSequence: CharSequence
        val albumTitle = albumItem.title
        // Gathers every digit of the title into one run. For example, "Part 12 of 3" gives "123",
        // which is not a substring of the title, so that title takes the plain branch.
        val number = albumTitle.replace("[^0-9]".toRegex(), "")
        val startPosition = albumTitle.indexOf(number, 0, false)
        if (startPosition != -1) {
            // This is the length of the digit run, not an end index; the run covers startPosition
            // until startPosition + endPosition.
            val endPosition = number.length
            if (AppUtils.needsTitleSpacing()) {
                // Inserts a space right after the digit run, so "Part12Faith" becomes "Part12
                // Faith". The span indices still fit because the space lands after the run.
                val startStr = albumTitle.substring(0, startPosition + endPosition)
                val endStr = albumTitle.substring(startPosition + endPosition)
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
            // Both spans cover exactly the digit run; this one sets it to 20 density-independent
            // pixels.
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
        // Chapter text is split on "|", and only the first two pieces are shown. With a single
        // piece, the second line is cleared so a recycled row keeps no stale text.
        val strings = chapter.split("\\|".toRegex()).toTypedArray()
        val len = strings.size
        if (len > 1) {
            (holder.itemView.findViewById(R.id.tv_sermon_chapter_one) as TextView).text =
                strings[0]
            (holder.itemView.findViewById(R.id.tv_sermon_chapter_sec) as TextView).text =
                strings[1]
        } else if (len > 0) {
            (holder.itemView.findViewById(R.id.tv_sermon_chapter_one) as TextView).text =
                strings[0]
            (holder.itemView.findViewById(R.id.tv_sermon_chapter_sec) as TextView).text = ""
        }
        val count = albumItem.count
        // Both count views get the same plural text; onCreateViewHolder decides which of them is
        // visible.
        holder.tv_sermon_list_num.text =
            AppUtils.getPluralText(org.elvanor.arch.R.plurals.audio_sermon_chapter, count)
        holder.tv_sermon_list_num_en.text =
            AppUtils.getPluralText(org.elvanor.arch.R.plurals.audio_sermon_chapter, count)

        val renewMark = albumItem.renewMark
        // Skips the mark calls when the recycled holder already shows this value. A value other
        // than 0 or 1 is stored but triggers no call.
        if (renewMark != holder.renewMarkState) {
            holder.renewMarkState = renewMark
            when (renewMark) {
                0 -> d0_2.E(holder.iv_renewMark, true)
                1 -> d0_2.w0(holder.iv_renewMark)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflated with attachToRoot false, because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_audio_home_sermon, parent, false)


        val holder = SermonListViewHolder(view)

        // -1 so that the first bind always applies the renew mark
        holder.renewMarkState = -1
        holder.itemView.setOnClickListener(ClickActionListener(6, this, holder))
        // Visibility is decided once per holder at creation, so holders created earlier keep the
        // language state they were created with.
        holder.tv_sermon_title.isVisible = AppUtils.isChinese()
        holder.tv_sermon_list_num.isVisible = AppUtils.isChinese()
        holder.tv_sermon_list_num_en.isVisible = !AppUtils.isChinese()
        val chapterOne = holder.itemView.findViewById<TextView>(R.id.tv_sermon_chapter_one)
        d0_2.n0(
            SizeUtils.dp2px(
                if (AppUtils.isChinese())
                    8f
                else
                    16f
            ),
            chapterOne
        )

        if (AppUtils.isTablet()) {
            d0_2.j0(
                SizeUtils.dp2px(10f),
                view
            )
        }

        return holder
    }

    inner class SermonListViewHolder(view: View) : ScreenViewHolder(view) {

        /**
         * Starts at 0, but onCreateViewHolder sets it to -1 before any bind.
         */
        var renewMarkState = 0
    }
}
