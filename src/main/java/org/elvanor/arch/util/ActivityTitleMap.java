/*
 * Maps screen class names to display labels and forwards list-click analytics to GAEventSendUtil.
 * The static block fills one HashMap once, when the class first loads, and titles, arr, titleMap
 * and Companion.titles all point to that same map, so a change made through any name shows through
 * every other. The four static methods only pass their arguments on, turning a null title into an
 * empty string where they check for one.
 */
package org.elvanor.arch.util;

import java.util.HashMap;

public abstract class ActivityTitleMap {

    /**
     * A raw HashMap, so callers get Object values and must cast them; a name with no entry gives
     * null from get.
     */
    public static final HashMap titles;

    // The analytics events of the video and audio list clicks, under the names their handlers use.
    public static void openVideoTitle(String title) {
        // A null title is logged as an empty string.
        org.elvanor.arch.util.GAEventSendUtil.Companion.logVideoPlay(title == null ? "" : title);
    }

    /** A video of a home playlist: the playlist title goes with the video's. */
    public static void openVideoWithTitle(String playlistTitle, String videoTitle) {
        // Only the playlist title is defaulted; videoTitle goes on as given, null included.
        org.elvanor.arch.util.GAEventSendUtil.Companion.logHomeVideoPlay(playlistTitle == null ? "" : playlistTitle, videoTitle);
    }

    public static void openPlaylistTitle(String title) {
        org.elvanor.arch.util.GAEventSendUtil.Companion.logVideoCategoryClick(title == null ? "" : title);
    }

    public static void openAlbumListTitle(org.elvanor.arch.api.entity.Album album) {
        // The album is handed on unchecked.
        org.elvanor.arch.util.GAEventSendUtil.Companion.logAlbumOpen(album);
    }

    /** The same map under its other name. */
    public static final HashMap arr;

    /** The titles under the name Kotlin callers reach them by. */
    public static final class Companion {
        /**
         * Reading this first loads ActivityTitleMap, so its static block has filled the map before
         * the reference is copied here.
         */
        public static final HashMap titles = ActivityTitleMap.titles;
    }

    static {
        titles = new HashMap();
        // An alias, not a copy: puts made below through titles are seen through arr as well.
        arr = titles;

        // Keys are bare class names without a package, so a lookup by a fully qualified name finds
        // nothing.
        titles.put("SplashActivity", "启动页");
        titles.put("MainActivity", "主页面");

        // Video
        titles.put("VideoPlaylistActivity", "视频列表页");
        titles.put("VideoSearchActivity", "视频搜索");
        titles.put("VideoCategoryActivity", "影片类别页");
        // Several screens share one label, as these four player screens do, so the label alone
        // cannot tell which of them was open.
        titles.put("ListVideoPlayerActivity", "视频播放页");
        titles.put("SingleVideoPlayerActivity", "视频播放页");
        titles.put("RecommVideoPlayerActivity", "视频播放页");
        titles.put("CustomListVideoPlayerActivity", "视频播放页");
        titles.put("CustomPlaylistHomeActivity", "视频播放列表页");
        titles.put("CustomPlaylistListActivity",
                "视频播放列表页");

        // Book
        titles.put("EditNoteActivity", "笔记编辑页");
        titles.put("BookDetailActivity", "书籍目录页");
        titles.put("HtmlArticleActivity",
                "Html文章阅读页");
        titles.put("NewsArticleActivity",
                "Html文章阅读页");
        titles.put("UseHelpArticleActivity",
                "Html文章阅读页");
        titles.put("BookReadActivity", "书籍阅读");

        titles.put("EmailRegisterActivity", "邮箱注册页");
        titles.put("MainLoginActivity", "登录主页");
        titles.put("RegisterEnsureActivity", "邮箱注册确认页");
        titles.put("EmailLoginActivity", "邮箱登录页");
        titles.put("UserModifyPwdActivity", "修改密码页");
        titles.put("FindPwd1Activity",
                "找回密码-确认邮箱");
        titles.put("FindPwd2Activity",
                "找回密码-输入验证码");
        titles.put("FindPwd3Activity",
                "找回密码-修改密码");
        titles.put("RecoveryEmailActivity", "辅助邮箱页");
        titles.put("UserProfileActivity", "修改用户资料页");
        titles.put("UserMessageActivity", "用户消息列表页");
        titles.put("UserMsgDetailActivity", "用户消息详情页");
        titles.put("LanguageActivity", "语言设置页");

        titles.put("ContactUsActivity", "联系我们");
        titles.put("CountryCodeActivity",
                "联系我们国家代码");
        titles.put("SettingsActivity", "设置页");
        titles.put("PrivacyActivity", "隐私设置页");
        titles.put("FeedbackActivity", "意见反馈页");
        titles.put("AboutUsActivity", "关于我们页");
        titles.put("GalleryActivity", "图集查看页");
        titles.put("GalleryListActivity", "图集列表");
        titles.put("AboutAppActivity", "关于app页");
        titles.put("LicenseActivity",
                "开放原始码授权页");

        // Chat
        titles.put("ChatActivity", "在线畅聊");
        titles.put("FcmSettingsActivity", "推送通知设置页");
        titles.put("DataUsageActivity", "数据用量");
        titles.put("ChatPrivacyActivity",
                "聊天工具隐私设置页");

        // Audio
        titles.put("AudioDetailActivity", "音频列表页");
        titles.put("AudioSearchListActivity", "音频列表搜索页");
        titles.put("AudioMultipleChoiceActivity",
                "音频多选页");
        titles.put("AudioSettingActivity", "音频设置页");
        titles.put("StorageSettingActivity",
                "音频设置存储位置页");
        titles.put("AudioTimingActivity",
                "音频定时设置页");
        titles.put("DownloadQueueActivity",
                "音频下载管理");

        // Home
        titles.put("ArticleListActivity", "首页文章列表页");
        titles.put("StoryListActivity", "圣经故事列表页");
        titles.put("GospelTrueListActivity",
                "首页文章列表页");
        titles.put("GospelWitnessListActivity",
                "首页文章列表页");
        titles.put("GospelQAListActivity",
                "首页文章列表页");
        titles.put("MultipleListActivity",
                "首页文章列表页");
        titles.put("NewsListActivity",
                "首页文章列表页");
        titles.put("TrickListActivity",
                "首页文章列表页");

        // Others
        titles.put("ErrorActivity", "崩溃页");
        titles.put("UseHelpActivity",
                "使用帮助列表页");

        // Plan
        titles.put("PlanListActivity", "计划列表");
        titles.put("PlanCollectionActivity", "计划收藏页");
        titles.put("PlanCompletedActivity", "计划已完成页");
        titles.put("PlanSearchActivity", "计划搜索页");

        titles.put("SermonAlbumListActivity", "讲道列表页");
        titles.put("AudioOfflineActivity", "离线音频页");
        titles.put("AudioOfflineListActivity", "音频离线列表页");
        titles.put("AudioRecentActivity",
                "音频最近播放列表页");
        titles.put("AudioCollectActivity",
                "音频收藏列表页");
        titles.put("AudioSheetListActivity",
                "音乐歌单列表页");
    }

    /** The same map under the name the settings screen's callers read. */
    public static final HashMap titleMap = titles;

}
