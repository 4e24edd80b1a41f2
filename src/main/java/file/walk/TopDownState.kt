/*
 * Yields the directory first, then its entries, listed once with listFiles and returned in order,
 * and then null. An empty or unreadable directory ends right after itself.
 */
package file.walk

import java.io.File

/**
 * State used for [FileWalkDirection.TOP_DOWN].
 */
class TopDownState(
    val walk: FileTreeWalkIterator,
    root: File
) : DirectoryState(root) {
    var selfVisited = false
    var children: Array<File>? = null
    var index = 0

    override fun nextFile(): File? {
        if (!selfVisited) {
            selfVisited = true
            this.walk.tree
            return root
        } else {
            // This end check applies only once children has been listed, on later calls.
            if (children !== null && index >= children!!.size) {
                this.walk.tree
                return null
            }
        }
        if (children === null) {
            children = root.listFiles()
            if (children === null) {
                this.walk.tree
            }

            if (children === null || children!!.isEmpty()) {
                walk.tree
                return null
            }
        }
        return children!![index++]
    }
}
