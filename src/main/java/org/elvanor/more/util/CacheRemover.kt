/*
 * Wipes the app's caches, or all of its local data followed by a restart. cleanAppData and
 * cleanCache share a first phase that runs on the calling thread: the WebView cache, Glide's
 * memory cache and an image cache refresh. Both then launch a GlobalScope coroutine for the disk
 * work and return before it finishes. Both use clearExternalCaches, which relies on
 * deleteFileSafely to absorb failures on each path. cleanAppData also clears user databases,
 * preferences, the signed-in user and the push token before it schedules a restart.
 */
package org.elvanor.more.util

import android.content.Context
import android.preference.PreferenceManager
import android.webkit.WebView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging

import ih.ImageCaches
import ih.PrefsFileFilter

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kh.VideoCache

import li.AppRestarter

import org.elvanor.arch.youtubeApi.YoutubeApi
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserDb
import org.elvanor.more.user.UserHelper

import p.ContextHolder

import qi.DownloadCache
import qi.LocalCache
import qi.OfflineCache
import qi.SearchCache

import app.tasks.TaskHolder

import ka.DatabaseHelper

fun cleanAppData() {
    try {
        // A WebView is built only to call clearCache(true). If construction fails, the error is
        // printed and the remaining cleanup still runs.
        val webView = WebView(Utils.getApp())
        webView.clearCache(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Only the memory cache is cleared here. The disk cache is cleared inside the coroutine,
    // because Glide rejects clearDiskCache on the main thread.
    Glide.get(Utils.getApp()).clearMemory()
    // When there is no top activity, the is-check fails on null and the refresh is skipped.
    ActivityUtils.getTopActivity().let {
        if (it is Context) {
            ImageCaches.refresh(it)
        }
    }
    GlobalScope.launch {
        clearExternalCaches()
        YoutubeApi.clearCache()
        VideoCache.clear()
        // An exception here skips every later step in this block, including the search history
        // delete, and is dropped silently.
        try {
            // the user's own data, as a log-out clears it: bookmarks, plans, video playlists, audio favourites and sheets
            UserHelper(null).clearLocalData()
            UserDb.get(Utils.getApp()).clearAllTables()
            (TaskHolder.getDefaultImpl(LocalCache::class.java) as LocalCache?)?.clear()
            (TaskHolder.getDefaultImpl(SearchCache::class.java) as SearchCache?)?.clear()
            (TaskHolder.getDefaultImpl(DownloadCache::class.java) as DownloadCache?)?.clear()
            (TaskHolder.getDefaultImpl(OfflineCache::class.java) as OfflineCache?)?.clearAll()
            val writableDatabase = DatabaseHelper.getInstance().writableDatabase
            // The delete is committed only if setTransactionSuccessful is reached. The finally
            // block always ends the transaction, which rolls it back on failure.
            writableDatabase.beginTransaction()
            try {
                writableDatabase.delete("search_history", null, null)
                writableDatabase.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (ignore: Exception) {}
        deleteFileSafely(ContextHolder.current.filesDir)
        //本地夜间模式偏好
        PreferenceManager
                .getDefaultSharedPreferences(Utils.getApp())
                .edit()
                .putBoolean("isNight", false)
                .apply()
        //所有存储的sharePreference
        File(Utils.getApp().cacheDir.parentFile, "shared_prefs").let { file ->
            if (file.exists()) {
                val prefs = file.listFiles(PrefsFileFilter.instance)
                if (prefs != null && prefs.isNotEmpty()) {
                    prefs.forEach {
                        try {
                            // getSharedPreferences takes the name without its extension, so
                            // settings.xml becomes settings.
                            val prefsName = it.name.replace(".xml", "")
                            Utils.getApp()
                                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                                    .edit()
                                    .clear()
                                    .apply()
                        } catch (ignore: Exception) {}
                    }
                }
            }
        }
        //登录的用户
        UserContext.instance.reset()
        //google 推送id
        try {
            FirebaseMessaging.getInstance().deleteToken()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        ToastUtils.showShort(R.string.settings_data_cleared)
        // The restart runs 500 ms later on the main thread, after the toast has been queued.
        ThreadUtils.getMainHandler().postDelayed(AppRestarter.instance, 500)
    }
}

/**
 * Clears the same caches as cleanAppData, but keeps user data and does not restart.
 */
fun cleanCache() {
    try {
        val webView = WebView(Utils.getApp())
        webView.clearCache(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Glide.get(Utils.getApp()).clearMemory()
    ActivityUtils.getTopActivity().let {
        if (it is Context) {
            ImageCaches.refresh(it)
        }
    }
    GlobalScope.launch {
        clearExternalCaches()
        ToastUtils.showShort(R.string.settings_cache_data_cleared)
    }
}

/**
 * Each deleteFileSafely call catches its own errors. The outer catch therefore stops the list only
 * when Glide or a directory lookup throws.
 */
fun clearExternalCaches() {
    try {
        Glide.get(Utils.getApp()).clearDiskCache()
        deleteFileSafely(Utils.getApp().getExternalFilesDir("apk"))
        deleteFileSafely(File("${Utils.getApp().externalCacheDir}/Htmls"))
        deleteFileSafely(File("${Utils.getApp().externalCacheDir}/Css"))
        deleteFileSafely(File("${Utils.getApp().externalCacheDir}/share"))
        deleteFileSafely(File("${Utils.getApp().externalCacheDir}/audio-cache"))
        deleteFileSafely(File("${Utils.getApp().externalCacheDir}/lrcCache"))
    } catch (ignore: Exception) {
    }
}

/**
 * Null is ignored, and deletion errors are printed rather than thrown, so a sequence of calls
 * carries on past a failed path.
 */
fun deleteFileSafely(file: File?) {
    if (file != null) {
        try {
            FileUtils.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
