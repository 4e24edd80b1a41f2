package org.elvanor.book

/** What the article's share button hands the share sheet: the article's link. */
class ShareArticleCallback(private val activity: HtmlArticleActivity) : () -> Any? {
    override fun invoke(): Any? = activity.lazyShare.value
}
