/*
 * Returns the page view's animation as it is at each call, not at construction.
 */
package com.example.newbiechen.ireader.widget.page

import reader.scroll.PageAnim

internal class PageViewSetTextAnim(private val pageView: PageView) : () -> PageAnim? {
    override fun invoke() = pageView.pageAnim
}
