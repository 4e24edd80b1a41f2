/*
 * Binds each recommended app to a list row: its icon, name and info text, plus a click listener
 * built from the app with kind 4. The info text's line limit depends on how many lines the name
 * would take at the row's text width.
 */
package org.elvanor.more

import android.text.Layout
import android.text.StaticLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.RecommendApp
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import viewholder.findAppInfoText
import viewholder.findAppNameText

class RecommendAppAdapter : ScreenListAdapter<RecommendApp>(0) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_recomm_app
    }

    override fun bindItem(holder: ScreenViewHolder?, item: RecommendApp) {
        val app = item
        with (holder!!.itemView) {
            findViewById<CustomThumbnailView>(R.id.iv_recommend_app).loadImage(app.icon, ArchR.drawable.ic_about_app_default_white)
            holder.findAppNameText().text = app.name
            holder.findAppInfoText().text = app.info
            // On screens 600dp or wider, the width is 320dp minus 94dp, which is 226dp. Otherwise
            // it is the screen width minus 64dp minus 94dp; a 360dp-wide screen gives 202dp. Both
            // are computed in pixels.
            val textWidth = (if(AppUtils.screenWidthDp() >= 600) SizeUtils.dp2px(320f) else (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64f))) - SizeUtils.dp2px(94f)
            val layout: Layout = StaticLayout(app.name, holder.findAppNameText().paint, textWidth, Layout.Alignment.ALIGN_NORMAL, holder.findAppNameText().lineSpacingMultiplier, holder.findAppNameText().lineSpacingExtra, false)
            // A name that wraps to two or more lines limits the info text to one line; otherwise
            // the info may use up to two lines.
            if(layout.lineCount >= 2) holder.findAppInfoText().setSingleLine()
            else { holder.findAppInfoText().setSingleLine(false); holder.findAppInfoText().maxLines = 2 }
            setOnClickListener(DispatchClickListener(app, 4))
        }
    }
}
