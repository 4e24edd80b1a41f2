package strings

object StringHelper {
    /**
     * An anchor id in its plain form: no surrounding blanks and no leading '#', empty for null.
     */
    @JvmStatic
    fun normalize(anchor: String?): String = anchor.orEmpty().trim().removePrefix("#")
}
