// The HTML-to-spans library's tag handler (HtmlSpanner's TagHandler) under the name article screens use.
package markup

typealias NodeHandler = htmlparser.TagHandler
