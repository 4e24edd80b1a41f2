/*
 * Yields a directory's entries, listed lazily with listFiles on the first call and returned in
 * order, then the directory itself, then null. When listing fails, only the directory is returned.
 */
package file.walk

import java.io.File

/**
 * State used for FileWalkDirection.BOTTOM_UP.
 */
class BottomUpState(
    val walk: FileTreeWalkIterator,
    root: File
) : DirectoryState(root) {
    var selfVisited = false
    var children: Array<File>? = null
    var index = 0
    var listingFailed = false

    override fun nextFile(): File? {
        // Files under unreadable directory are not listed
        if (!listingFailed && children === null) {
            walk.tree
            children = root.listFiles()
            if (children === null) {
                walk.tree
                listingFailed = true
            }
        }
        if (children !== null && index < children!!.size) {
            return children!![index++]
        }
        if (!selfVisited) {
            selfVisited = true
            return root
        }
        walk.tree
        return null
    }
}
