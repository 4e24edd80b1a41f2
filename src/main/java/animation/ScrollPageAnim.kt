package animation

import reader.scroll.ScrollPageAnimation

/** The reader's vertical scroll animation, under the name the page view's helpers use. */
typealias ScrollPageAnim = ScrollPageAnimation

/** The background bitmap that the header and page info are drawn into. */
val ScrollPageAnimation.bgBitmap get() = getBgBitmap()
