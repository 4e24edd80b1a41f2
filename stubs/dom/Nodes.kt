// Stand-in for the HTML cleaner's document nodes (htmlcleaner's TagNode and ContentNode) that the
// HTML tag handlers read (html/StyleNodeHandler.kt): a tag with its attributes, parent and children,
// and a run of text.
package dom

class TagNode(private val name: String, private val parent: TagNode? = null) {
    val attributes = LinkedHashMap<String, String>()

    /** Child tags and text runs, in document order. */
    val children = ArrayList<Any>()

    fun getName(): String = name

    fun getParent(): TagNode? = parent

    /** The attribute's value; "" when the tag has none. */
    fun getAttribute(attribute: String): String = attributes[attribute.lowercase()] ?: ""
}

class ContentNode(private val content: String) {
    override fun toString(): String = content
}
