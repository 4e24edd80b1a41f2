package callback

/** Work handed to another part to run later, such as after a permission answer or a fragment's refresh. */
interface Action {
    fun run()

    operator fun invoke() = run()
}
