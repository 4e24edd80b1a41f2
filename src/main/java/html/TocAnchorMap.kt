package html

/** The HTML parser that keeps element anchors; the license page uses its parse(). */
typealias TocAnchorMap = app.toc.TocAnchorMap
