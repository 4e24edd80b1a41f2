package file.walk

import java.io.File

/**
 * One directory being walked: hands out its files one by one, null when done.
 */
abstract class DirectoryState(val root: File) {
    abstract fun nextFile(): File?
}
