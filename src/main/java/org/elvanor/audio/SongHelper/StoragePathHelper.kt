/*
 * Picks and caches the folder the app stores audio under, and lists the mounted volumes for a
 * storage chooser. getStoragePath resolves only once: it gathers the app's external files
 * directories, lets chooseStoragePath try the second entry, and falls back to the mounted-volume
 * list. The result and the pathResolved flag live in companion fields shared by every caller.
 * getStorageInfos builds StorageInfo entries from the mounted volumes, and selectMusicStorage
 * reads those entries to write the storage and target paths into AppPrefs. chooseStoragePath may
 * create directories and write preference entries, so every caller of it shares those side
 * effects.
 */
package org.elvanor.audio.SongHelper

import android.os.Environment
import android.os.StatFs
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import app.config.AppPrefs
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.StorageInfo
import java.io.File

/**
 * 设备存储路径选择帮助类
 */
class StoragePathHelper {
    var totalCapacity = 0.0
    var freeCapacity = 0.0

    /** The chosen storage folder, as the instance calls it. */
    @JvmName("storagePath")
    fun getStoragePath(): String? = Companion.getStoragePath()

    /** The free bytes on the storage holding [path]. */
    fun availableBytes(path: String): Double = getAvailableBytes(path)

    companion object {
        // Read once when the companion is initialised. getStorageInfos and selectMusicStorage
        // compare paths against it by string equality to tell the primary volume from the others.
        @JvmField
        val externalStoragePath: String =
                Environment.getExternalStorageDirectory().absolutePath


        @JvmField
        var instance: StoragePathHelper? = null

        @JvmStatic
        fun getExternalStoragePath(): String = externalStoragePath

        // Creates the shared instance on the first call and returns that same one afterwards;
        // instance is a public var, so callers can also replace it.
        @JvmStatic
        fun getInstance(): StoragePathHelper {
            if (instance == null) {
                instance = StoragePathHelper()
            }
            return instance!!
        }

        // Always true, so every branch guarded by it in this class takes the app-files route, and
        // the else branch in getStoragePath is not reached.
        @JvmField
        val useAppFilesDir = true


        // Relative suffix that getStorageInfos appends to non-primary volume roots. It reads the
        // application from Utils, so it is evaluated when the companion is first initialised.
        @JvmField
        val appFilesRelativePath =
            "Android/data/" + Utils.getApp().packageName + "/files"
        // Set after the first resolution attempt. Once it is true, getStoragePath no longer
        // retries even if cachedPath stayed null, so a volume mounted later is not picked up.
        @JvmField
        var pathResolved = false
        @JvmField
        var cachedPath: String? = null

        /**
         * Returns an application specific storage directory.
         *
         * If the preferred area is not available, we use a fallback.
         *
         * @return Storage path, might be null when it cannot be resolved.
         */
        @JvmStatic
        fun getStoragePath(): String? {
            // 如果已经缓存了路径，直接返回
            if (cachedPath != null && cachedPath!!.isNotEmpty()) {
                return cachedPath
            }
            // 路径尚未解析
            if (!pathResolved) {
                // Only non-null entries are kept, because getExternalFilesDirs returns null for a
                // volume that is not available. Its order puts the primary volume first.
                val storageDirs = ArrayList<String>()
                // 需要额外存储空间的处理
                if (useAppFilesDir) {
                    // Use app's external files directories.
                    for (file in Utils.getApp()
                        .getExternalFilesDirs(null)) {
                        if (file != null) {
                            // 存储路径
                            storageDirs.add(file.absolutePath)
                        }
                    }
                    // 选择路径
                    val preferredPath = chooseStoragePath(storageDirs)
                    // 已经选择，直接赋值给缓存路径
                    if (preferredPath != null) {
                        cachedPath = preferredPath
                    } else {
                        // 如果没有选择，则使用默认的已挂载路径
                        cachedPath = chooseStoragePath(StoragePaths.getMountedVolumes())
                    }
                } else {
                    // otherwise choose from the mounted volumes
                    cachedPath = chooseStoragePath(StoragePaths.getMountedVolumes())
                }
                // 解析完毕
                pathResolved = true
            }
            return if (cachedPath == null) {
                null
            } else {
                cachedPath
            }
        }

        /**
         * 选择存储路径
         */
        @JvmStatic
        fun chooseStoragePath(pathList: ArrayList<String>): String? {
            // 进行选择
            if (pathList.size > 1) {
                // Only the second entry is ever examined: a list of zero or one entries returns
                // null, and the first entry is never chosen.
                val preferredPath = pathList[1]
                // A volume root such as /storage/X becomes
                // /storage/X/Android/data/<package>/files. An entry that already contains the
                // package name, as getExternalFilesDirs gives, is used unchanged.
                val dir = if (!preferredPath.contains(Utils.getApp().packageName)) {
                    File(pathList[1] + "/Android/data/" + Utils.getApp().packageName + "/files")
                } else {
                    File(pathList[1])
                }
                if (useAppFilesDir) {
                    // 检测挂载位置是否可用
                    val state = Environment.getExternalStorageState(dir)
                    // An unmounted volume returns null here, before any directory is created or
                    // any preference is written.
                    if (state != Environment.MEDIA_MOUNTED) {
                        return null
                    }
                }
                // 创建文件夹
                if (dir.exists() || dir.mkdirs()) {
                    return dir.absolutePath
                }
                // 创建路径失败
                val path = dir.absolutePath
                if (path != null) {
                    AudioRoomProvider.prepare()
                    // The failed path is remembered in two preference entries. When the same path
                    // is already stored, the method returns at once without rewriting them. Every
                    // branch below still ends in null.
                    if (SPUtils.getInstance("").getBoolean("badPathSent", false)) {
                        AudioRoomProvider.prepare()
                        val badPath = SPUtils.getInstance("").getString("badPath", "")
                        // Already sent.
                        if (badPath == path) {
                            return null
                        }
                    }
                    AudioRoomProvider.prepare()
                    SPUtils.getInstance("").put("badPathSent", true)
                    AudioRoomProvider.prepare()
                    SPUtils.getInstance("").put("badPath", path)
                }
            }
            // 未进入选择，选择位置不存在
            return null
        }

        /**
         * Returns a list of storage information.
         */
        @JvmStatic
        fun getStorageInfos(getStorageSpace: Boolean): ArrayList<StorageInfo> {
            // 需要额外存储空间的处理
            if (useAppFilesDir) {
                // The returned directory is not used; getExternalFilesDir creates the Music folder
                // inside the app's files directory when it is missing.
                Utils.getApp()
                    .getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            }
            val result = ArrayList<StorageInfo>()

            val paths = StoragePaths.getMountedVolumes()

            // chooseStoragePath checks entry 1 and may create its folder. With three or more
            // volumes and entry 1 unusable, that entry is dropped, so [primary, A, B] becomes
            // [primary, B]. With two volumes, an unusable one stays in the list.
            if (chooseStoragePath(paths) == null && paths.size > 2) {
                // drop the unusable secondary volume
                paths.removeAt(1)
            }
            var totalSpace: Double
            var freeSpace: Double
            for (i in paths.indices) {
                val length: Long
                val storageInfo = StorageInfo()
                var path = paths[i]
                // With false, StatFs is skipped and the capacity fields keep whatever values
                // StorageInfo starts with.
                if (getStorageSpace) {
                    try {
                        val total = StatFs(path)
                        // 总容量
                        length = total.blockSizeLong
                        val totalBlocks = total.blockCountLong
                        totalSpace = (length * totalBlocks).toDouble()
                    } catch (e: Exception) {
                        // A path StatFs cannot read reports a total of zero instead of aborting
                        // the whole list.
                        totalSpace = 0.0
                    }

                    // 字节转换成GB
                    totalSpace /= 1024.0
                    totalSpace /= 1024.0
                    totalSpace /= 1024.0
                    val avAvailableBytes = getAvailableBytes(path)
                    // 剩余的容量
                    freeSpace = avAvailableBytes / 1024.0 / 1024.0 / 1024.0
                    storageInfo.allCapacity = totalSpace.toFloat()
                    storageInfo.freeCapacity = freeSpace.toFloat()
                }
                // The primary volume keeps its root path. Every other volume is reported as its
                // app files folder, and is left out entirely when that folder does not exist.
                if (path != externalStoragePath) {
                    // 允许额外存储空间，则设置存储路径为file目录+相对路径
                    if (useAppFilesDir) {
                        path = "$path/$appFilesRelativePath"
                        if (!File(path).exists()) {
                            continue
                        }
                    }
                }
                storageInfo.path = path
                result.add(storageInfo)
            }
            return result
        }

        // Counts only the blocks available to the app (availableBlocksLong), not every free block.
        // A path StatFs rejects yields 0.0.
        @JvmStatic
        fun getAvailableBytes(path: String): Double {
            return try {
                val fileStats = StatFs(path)
                (fileStats.blockSizeLong * fileStats.availableBlocksLong).toDouble()
            } catch (e: Exception) {
                // 不计入计算
                0.0
            }
        }

        /**
         * 自动选择存储路径
         */
        @JvmStatic
        fun selectMusicStorage() {
            // 提供的存储位置信息
            val storageInfos = getStorageInfos(false)
            // getStorageInfos(false) skips StatFs, so only the path of each entry is used here.
            val targetLocation = AppPrefs.storagePath
            // 存储路径不存在，默认选择一个可用存储路径
            var found: Boolean
            // With no saved path, the first non-primary volume whose Music folder holds music
            // becomes both the storage path and the target path. If none qualifies, both fall back
            // to the primary volume.
            if (targetLocation == "") {

                found = false
                for (i in storageInfos.indices) {
                    val position = storageInfos[i]
                    val path = position.path
                    if (path == externalStoragePath) {
                        // skip primary storage
                        continue
                    }
                    // 音乐目录中有文件或非空文件夹时选用此存储
                    val musicDir = File(path + "/" + Environment.DIRECTORY_MUSIC)
                    // Non-primary paths already end in the app files folder from getStorageInfos,
                    // so this checks <volume>/Android/data/<package>/files/Music. Any plain file
                    // or non-empty subfolder counts; a folder holding only empty subfolders does
                    // not.
                    var hasMusic = false
                    if (musicDir.exists() && musicDir.isDirectory) {
                        // When listing fails, this volume is skipped and the scan moves on to the
                        // next one.
                        val files = musicDir.listFiles() ?: continue
                        for (child in files) {
                            if (child.isDirectory && child.list()!!.isEmpty()) {
                                continue
                            }
                            hasMusic = true
                            break
                        }
                    }
                    if (hasMusic) {
                        AppPrefs.storagePath = position.path
                        AppPrefs.targetStoragePath = position.path
                        found = true
                        break
                    }
                }
                if (!found) {
                    AppPrefs.storagePath = externalStoragePath
                    AppPrefs.targetStoragePath = externalStoragePath
                }
            } else {
                // With a saved path, storagePath is left alone and only targetStoragePath changes.
                // It is set to the saved path while that path's volume reports mounted, and to the
                // primary volume otherwise.
                val file = File(targetLocation)
                // 已经挂载，则使用配置中的存储路径
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(
                        file
                    )
                ) {
                    AppPrefs.targetStoragePath = targetLocation
                } else {
                    // 保存的目录未挂载，选择主目录
                    AppPrefs.targetStoragePath = externalStoragePath
                }
            }
        }
    }
}
