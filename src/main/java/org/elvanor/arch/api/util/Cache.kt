/*
 * Stores strings as files under a directory for each cache name, and names each file with the
 * cache name and a millisecond timestamp. overwrite replaces all files with one new file.
 * updateFiles rewrites the last listed file, or creates the first one. readLatest reads the last
 * listed file back.
 */
package org.elvanor.arch.api.util

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.util.AppUtils
import java.io.File

class Cache(val cacheName: String) {
    val cacheDirLazy = lazy {
        (Utils.getApp().filesDir.toString() + "/cag-cache/" +
                AppUtils.getCacheFolderName() + "/" + cacheName)
    }
    /**
     * These stay -1 and empty until a readLatest call gets as far as parsing a name, and only
     * readLatest sets them.
     */
    var lastTimestamp = -1L
    var lastFilePath = ""

    val cacheDir: String by cacheDirLazy

    /**
     * For cacheName news at millisecond 1234, this gives <cacheDir>/news_1234.
     */
    fun newFilePath() : String {
        return "$cacheDir/${cacheName}_${System.currentTimeMillis()}"
    }

    /**
     * 是否有缓存文件
     */
    fun hasFiles(): Boolean {
        val dir = File(cacheDir)
        return dir.exists() && dir.list()?.isNotEmpty() == true
    }

    /**
     * 获取最后一个文件的内容
     */
    fun readLatest(): String {
        try {
            val dir = File(cacheDir)
            if (dir.exists() && dir.list()?.isNotEmpty() == true) {
                val list = dir.list()
                if (list?.isEmpty() != false) return ""
                // Takes whatever name File.list puts last, and that method does not promise any
                // sort order.
                val last = list[list.size - 1]
                val lastParts = last.split("_")
                if (lastParts.size < 2) return ""

                // The text after the last underscore is the timestamp, so news_1234 gives 1234
                // even when the cache name contains underscores. A non-numeric tail throws here,
                // and the catch below makes the method return an empty string.
                val lastTime = lastParts.last()
                lastTimestamp = lastTime.toLong()
                lastFilePath = "$cacheDir/${list[list.size - 1]}"
                return FileIOUtils.readFile2String(FileUtils.getFileByPath(lastFilePath), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Deletes every existing entry first, so afterwards a readLatest call only finds the new file.
     */
    fun overwrite(dataStr: String) {
        val dir = File(cacheDir)
        if (dir.exists()) {
            dir.listFiles()?.forEach {
                FileUtils.delete(it)
            }
        } else {
            FileUtils.createOrExistsDir(dir)
        }
        val fileName = newFilePath()
        FileIOUtils.writeFileFromString(fileName, dataStr)
    }

    fun updateFiles(dataStr: String) {
        val dir = File(cacheDir)
        if (dir.exists() && dir.listFiles()?.isNotEmpty() == true) {
            val sorted = dir.listFiles()?.let { it.last() }
            FileIOUtils.writeFileFromString(sorted, dataStr)
        } else {
            FileUtils.createOrExistsDir(dir)
            FileIOUtils.writeFileFromString(newFilePath(), dataStr)
        }
    }

    fun clearFiles() {
        val dir = File(cacheDir)
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.isFile) {
                        // Stops at the first entry that can't be deleted and leaves the rest in
                        // place. The directory itself is never removed.
                        if (!file.delete()) return
                    } else if (file.isDirectory) {
                        if (!FileUtils.delete(file)) return
                    }
                }
            }
        }
    }

}
