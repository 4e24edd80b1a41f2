/*
 * Stores a theme response locally: it saves the version and image base URL, replaces all stored
 * themes with the received list, applies per-image status updates, deletes cached pictures of
 * unselected themes, then marks the refresh done and posts DownloadStateEvent(2). Every theme DAO
 * call is skipped when source.themeDao is null.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.api.model.AudioThemeModel
import org.elvanor.audio.SongHelper.SongCache
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.config.AudioDataConfig
import org.greenrobot.eventbus.EventBus

// region 主题回调处理

internal class AudioThemeServerCallback(private val source: AudioDataSource) :
    (AudioThemeModel) -> Unit {

    override fun invoke(result: AudioThemeModel) {

        // A null version is saved as -1, the same default that requestAudioTheme reads back for
        // its next request.
        AudioDataConfig.getInstance().getPreferences().sharedPreferences.edit()
            .putInt("AudioThemeVersion", result.version ?: -1).apply()
        // 存储主题图片请求的图片基域名
        AudioDataConfig.getInstance().getPreferences().sharedPreferences.edit()
            .putString("themeImageBaseUrl", result.imageBaseUrl.toString()).apply()

        // 删除本地所有主题
        source.themeDao?.getAllThemes()?.forEach { theme ->
            source.themeDao?.deleteTheme(theme.id)
        }
        // 插入更新的主题
        val themeList = result.themeList
        if (!themeList.isNullOrEmpty()) {
            themeList.forEach {
                // 拼接每张主题图请求的完整url
                it.downloadUrl =
                    AudioDataConfig.getInstance().getBaseUrl() + "${result.imageBaseUrl}md/" + it.picName
                // Each URL is the config base URL, the image base URL, "md/" and the picture name,
                // so base "B/", image base "img/" and picName "a.jpg" give "B/img/md/a.jpg".
                it.downloadUrlLand =
                    AudioDataConfig.getInstance().getBaseUrl() + "${result.imageBaseUrl}md/" + it.picNameH
                it.genre = 1
                it.deleteMark = 0
                // 返回值是当前数据库中rowId的值
                val replace = source.themeDao?.insertTheme(it)
                // 发生重复时，以最新的数据更新
                if (replace != null) {
                    // A result of -1 is taken to mean the id already exists, so that row is
                    // overwritten with the new fields.
                    if (replace == -1L) {
                        source.themeDao?.updateTheme(
                            it.id, it.number, it.picName,
                            it.picNameH, it.downloadUrl,
                            it.downloadUrlLand, it.genre, it.deleteMark
                        )
                    }
                }
            }
        }
        val updateList = result.update
        if (updateList.isNullOrEmpty().not()) {
            val selectedTheme = source.themeDao?.getSelectedTheme()
            updateList!!.forEach { updateItem ->
                val imageId = updateItem.imageId.toString()
                // A type "2" update for the selected image clears all pending updates and selects
                // the default theme, and the status write below still runs for this item.
                if (imageId == selectedTheme?.id && updateItem.type == "2") {
                    source.themeDao?.deleteAllUpdates()
                    // 默认主题状态置为选中
                    source.themeDao?.setStatus(1, "sgzt001")
                    ToastUtils.showShort(R.string.audio_theme_update)
                    // 通知UI刷新页面
                    EventBus.getDefault().post(DownloadStateEvent(1))
                }
                if (updateItem.type != null) {
                    // Type "1" sets the image's update status to 1, while any other type is parsed
                    // with toInt as the new status, so a non-numeric type throws
                    // NumberFormatException.
                    when (updateItem.type) {
                        "1" -> source.themeDao?.updateUpdateStatus(1, imageId)
                        else -> source.themeDao?.updateStatus(updateItem.type!!.toInt(), imageId)
                    }
                }
            }
        }
        // 用最新拿到的主题状态删除缓存中旧主题图片
        source.themeDao?.getAllThemesList()?.forEach {
            // Only themes with selected 0 lose their portrait and landscape files and both of
            // their cached URLs.
            if (it.selected == 0) {
                if (SongDownloadHelper.getInstance().cacheFile(it.picName).exists()) {
                    SongDownloadHelper.getInstance().cacheFile(it.picName).delete()
                }
                if (SongDownloadHelper.getInstance().cacheFile(it.picNameH).exists()) {
                    SongDownloadHelper.getInstance().cacheFile(it.picNameH).delete()
                }
                SongCache.getInstance().deleteCache(it.downloadUrl)
                SongCache.getInstance().deleteCache(it.downloadUrlLand)
            }
        }
        // 更新刷新状态
        source.themeDao?.refreshCompleted()
        // 已在后台刷新完成后通知UI刷新
        EventBus.getDefault().post(DownloadStateEvent(2))
    }
}

// endregion
