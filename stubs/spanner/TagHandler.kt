// The HTML-to-spans library's tag handler (HtmlSpanner's TagHandler) under the name the style handlers extend.
package spanner

typealias TagHandler = htmlparser.TagHandler
