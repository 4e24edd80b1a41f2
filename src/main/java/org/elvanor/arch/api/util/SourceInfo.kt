/*
 * Keeps text caches under filesDir/cag-cache/<AppUtils folder>/<cacheName>/, one file per write,
 * named cacheName_<millis>. writeCache clears the prefixed files before writing a new one, and
 * overwriteLatest rewrites the last listed file in place or else creates one. readLatest reads
 * that last listed file, storing its time in length and its path in mime. kind is 0 or 1 depending
 * on the constructor and only affects toString.
 */
package org.elvanor.arch.api.util

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import org.elvanor.arch.util.AppUtils
import java.io.File

class SourceInfo {

	val kind: Int
	val cacheName: String?
	var length: Long = 0L
	var mime: String? = ""

	constructor(cacheName: String) {
		kind = 0
		this.cacheName = cacheName
		this.length = -1
		this.mime = ""
	}

	constructor(cacheName: String?, mime: String?, length: Long) {
		kind = 1
		this.cacheName = cacheName
		this.length = length
		this.mime = mime
	}

	//=============//
	//缓存数据相关操作

	fun clearCache() {
		if (!cacheName.isNullOrBlank()) {
			val dir = File(getCacheDir())
			if (dir.exists()) {
				val fileList = dir.listFiles()
				if (fileList != null) {
					for (file in fileList) {
						if (file != null) {
							// Only prefixed files are deleted; the folder and other entries stay.
							if (file.exists() && file.isFile && file.name.startsWith(
									cacheName + "_"
								)
							) {
								FileUtils.delete(file)
							}
						}
					}
				}
			}
		}
	}

	//拼接带时间戳的缓存文件路径
	fun createFilePath(): String {
		// For example, cacheName news at millis 1234 gives <cacheDir>/news_1234.
		return "${getCacheDir()}/${cacheName}_${System.currentTimeMillis()}"
	}

	//获取相对内部存储根路径的正确文件夹位置
	fun getCacheDir(): String {
		return Utils.getApp().filesDir.toString() + "/cag-cache/" + AppUtils.getCacheFolderName() + "/" + cacheName
	}

	//读取最新的缓存内容
	fun readLatest(): String {
		return try {
			val dir = File(getCacheDir())
			if (!cacheName.isNullOrBlank() && dir.exists()) {
				val fileNameList = dir.list()
				if (fileNameList != null && fileNameList.isNotEmpty()) {
					//获取最后的数据更新时间
					val fileName = fileNameList[fileNameList.size - 1]
					val fileNameArr = fileName.split("_")
					if (fileNameArr.size < 2) return ""

					// The text after the last underscore must be a number, so news_1234 sets
					// length to 1234; anything else throws, and the catch returns an empty string.
					length = fileNameArr.last().toLong()
					//内容路径
					mime = getCacheDir() + "/" + fileNameList[fileNameList.size - 1]
					FileIOUtils.readFile2String(FileUtils.getFileByPath(mime), null)
				} else {
					""
				}
			} else {
				""
			}
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}
	}

	fun overwriteLatest(data: String) {
		if (data.isNotBlank() && !cacheName.isNullOrBlank()) {
			val dir = File(getCacheDir())
			if (dir.exists()) {
				val fileArr = dir.listFiles()
				if (fileArr != null && fileArr.isNotEmpty()) {
					// The file keeps its old name and timestamp; false replaces its content rather
					// than appending.
					FileIOUtils.writeFileFromString(dir.listFiles()?.last(), data, false)
					return
				}
			}

			// Reached when the folder is missing or empty.
			FileUtils.createOrExistsDir(dir)
			//创建并写入当前的缓存
			FileIOUtils.writeFileFromString(
				FileUtils.getFileByPath(
					createFilePath()
				),
				data,
				false
			)
		}
	}

	fun writeCache(data: String) {
		if (data.isNotBlank() && !cacheName.isNullOrBlank()) {
			val dir = File(getCacheDir())
			if (dir.exists()) {
				val fileList = dir.listFiles()
				if (fileList != null) {
					for (file in fileList) {
						if (file != null) {
							if (file.exists() && file.isFile && file.name.startsWith(
									cacheName + "_"
								)
							) {
								FileUtils.delete(file)
							}
						}
					}
				}
			} else {
				FileUtils.createOrExistsDir(dir)
			}

			//创建并写入当前的缓存
			FileIOUtils.writeFileFromString(FileUtils.getFileByPath(createFilePath()), data, false)
		}
	}

	/**
	 * Any entry counts, even one without the cacheName_ prefix.
	 */
	fun hasCache(): Boolean {
		if (!cacheName.isNullOrBlank()) {
			val dir = File(getCacheDir())
			if (dir.exists()) {
				val res = dir.list()
				if (res != null && res.isNotEmpty()) {
					return true
				}
			}
		}
		return false
	}

	override fun toString(): String {
		return when (kind) {
			1 -> "SourceInfo{" +
							"url='" + cacheName + '\''.toString() +
							", length=" + length +
							", mime='" + mime + '\''.toString() +
							'}'.toString()
			else -> super.toString()
		}
	}
}
