package codeless

/** Library internal (Facebook SDK codeless events): remembers whether the setup check ran. */
class CodelessTracker private constructor() {
    companion object {
        @JvmField
        val instance = CodelessTracker()

        @JvmField
        var setupChecked = false
    }
}
