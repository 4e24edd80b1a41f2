package bookcache

import app.lifecycle.AppHelper.Companion.getBookDir
import app.lifecycle.AppHelper.Companion.getBookZipFile
import com.blankj.utilcode.util.ZipUtils
import java.io.File

object BookCacheUtils {
    /**
     * After a book's archive is unpacked over its folder: removes the files there that the new
     * archive does not hold (chapters and covers cached from the previous version).
     */
    @JvmStatic
    fun cleanBookCache(bookId: String) {
        val entries = ZipUtils.getFilesPath(bookId.getBookZipFile()) ?: return
        val kept = entries.map { File(bookId.getBookDir(), it).canonicalPath }.toSet()
        bookId.getBookDir().walkBottomUp()
                .filter { it.isFile && it.canonicalPath !in kept }
                .forEach { it.delete() }
    }
}
