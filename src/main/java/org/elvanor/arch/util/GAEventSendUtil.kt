/*
 * Sends usage events and screen views to Firebase Analytics through static companion functions.
 * Each function builds a Bundle of parameters and logs it on the instance obtained from the
 * application context on every call, so nothing is cached between calls. Most functions also add
 * the current language from AppUtils.getLanguage() under the "语言" key. Integer codes and Album or
 * Track fields are mapped to event or parameter names by when-expressions, and each else branch
 * catches every value that is not listed. The screenNames table gives setCurrentScreen the display
 * name it reports for a fragment's host activity.
 */
package org.elvanor.arch.util

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track

class GAEventSendUtil {

    companion object {
        // Activity simple name to the screen name reported to analytics
        val screenNames = HashMap<String, String>().apply {
            put("SplashActivity", "启动页")
            put("MainActivity", "主页面")
            put("VideoPlaylistActivity", "视频列表页")
            put("VideoSearchActivity", "视频搜索")
            put("VideoCategoryActivity", "影片类别页")
            put("ListVideoPlayerActivity", "视频播放页")
            put("SingleVideoPlayerActivity", "视频播放页")
            put("RecommVideoPlayerActivity", "视频播放页")
            put("CustomListVideoPlayerActivity", "视频播放页")
            put("CustomPlaylistHomeActivity", "视频播放列表页")
            put("CustomPlaylistListActivity", "视频播放列表页")
            put("EditNoteActivity", "笔记编辑页")
            put("BookDetailActivity", "书籍目录页")
            put("HtmlArticleActivity", "Html文章阅读页")
            put("NewsArticleActivity", "Html文章阅读页")
            put("UseHelpArticleActivity", "Html文章阅读页")
            put("BookReadActivity", "书籍阅读")
            put("EmailRegisterActivity", "邮箱注册页")
            put("MainLoginActivity", "登录主页")
            put("RegisterEnsureActivity", "邮箱注册确认页")
            put("EmailLoginActivity", "邮箱登录页")
            put("UserModifyPwdActivity", "修改密码页")
            put("FindPwd1Activity", "找回密码-确认邮箱")
            put("FindPwd2Activity", "找回密码-输入验证码")
            put("FindPwd3Activity", "找回密码-修改密码")
            put("RecoveryEmailActivity", "辅助邮箱页")
            put("UserProfileActivity", "修改用户资料页")
            put("UserMessageActivity", "用户消息列表页")
            put("UserMsgDetailActivity", "用户消息详情页")
            put("LanguageActivity", "语言设置页")
            put("ContactUsActivity", "联系我们")
            put("CountryCodeActivity", "联系我们国家代码")
            put("SettingsActivity", "设置页")
            put("PrivacyActivity", "隐私设置页")
            put("FeedbackActivity", "意见反馈页")
            put("AboutUsActivity", "关于我们页")
            put("GalleryActivity", "图集查看页")
            put("GalleryListActivity", "图集列表")
            put("AboutAppActivity", "关于app页")
            put("LicenseActivity", "开放原始码授权页")
            put("ChatActivity", "在线畅聊")
            put("FcmSettingsActivity", "推送通知设置页")
            put("DataUsageActivity", "数据用量")
            put("ChatPrivacyActivity", "聊天工具隐私设置页")
            put("AudioDetailActivity", "音频列表页")
            put("AudioSearchListActivity", "音频列表搜索页")
            put("AudioMultipleChoiceActivity", "音频多选页")
            put("AudioSettingActivity", "音频设置页")
            put("StorageSettingActivity", "音频设置存储位置页")
            put("AudioTimingActivity", "音频定时设置页")
            put("DownloadQueueActivity", "音频下载管理")
            put("ArticleListActivity", "首页文章列表页")
            put("StoryListActivity", "圣经故事列表页")
            put("GospelTrueListActivity", "首页文章列表页")
            put("GospelWitnessListActivity", "首页文章列表页")
            put("GospelQAListActivity", "首页文章列表页")
            put("MultipleListActivity", "首页文章列表页")
            put("NewsListActivity", "首页文章列表页")
            put("TrickListActivity", "首页文章列表页")
            put("ErrorActivity", "崩溃页")
            put("UseHelpActivity", "使用帮助列表页")
            put("PlanListActivity", "计划列表")
            put("PlanCollectionActivity", "计划收藏页")
            put("PlanCompletedActivity", "计划已完成页")
            put("PlanSearchActivity", "计划搜索页")
            put("SermonAlbumListActivity", "讲道列表页")
            put("AudioOfflineActivity", "离线音频页")
            put("AudioOfflineListActivity", "音频离线列表页")
            put("AudioRecentActivity", "音频最近播放列表页")
            put("AudioCollectActivity", "音频收藏列表页")
            put("AudioSheetListActivity", "音乐歌单列表页")
        }


        /**
         * The clicked category label is sent unchanged, next to the current language.
         */
        fun logVideoCategoryClick(labelName: String) {
            var bundle = bundleOf("语言" to AppUtils.getLanguage(), "分类" to labelName)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("视频分类点击", bundle)
        }

        fun logVideoPlay(name: String) {
            var bundle = bundleOf("语言" to AppUtils.getLanguage(), "名称" to name)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("视频点击播放", bundle)
        }

        /**
         * Reports a screen view for the fragment right away, using the fragment's simple class
         * name as the screen class and the caller's screenName. It then adds an observer to the
         * fragment's lifecycle, and that observer's callback reports the host activity under its
         * mapped name. If fragment.activity is null, nothing is logged and no observer is added.
         */
        fun setCurrentScreen(fragment: Fragment, screenName: String) {
            fragment.activity?.let {
                val activityName = it.javaClass.simpleName
                // Falls back to the raw class name when the map has no entry, so an unmapped
                // FooActivity is reported as "FooActivity".
                val oldName = screenNames[activityName] ?: activityName
                // Captured before the observer is built, so the callback reuses these strings and
                // never needs the activity again.
                val oldClassName = it::class.java.simpleName
                // Logs a 'screen_view' event for the fragment.
                GAEventSendUtil.sendScreenViewWithClass(fragment::class.java.simpleName, screenName)

                // Logs the host activity's screen again from the fragment's lifecycle
                fragment.lifecycle.addObserver(LifecycleListener {
                    // Runs whenever LifecycleListener invokes this callback. A new observer is
                    // added on every setCurrentScreen call, so calling it several times for one
                    // fragment registers several callbacks.
                    sendScreenViewWithClass(oldClassName, oldName)
                })
            }
        }

        /**
         * Logs the standard screen_view event with only the screen-name parameter, and unlike most
         * functions here it adds no language.
         */
        fun sendScreenView(screenName: String) {
            var bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        /**
         * Same as sendScreenView but also adds the screen class; setCurrentScreen uses it for both
         * the fragment and its host activity.
         */
        fun sendScreenViewWithClass(className: String, screenName: String) {
            var bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        fun logAlbumOpen(album: Album) {
            // The event name depends on album.category. "dailyGodWord" and "reading" each have
            // their own event, and any other category, including an unexpected one, goes to the
            // else event.
            val event = when (album.category) {
                "dailyGodWord" -> "音频首页每日神话专辑"
                "reading" -> "音频首页朗读专辑"
                else -> "音频首页诗歌专辑"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "专辑" to album.title)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        fun logTrackClick(track: Track) {
            // Matching on track.type is exact and case-sensitive, so a value such as "Sermon"
            // lands in the else branch.
            val event = when (track.type) {
                "sermon" -> "音频讲道列表页点击"
                "reading" -> "音频朗读列表页点击"
                "dailyGodWord" -> "音频每日神话列表页点击"
                else -> "音频诗歌列表页点击"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "标题" to track.title)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * 0 : 随机播放
         * 1 : 多选
         * 2 : 全部下载
         * 3 : 排序
         */
        fun logPlayModeClick(id: Int) {
            // Only 0, 1 and 2 are matched. Every other id, including 3, negatives and out-of-range
            // values such as 7, logs the sorting event named in the doc comment.
            val event = when(id) {
                0 -> "随机播放"
                1 -> "多选"
                2 -> "全部下载"
                else -> "排序"
            }
            // Only the language is attached, because the event name itself already carries the
            // chosen action.
            val bundle = bundleOf("语言" to AppUtils.getLanguage())
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * add 0
         * collect 1
         * download 2
         * levelup 3
         * share 4
         * video 5
         * delete 6
         */
        fun logAudioListMenuClick(id: Int) {
            // The id becomes the "功能" parameter of one fixed event. Ids 0–5 map as documented, and
            // 6 or any other value falls into the delete label.
            val type = when(id) {
                0 -> "添加到"
                1 -> "收藏"
                2 -> "下载"
                3 -> "升级音质"
                4 -> "分享"
                5 -> "播放视频"
                else -> "删除"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "功能" to type)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("音频列表页三个点", bundle)
        }

        /**
         * add 0
         * collect 1
         * try_listen 2
         * downlaod 3
         * share 4
         * fnt_size 5
         * lyc_adjust  6
         * lyc_copy 7
         * lyc_update 8
         * theme 9
         * video 10
         */
        fun logAudioPlayerAction(id: Int) {
            // Follows the same pattern as logAudioListMenuClick with its own id set. Ids 0–9 are
            // matched, and 10 or any unlisted id is reported as the video option.
            val function = when(id) {
                0 -> "添加到"
                1 -> "收藏"
                2 -> "试听音质"
                3 -> "下载"
                4 -> "分享"
                5 -> "字体"
                6 -> "调整歌词"
                7 -> "复制歌词"
                8 -> "更新歌词"
                9 -> "主题"
                else -> "播放视频"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "功能" to function)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("音频播放页功能", bundle)
        }

        /**
         * mini 0
         * player 1
         */
        fun logAudioPlayerPosition(position: Int) {
            // Only 0 counts as the mini player; 1 and every other value are reported as the player
            // page.
            val value = if (position == 0) "小播放器" else "播放页"
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "位置" to value)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("音频播放列表", bundle)
        }

        /**
         * 0 音频首页诗歌搜索
         * 1 音频首页每日神话搜索
         * 2 音频首页朗读搜索
         * 3 音频首页歌词搜索
         * 4 音频列表页搜索
         */
        fun logAudioSearch(keyWord: String, id: Int) {
            // The id picks the event name, while the keyword travels as a parameter. Any id
            // outside 0–3 counts as the list-page search.
            val event = when(id) {
                0 -> "音频首页诗歌搜索"
                1 -> "音频首页每日神话搜索"
                2 -> "音频首页朗读搜索"
                3 -> "音频首页歌词搜索"
                else -> "音频列表页搜索"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "关键词" to keyWord)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * 边听边存 0
         * 试听音质 1
         * 下载音质 2
         * 定时关闭 3
         * 优先存储位置 other
         */
        fun logAudioSettings(id: Int) {
            // Unlike logPlayModeClick, the event name here is fixed and the chosen setting goes
            // into the "功能" parameter, so all settings clicks are grouped under one event. Any id
            // other than 0–3 is reported as the storage-location option.
            val event = "音频设置"
            val function = when(id) {
                0 -> "边听边存"
                1 -> "试听音质"
                2 -> "下载音质"
                3 -> "定时关闭"
                else -> "优先存储位置"
            }
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "功能" to function)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * Logs an event named by the caller, with language as its only parameter.
         */
        fun logEvent(event: String) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage())
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * The article name is sent under the "篇名" key, the same key logArticleRead uses.
         */
        fun logClassicVerseRead(name: String) {
            val bundle =  bundleOf("语言" to AppUtils.getLanguage(), "篇名" to name)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("首页经典神话阅读", bundle)
        }

        /**
         * Unlike the bundleOf-based functions, a null name is left out of the bundle entirely
         * rather than stored as a null value.
         */
        fun logNamedEvent(event: String, name: String?) {
            val bundle = Bundle()
            bundle.putString("语言", AppUtils.getLanguage())
            name?.let {
                bundle.putString("名称", name)
            }
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent(event, bundle)
        }

        /**
         * Both category and articleName are required non-null Strings, so this bundle always holds
         * three string values.
         */
        fun logArticleRead(category: String, articleName: String) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "分类" to category,
                "篇名" to articleName)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("首页文章阅读", bundle)
        }

        /**
         * Carries only the language; the event name alone identifies what was shown.
         */
        fun logArticleRecommendShow() {
            val bundle = bundleOf("语言" to AppUtils.getLanguage())
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("首页文章相关推荐", bundle)
        }

        fun logMoreButtonClick(name: String) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "分类" to name)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("首页更多按钮", bundle)
        }

        /**
         * value may be null, and bundleOf then keeps the "名称" key with a null String instead of
         * dropping it.
         */
        fun logHomeVideoPlay(category: String, value: String?) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "分类" to category,
                "名称" to value)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("首页视频播放", bundle)
        }

        /**
         * The only event here sent with an empty bundle, so it has no language parameter.
         */
        fun logAppLaunch() {
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("启动应用", Bundle())
        }

        /**
         * Delegates to logOnlineChatClick and turns a null platform into an empty string, so
         * "平台名称" is always a non-null String.
         */
        fun sendChatClickEvent(from: String, platform: String?) = logOnlineChatClick(from, platform ?: "")

        fun logOnlineChatClick(from: String, platform: String) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(),
                "点击位置" to from, "平台名称" to platform)
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("在线畅聊", bundle)
        }

        /**
         * A null title is stored under "文章标题" as a null value rather than omitted.
         */
        fun logPlanArticleRead(title: String?) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(), "文章标题" to title)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("计划详情页阅读文章", bundle)
        }

        /**
         * Either argument may be null; each is still written under its key with a null value.
         */
        fun logPlanSelect(title: String?, category: String?) {
            val bundle = bundleOf(
                "语言" to AppUtils.getLanguage(),
                "计划名称" to title, "分类名称" to category)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("计划首页点击计划", bundle)
        }

        /**
         * Uses the same "分类名称" key as logPlanSelect, so plan category values line up across both
         * events.
         */
        fun logPlanMoreClick(category: String?) {
            val bundle = bundleOf(
                "语言" to AppUtils.getLanguage(),
                "分类名称" to category)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("计划首页点击更多", bundle)
        }

        /**
         * The operation string is used directly as the event name, so callers choose the event.
         * The plan name goes under the same "计划名称" key as in logPlanSelect.
         */
        fun logPlanEvent(operation: String, value: String?) {
            val bundle = bundleOf(
                "语言" to AppUtils.getLanguage(),
                "计划名称" to value
            )
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent(operation, bundle)
        }

        /**
         * The nullable value is stored under "操作" even when null.
         */
        fun logRateUs(value: String?) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(),
                "操作" to value)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("给我们评分", bundle)
        }

        /**
         * The nullable mode value is stored under "模式" even when null.
         */
        fun logBookModeSwitch(value: String?) {
            val bundle = bundleOf("语言" to AppUtils.getLanguage(),
                "模式" to value)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("书籍切换列表", bundle)
        }

        /**
         * Produces the same bundle as logEvent, built with putString instead of bundleOf.
         */
        fun logCustomEvent(event: String) {
            val bundle = Bundle()
            bundle.putString("语言", AppUtils.getLanguage())
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        }

        /**
         * type is written with putString, so the login method is always present under its own key
         * beside the language.
         */
        fun logLoginMethod(type: String) {
            val bundle = Bundle()
            bundle.putString("语言", AppUtils.getLanguage())
            bundle.putString("登录方式", type)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("用户登录", bundle)
        }

        /**
         * type is stored as the list-name parameter of a single fixed event.
         */
        fun logVideoAddToList(type: String) {
            val bundle = Bundle()
            bundle.putString("语言", AppUtils.getLanguage())
            bundle.putString("列表名称", type)
            FirebaseAnalytics.getInstance(Utils.getApp())
                .logEvent("视频添加到", bundle)
        }
    }
}
