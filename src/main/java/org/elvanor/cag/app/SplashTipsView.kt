/*
 * Full-screen guide view that inflates fragment_guide and fills its ViewPager2 with a single page
 * built from layout_main_tips_two. Binding that page wires the start button to
 * guideFinishListener, renders the terms and privacy prompt with clickable highlights, and sets
 * the logo's percent width from device type, orientation and locale language. On tablets a
 * configuration change reloads the background and rebinds the page so these sizes are worked out
 * again.
 */
package org.elvanor.cag.app

import android.content.Context
import android.content.res.Configuration
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.R
import org.elvanor.more.util.MoreUtils
import org.elvanor.arch.R as ArchR

class SplashTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the host before the start button is tapped; it fires at most once, because the click
     * handler clears it after invoking.
     */
    var guideFinishListener: (() -> Unit)? = null

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Only tablets react; notifyDataSetChanged rebinds the single page so the logo width and
        // bottom margins follow the new orientation.
        if (AppUtils.isTablet()) {
            findViewById<ImageView>(R.id.iv_guide_bg).setImageResource(ArchR.drawable.bg_main_tips)
            findViewById<ViewPager2>(R.id.guide_view_pager).adapter?.run {
                notifyDataSetChanged()
            }
        }
    }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_guide, this, true)
        (findViewById(R.id.guide_view_pager) as ViewPager2).adapter =
            object : RecyclerView.Adapter<ScreenViewHolder>() {

                private val padWidth by lazy { SizeUtils.dp2px(500f) }

                // Each position is its own view type; with one item this yields only type 0.
                override fun getItemViewType(position: Int): Int {
                    return position
                }

                override fun getItemCount(): Int {
                    // A single guide page; the pager never scrolls to another.
                    return 1
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): ScreenViewHolder {
                    return ScreenViewHolder(
                        d0_2.K(parent, R.layout.layout_main_tips_two, false)
                    )
                }

                override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
                    holder.itemView.findViewById<carbon.widget.FrameLayout>(R.id.fl_start)
                        .setOnClickListener {
                            guideFinishListener?.invoke()
                            // Clearing after the call turns later taps into no-ops, so the finish
                            // callback cannot run twice.
                            guideFinishListener = null
                        }
                    holder.itemView.findViewById<TextView>(R.id.tv_terms).run {
                        text = MoreUtils.highlightTwoMatches(
                            this@SplashTipsView.context,
                            ArchR.string.welcome_page_terms_privacy_prompt,
                            ArchR.string.welcome_page_terms,
                            ArchR.string.welcome_page_privacy,
                            false
                        )
                        // LinkMovementMethod lets the highlighted terms and privacy spans respond
                        // to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                    if (AppUtils.isTablet()) {
                        // Tablet widths: in portrait a listed language gives 0.36 and any other
                        // 0.4; landscape uses the second run block.
                        val layoutParams =
                            holder.itemView.findViewById<ImageView>(R.id.iv_logo).layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                            if (ScreenUtils.isPortrait()) {
                                run {
                                    val languages = AppUtils.getLocale().language
                                    // Only the first thirteen entries of AppUtils.languageCodes
                                    // are compared, by exact equality with the locale's language
                                    // code; a match returns from run at once, skipping the
                                    // fallback.
                                    for (i in 0..12) {
                                        if (languages == AppUtils.languageCodes[i]) {
                                            return@run 0.36f
                                        }
                                    }
                                    0.4f
                                }
                            } else {
                                // When ScreenUtils.isPortrait() is false, a listed language gets 0.25 and any
                                // other gets 0.35.
                                run {
                                    val languages = AppUtils.getLocale().language
                                    for (i in 0..12) {
                                        if (languages == AppUtils.languageCodes[i]) {
                                            return@run 0.25f
                                        }
                                    }
                                    0.35f
                                }
                            }
                        // Bottom spacing of the start button and the terms text comes from
                        // dimension resources read through Utils.getApp().
                        holder.itemView.findViewById<carbon.widget.FrameLayout>(R.id.fl_start)
                            .setMarginBottom(
                                Utils.getApp().resources.getDimension(ArchR.dimen.dp0_184_112).toInt()
                            )
                        d0_2.j0(
                            Utils.getApp().resources.getDimension(ArchR.dimen.dp0_96_56).toInt(),
                            holder.itemView.findViewById<TextView>(R.id.tv_terms)
                        )
                    } else {
                        // Phones ignore orientation: a language among the first thirteen codes
                        // gives 0.45, e.g. the logo takes 45 percent of its constraint width, and
                        // any other language gives 0.6.
                        val layoutParams =
                            holder.itemView.findViewById<ImageView>(R.id.iv_logo).layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = run {
                            val languages = AppUtils.getLocale().language
                            for (i in 0..12) {
                                if (languages == AppUtils.languageCodes[i]) {
                                    return@run 0.45f
                                }
                            }
                            0.6f
                        }
                    }
                }
            }
    }
}
