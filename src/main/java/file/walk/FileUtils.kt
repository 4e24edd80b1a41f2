/*
 * Deletes a file or a directory tree, calling delete on every item the walk yields.
 */
package file.walk

import java.io.File
import kotlin.io.FileWalkDirection

abstract class FileUtils : com.bumptech.glide.d_2() {
    companion object {
        /**
         * Deletes the given [File] recursively, children before their directory.
         */
        @JvmStatic
        fun deleteRecursively(file: File) {
            // BOTTOM_UP puts a directory's entries before the directory, which delete can remove
            // only once it is empty.
            val iterator = FileTreeWalkIterator(FileTreeWalk(file, FileWalkDirection.BOTTOM_UP))
            var res = true
            while (iterator.hasNext()) {
                val it = iterator.next()
                res = (it.delete() || !it.exists()) && res
            }
        }
    }
}
