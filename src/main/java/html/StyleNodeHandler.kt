/*
 * Turns parsed HTML tags into spans on a SpannableStringBuilder, each instance serving the one tag
 * kind set by kind. handleTag gets the tag's start and end offsets and a shared state. Most
 * branches push a span for that range onto state, the style branch compiles CSS into state.styles,
 * and the default branch appends an inline image and sets its span on the builder itself.
 * handlesContent lets only TAG_STYLE take its children, whose text handleTag then reads as CSS.
 */
package html

import com.bumptech.glide.Glide

import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log

import dom.ContentNode
import dom.TagNode

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.k0_2
import androidx.core.content.ContextCompat as ContextColors
import com.blankj.utilcode.util.ActivityUtils

import spans.HtmlImageSpan
import htmlparser.TagHandler

import org.elvanor.arch.R
import org.elvanor.arch.app.AppRequestManager
import org.elvanor.arch.util.AppUtils
import htmlparser.SpanStack as AudioLrcLoader

import htmlparser.CssCompiler as AudioRoomProvider

class StyleNodeHandler(
    val kind: Int
) : TagHandler() {
    override fun handleTag(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int,  state: AudioLrcLoader) {
        when (kind) {
            TOC_ANCHOR -> if (node.getAttribute("rel").equals("stylesheet", ignoreCase = true)
                && !TextUtils.isEmpty(tocAnchors.stylesheetHref)) {
                // Applies tocAnchors.stylesheetHref only when rel is "stylesheet" in any case; the
                // link's own href is not read here.
                tocAnchors.applyStylesheet(tocAnchors.stylesheetHref, state)
            }
            BASEURL_ANCHOR -> {
                val href = node.getAttribute("href")
                state.pushSpan(start, end, URLSpan(href))
            }
            LIST_TAG -> {
                // Each list item starts on a new line unless the builder is empty or already ends
                // in one.
                if (builder.isNotEmpty() && builder[builder.length - 1] != '\n') builder.append("\n")
                if ("ol" == node.getParent()?.getName()) {
                    // Stays -1 if node isn't among its parent's children. Example: children text,
                    // li, text, li(node) give 2.
                    var olIndex = -1
                    node.getParent()?.let {
                        // position among the preceding <li> siblings, counted from 1
                        var position = 1
                        for (of in it.children) {
                            if (of === node) {
                                olIndex = position
                                break
                            } else if (of is TagNode && "li" == of.getName()) {
                                position++
                            }
                        }
                    }
                    state.pushSpan(start, end, k0_2(olIndex, 1))
                } else if ("ul" == node.getParent()?.getName()) {
                    state.pushSpan(start, end, k0_2())
                }
            }
            TAG_STYLE -> {
                if (tocAnchors.cssEnabled) {
                    // One text child is parsed as is. With several, their text is joined and HTML
                    // comments are removed: (?s) lets a comment span lines, and .*? ends each
                    // comment at its first -->.
                    if (1 == node.children.size && node.children[0] is ContentNode) {
                        parseStyles((node.children[0] as ContentNode).toString(), state)
                    } else if (node.children.size > 1) {
                        val stylesBuilder = StringBuilder()
                        for (child in node.children) {
                            if (child is ContentNode) {
                                stylesBuilder.append(child.toString())
                            }
                        }
                        parseStyles(stylesBuilder.toString().replace("(?s)<!--.*?-->".toRegex(), ""), state)
                    }
                }
            }
            SB_TAG -> {
                state.pushSpan(start, end, SubscriptSpan())
            }
            SP_TAG -> {
                state.pushSpan(start, end, SuperscriptSpan())
            }
            U_TAG -> {
                state.pushSpan(start, end, UnderlineSpan())
            }
            else -> {
                val src = node.getAttribute("src")
                // Only a class of exactly "icon" makes an image small: 24dp square and placed
                // without a line break.
                val isSmallImg = "icon" == node.getAttribute("class")
                when {
                    // Only a src starting with http is loaded; any exception while loading or
                    // sizing skips the image.
                    src.startsWith("http") -> {
                        try {
                            val activity = ActivityUtils.getTopActivity()
                            val bmp = (Glide.with(activity) as AppRequestManager)
                                .r()
                                .M(src)
                                .N()
                                .get()
                            val bitmap = d0_2.K0(
                                bmp, SizeUtils.dp2px(2f).toFloat(),
                                SizeUtils.dp2px(0.5f), ContextColors.getColor(Utils.getApp(), R.color.split_line)
                            )
                            val drawable = BitmapDrawable(bitmap)
                            if (isSmallImg) {
                                drawable.setBounds(0, 0, SizeUtils.dp2px(24f), SizeUtils.dp2px(24f))
                            } else {
                                // Tablet example, density 2, screen 2000x1200 px, image 400x300:
                                // screenWidth 1200, targetWidth 1500 after the cap, imageWidth
                                // 720, left 390, bounds 390,0,1110,540.
                                var screenWidth = ScreenUtils.getScreenWidth()
                                val screenHeight = ScreenUtils.getScreenHeight()
                                if (screenWidth > screenHeight) {
                                    screenWidth = screenHeight
                                }
                                // Capped at 750dp, targetWidth only positions tablet images,
                                // centring imageWidth within it.
                                var targetWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96f)
                                if (targetWidth > SizeUtils.dp2px(750f)) {
                                    targetWidth = SizeUtils.dp2px(750f)
                                }

                                val imageWidth = if (AppUtils.isTablet()) {
                                    (screenWidth * 0.6f).toInt()
                                } else {
                                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)
                                }
                                val left = if (AppUtils.isTablet())  {
                                    (targetWidth - imageWidth) / 2
                                } else {
                                    0
                                }
                                // Height keeps the drawable's aspect ratio; on phones the image
                                // runs from 0 to the screen width minus 48dp.
                                drawable.setBounds(left, 0, if (AppUtils.isTablet()) left + imageWidth else imageWidth
                                    , (imageWidth.toFloat() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt()
                                )
                            }
                            var newStart = start
                            // newStart moves past an inserted newline so the span covers only the
                            // image.
                            if (builder.isNotEmpty() && builder[builder.length - 1] != '\n' && !isSmallImg) {
                                builder.append("\n")
                                newStart += 1
                            }
                            builder.append("\uFFFC")
                            builder.setSpan(
                                HtmlImageSpan(drawable).apply { this.smallImage = isSmallImg },
                                newStart, builder.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) { }
                    }
                }
            }
        }
    }

    /**
     * Only TAG_STYLE claims its children, so their text reaches handleTag as CSS.
     */
    override fun handlesContent(): Boolean {
        return when (kind) {
            TAG_STYLE -> true
            else -> super.handlesContent()
        }
    }

    fun parseStyles(styles: String, state: AudioLrcLoader) {
        try {
            // Rules are compiled with tocAnchors and appended in order; on an exception the rest
            // are dropped, while rules already added stay.
            for (aStyle in com.osbcp.cssparser.b_2.a(styles)) {
                state.styles.add(AudioRoomProvider.compileRule(aStyle, tocAnchors))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unparseable CSS definition", e)
        }
    }

    companion object {
        private const val TAG = "StyleNodeHandler"
        /**
         * handleTag matches kind to these; any other value reaches the image branch, which reads
         * src.
         */
        const val TOC_ANCHOR = 0
        const val BASEURL_ANCHOR = 1
        const val LIST_TAG = 2
        const val TAG_STYLE = 3
        const val SB_TAG = 4
        const val SP_TAG = 5
        const val U_TAG = 6
    }
}
