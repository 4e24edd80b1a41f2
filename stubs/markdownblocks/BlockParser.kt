// Markdown renderer stand-in: commonmark's block parser under the sermon page's name.
package markdownblocks

typealias BlockParser = org.commonmark.parser.block.BlockParser
