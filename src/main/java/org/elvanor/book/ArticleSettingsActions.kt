package org.elvanor.book

import com.bumptech.glide.tv_content

/** Gives the article text a new line spacing (run under the screen's still image). */
class LineSpacingChangeAction(private val activity: HtmlArticleActivity, private val lineSpacing: Float) : () -> Unit {
    override fun invoke() = activity.tv_content.setLineSpacing(lineSpacing)
}

/** Gives the article text a new size (run under the screen's still image). */
class TextSizeChangeAction(private val activity: HtmlArticleActivity, private val size: Int) : () -> Unit {
    override fun invoke() = activity.tv_content.setTextSize(size)
}
