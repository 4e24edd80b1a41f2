package spans

import net.nightwhistler.htmlspanner.style.StyleValue

/**
 * CSS margins above and below a paragraph.
 */
class VerticalMarginSpan(val marginTop: StyleValue?, val marginBottom: StyleValue?)
