package file.walk

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

/**
 * Walks the files under a FileTreeWalk's start file, top-down or bottom-up as its direction says.
 * A start that is no directory gives only itself.
 */
class FileTreeWalkIterator(val tree: FileTreeWalk) : Iterator<File> {
    private val direction = tree.option as FileWalkDirection
    private val states = ArrayDeque<DirectoryState>()
    private var nextItem: File? = null
    private var ready = false

    init {
        val start = tree.source as File
        if (start.isDirectory) {
            states.push(stateOf(start))
        } else if (start.exists()) {
            states.push(object : DirectoryState(start) {
                private var visited = false
                override fun nextFile(): File? = if (visited) null else root.also { visited = true }
            })
        }
    }

    private fun stateOf(dir: File): DirectoryState =
        if (direction == FileWalkDirection.TOP_DOWN) TopDownState(this, dir) else BottomUpState(this, dir)

    private fun computeNext(): File? {
        while (true) {
            val top = states.peek() ?: return null
            val file = top.nextFile()
            if (file == null) {
                states.pop()
                continue
            }
            if (file == top.root || !file.isDirectory) {
                return file
            }
            states.push(stateOf(file))
        }
    }

    override fun hasNext(): Boolean {
        if (!ready) {
            nextItem = computeNext()
            ready = true
        }
        return nextItem != null
    }

    override fun next(): File {
        if (!hasNext()) throw NoSuchElementException()
        ready = false
        return nextItem!!
    }
}
