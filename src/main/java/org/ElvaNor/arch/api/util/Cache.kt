package org.elvanor.arch.api.util

import a0.c.a.c.i_2
import a0.c.a.c.j
import a0.c.a.c.v
import a0.j.a.a.i.v.b
import i.b.b.j.f
import java.io.File

class Cache(val cacheName: String) {
    val cacheDirLazy = b.r3 {
        (v.t().filesDir.toString() + "/cag-cache/" +
                f.c() + "/" + cacheName)
    }
    /**
     * Stay -1 and "" until readLatest parses a file name.
     */
    var lastTimestamp = -1L
    var lastFilePath = ""

    val cacheDir: String by cacheDirLazy

    fun newFilePath() : String {
        // Files are named "<cacheName>_<millis>", e.g. cache "news" writes "news_123456".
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
                val last = list[list.size - 1]
                // The timestamp is the text after the last "_"; a name without "_" yields "".
                val lastParts = last.split("_")
                if (lastParts.size < 2) return ""

                val lastTime = lastParts.last()
                // A non-numeric suffix throws here and is caught below, so readLatest returns "".
                lastTimestamp = lastTime.toLong()
                lastFilePath = "$cacheDir/${list[list.size - 1]}"
                return i_2.b(j.j(lastFilePath), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun overwrite(dataStr: String) {
        val dir = File(cacheDir)
        // Every existing entry is deleted first, so only the new file remains.
        if (dir.exists()) {
            dir.listFiles()?.forEach {
                j.f(it)
            }
        } else {
            j.d(dir)
        }
        val fileName = newFilePath()
        i_2.e(fileName, dataStr)
    }

    fun updateFiles(dataStr: String) {
        val dir = File(cacheDir)
        if (dir.exists() && dir.listFiles()?.isNotEmpty() == true) {
            val sorted = dir.listFiles()?.let { b.o3(it) }
            i_2.c(sorted, dataStr)
        } else {
            j.d(dir)
            i_2.e(newFilePath(), dataStr)
        }
    }

    fun clearFiles() {
        val dir = File(cacheDir)
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.isFile) {
                        // Stops at the first failed deletion, leaving the remaining entries in
                        // place.
                        if (!file.delete()) return
                    } else if (file.isDirectory) {
                        if (!j.h(file)) return
                    }
                }
            }
        }
    }

}
