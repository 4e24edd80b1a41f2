/*
 * Shows a help article through HtmlArticleActivity, fetching the detail by id on the IO
 * dispatcher. extractContent returns its content only when status is the string "1", and "404"
 * otherwise. No recommendations are loaded, and getTextLayoutWidth supplies a StyleNodeHandler
 * built with 7. resizeImageSpans sets bounds on inline images that are not yet loaded, keeping
 * each drawable's aspect ratio.
 */
package org.elvanor.book

import android.text.Spannable

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.tv_content
import app.attr.NightModeEnabled
import app.attr.ThemeEnabled
import htmlparser.TagHandler
import html.StyleNodeHandler
import spans.HtmlImageSpan

import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.UseHelpDetailModel
import org.elvanor.arch.util.AppUtils

@NightModeEnabled
@ThemeEnabled
class UseHelpArticleActivity : HtmlArticleActivity() {
    override fun getHtmlDefAsync(): Deferred<Any> {
        return async(Dispatchers.IO) {
            // A null intent or missing id extra sends an empty id.
            ApiClient.apiService.getUseHelpDetail(intent?.getStringExtra("id") ?: "")
        }
    }

    override fun loadRecommend(scope: CoroutineScope) {}

    override fun getTextLayoutWidth(): TagHandler {
        return StyleNodeHandler(7)
    }

    override fun extractContent(html: Any): String {
        var content = "404"
        if (html is UseHelpDetailModel) {
            val model = html
            if (model.status == "1") {
                content = model.content
            }
        }
        return content
    }

    override fun resizeImageSpans() {
        // Only Spannable text can carry HtmlImageSpans, so plain text is left as it is.
        if (tv_content.getText() is Spannable) {
            val s = tv_content.getText() as Spannable
            val imageSpans =
                s.getSpans(0, s.length, HtmlImageSpan::class.java)
            for (span in imageSpans) {
                // Spans already marked loaded keep the bounds they have.
                if (span.isLoaded) continue
                var width = min(ScreenUtils.getScreenWidth(), ScreenUtils.getAppScreenHeight())
                var textWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96.0f)
                val maxTextWidth = SizeUtils.dp2px(750.0f)
                // textWidth is capped at SizeUtils.dp2px(750f), and xpadding is derived from it.
                if (textWidth > maxTextWidth) {
                    textWidth = maxTextWidth
                }
                // on large screens the image takes 60% of the shorter screen side and is centred
                var xpadding = 0
                if (AppUtils.isLargeScreen()) {
                    // Example: a shorter screen side of 1600 px gives width 960, and with
                    // textWidth 1500 the image starts at xpadding 270, leaving 270 px free on each
                    // side within the text width.
                    width = (width * 0.6f).toInt()
                    xpadding = (textWidth - width) / 2
                } else {
                    // Here xpadding stays 0 and textWidth is ignored: the image spans the screen
                    // width minus 48dp.
                    width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48.0f)
                }
                // Height scales with width: a 1600x900 drawable drawn 900 px wide gets 900 * 900 /
                // 1600 = 506.25, truncated to 506.
                span.getDrawable().setBounds(
                    xpadding,
                    0,
                    xpadding + width,
                    ((width.toFloat()) * span.getDrawable().getIntrinsicHeight() / span.getDrawable()
                        .getIntrinsicWidth())
                        .toInt()
                )
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
