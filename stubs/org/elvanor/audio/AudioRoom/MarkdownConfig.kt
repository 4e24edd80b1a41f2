// Markdown renderer stand-in (see markdown.MarkdownPlugin): the render configuration and its builder.
package org.elvanor.audio.AudioRoom

import markdowncore.MarkdownTheme
import markdownmaps.SpansFactory

class MarkdownConfigBuilder {
    var theme: MarkdownTheme? = null
    var spansFactory: SpansFactory? = null
    var syntaxHighlight: Any? = null
    var linkResolver: Any? = null
    var destinationProcessor: Any? = null
    var imageSizeResolver: Any? = null
    var drawableLoader: Any? = null
}

class MarkdownConfig(builder: MarkdownConfigBuilder) {
    val theme: MarkdownTheme? = builder.theme
    val spansFactory: SpansFactory? = builder.spansFactory
    val spanFactories: SpansFactory? get() = spansFactory
}

typealias RenderConfiguration = MarkdownConfig
