/*
 * Sets up the application process. The constructor binds each service interface to its default
 * implementation. onCreate then registers routes, theme, download components and a network
 * receiver before running data migrations. For builds with a version code below 60, it moves old
 * cache and book folders on a background coroutine and renames or folds old SharedPreferences
 * files and the old language key. The live-chat store is read on every launch after those renames,
 * so values from a renamed file are picked up on the same launch. On Android 11, older external
 * folders are moved into the public Music and Documents folders.
 */
package org.elvanor.cag.app

import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.liulishuo.filedownloader.download.c_2
import connection.UrlConnectionFactory
import connection.connectTimeout
import connection.readTimeout
import app.joint.JointStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nightmode.ThemeManager
import org.lorsavan.livechat.ChatConfig
import org.elvanor.arch.app.AppUpdaterPrefs
import org.elvanor.arch.app.BaseApp
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.SongHelper.StoragePathHelper
import org.elvanor.audio.receiver.NetWorkStateReceiver
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.ProviderHub
import org.elvanor.cag.app.serviceProvider.AppServiceImpl
import org.elvanor.cag.app.serviceProvider.AudioServiceImpl
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.cag.app.serviceProvider.MoreServiceImpl
import org.elvanor.cag.app.serviceProvider.PlanServiceImpl
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl
import org.elvanor.video.player.ListVideoPlayerActivity
import qi.DownloadCache
import qi.OfflineCache
import org.elvanor.more.db.UserServiceImpl
import services.AppService
import services.AudioService
import services.BookService
import services.MoreService
import services.PlanService
import services.VideoService
import app.reader.settings.ReadSettings
import setup.SettingInstaller
import app.tasks.JointRegistry
import app.tasks.TaskHolder
import ui.UserView
import user.UserService
import java.io.File
import java.util.Locale

class App : BaseApp() {

    /**
     * Runs in the constructor, so these bindings exist before onCreate and before any component
     * looks up a service. The cast requires the registry's payload to be a JointStore and throws
     * ClassCastException otherwise.
     */
    init {
        (JointRegistry.instance.payload as JointStore).apply {
            setDefaultJoint(AppService::class.java, AppServiceImpl::class.java)
            setDefaultJoint(AudioService::class.java, AudioServiceImpl::class.java)
            setDefaultJoint(BookService::class.java, BookServiceImpl::class.java)
            setDefaultJoint(MoreService::class.java, MoreServiceImpl::class.java)
            setDefaultJoint(PlanService::class.java, PlanServiceImpl::class.java)
            setDefaultJoint(VideoService::class.java, VideoServiceImpl::class.java)
            setDefaultJoint(DownloadCache::class.java, TaskManager::class.java)
            setDefaultJoint(OfflineCache::class.java, IDownloadManager::class.java)
            setDefaultJoint(UserService::class.java, UserServiceImpl::class.java)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // the life-witness list's routes (no route table is generated here): its article page and its preview player
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/arch/activity/DetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, HtmlArticleActivity::class.java, "/arch/activity/DetailActivity", "arch", -1, Int.MIN_VALUE)
            atlas["/arch/activity/PlayActivity"] = RouteMeta.build(RouteType.ACTIVITY, ListVideoPlayerActivity::class.java, "/arch/activity/PlayActivity", "arch", -1, Int.MIN_VALUE)
        }

        // The theme is initialised from the reader's saved theme resource id before any screen is
        // created.
        ThemeManager.init(ReadSettings.instance.themeResId)
        com.bumptech.glide.e.b = applicationContext

        //使用新的初始化参数，并清空之前创建的下载组件
        val initMaker = UserView(26, false)
        val controller = c_2.a
        // The new params and the cleared caches are written under the controller's own lock.
        // Another thread that locks the same object therefore never sees the new params next to
        // cached components built from the old ones.
        synchronized(controller) {
            controller.initialParams = kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2(initMaker, 4)
            controller.cachedConnectionCreator = null
            controller.cachedOutputStreamCreator = null
            controller.cachedDatabase = null
            controller.cachedIdGenerator = null
        }

        // Connect and read timeouts are both set to 15000 on the config handed to the connection
        // factory. That factory is then installed on the same object whose params were passed to
        // the controller above.
        val timeoutConfig = TaskHolder(14, false)
        timeoutConfig.connectTimeout = 15000
        timeoutConfig.readTimeout = 15000
        initMaker.connectionCreator = UrlConnectionFactory(timeoutConfig, 27)
        initMaker.providerHub = ProviderHub(4)

        SettingInstaller.install(ThreadCountSetting())
        // The download queue's network watch, one receiver for the process: since Android 7 a connectivity change
        // reaches only receivers registered while the app runs.
        d0_2.f0(this, NetWorkStateReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // The gate reads this app's own version code. For example, 59 runs every migration below
        // and 60 skips them all. A failed lookup returns -1, which also runs them.
        if (getVersionCode(Utils.getApp().packageName) < 60) {
            try {
                // The folder moves run on GlobalScope, so onCreate does not wait for them and the
                // preference renames below may finish first.
                GlobalScope.launch {
                    val cachePath = Utils.getApp().cacheDir.absolutePath.plus("/").plus(AppUtils.getCacheName())
                    "${Utils.getApp().filesDir}/cag-cache/${AppUtils.getCacheName()}".let {
                        FileUtils.move(FileUtils.getFileByPath(cachePath), FileUtils.getFileByPath(it))
                    }

                    // Books move from app-specific external storage into internal filesDir/books.
                    FileUtils.move(Utils.getApp().getExternalFilesDir("books"), File("${Utils.getApp().filesDir}/books"))

                    val volleyPath = Utils.getApp().cacheDir.absolutePath.plus("/volley")
                    "${Utils.getApp().filesDir}/video_cache".let {
                        FileUtils.move(FileUtils.getFileByPath(volleyPath), FileUtils.getFileByPath(it))
                    }
                }
            } catch (ignore: Exception) {
            }

            //旧版本的 SharedPreferences 文件转到新文件名下
            val root = File(cacheDir.parentFile, "shared_prefs")
            if (root.exists()) {
                // Each old file is moved only if it exists, so on a later launch, with the file
                // already renamed, the step does nothing.
                var newName = "Fcm.xml"
                var oldFile = File(root, "fcm.xml")
                if (oldFile.exists()) {
                    val target = File(root, newName)
                    FileUtils.move(oldFile, target)
                }

                newName = "Privacy.xml"
                oldFile = File(root, "privacy_config.xml")
                if (oldFile.exists()) {
                    val target = File(root, newName)
                    FileUtils.move(oldFile, target)
                }

                newName = "Score.xml"
                oldFile = File(root, "score.xml")
                if (oldFile.exists()) {
                    val target = File(root, newName)
                    FileUtils.move(oldFile, target)
                }

                newName = "LeaveMessage.xml"
                oldFile = File(root, "LeaveMessageFragment.xml")
                if (oldFile.exists()) {
                    val target = File(root, newName)
                    FileUtils.move(oldFile, target)
                }

                // MsgDetailDeletes.xml is deleted with none of its data carried over.
                oldFile = File(root, "MsgDetailDeletes.xml")
                if (oldFile.exists()) {
                    oldFile.delete()
                }

                newName = "LiveChat.xml"
                oldFile = File(root, "jivochat.xml")
                if (oldFile.exists()) {
                    val target = File(root, newName)
                    FileUtils.move(oldFile, target)
                }

                // The 'liveChat' flag (default true) goes into ChatConfig and the 'checkUpdate'
                // flag (default false) into AppUpdaterPrefs. The file is then deleted, so this
                // runs once.
                oldFile = File(root, "DrawerToggle.xml")
                if (oldFile.exists()) {
                    val toggle = SPUtils.getInstance("DrawerToggle")
                    ChatConfig.isOpen = toggle.a.getBoolean("liveChat", true)

                    AppUpdaterPrefs().hasUpdate = toggle.a.getBoolean("checkUpdate", false)
                    oldFile.delete()
                }
            }

            //旧的语言设置转存为 locale
            val config = PreferenceManager.getDefaultSharedPreferences(this)
            // Old codes map to locales: for example "zh" becomes Locale.TAIWAN and is stored as
            // "zh_TW", "fil" is stored as "tl_PH" and "id" as "in". Any other code, such as "en",
            // is stored unchanged. pref_language is removed afterwards, so this runs once.
            val lang = config.getString("pref_language", "")
            if (!TextUtils.isEmpty(lang)) {
                var locale: Locale? = null
                when (lang) {
                    "id" -> locale = Locale("in")
                    "zh" -> locale = Locale.TAIWAN
                    "jt" -> locale = Locale.CHINA
                    "fil" -> locale = Locale("tl", "PH")
                    "he" -> locale = Locale("iw")
                }

                //设置APP语言
                if (null != locale) {
                    val loc = locale.toString()
                    config.edit().putString("locale", loc).apply()
                } else {
                    config.edit().putString("locale", lang).apply()
                }
                config.edit().remove("pref_language").apply()
            }
        }

        // This block is not version gated and runs after the renames, so a jivochat.xml renamed to
        // LiveChat.xml above is read on the same launch. Keys are per user: a user id of 42 gives
        // "isChat_42" and "msgNum_42". Each is copied into ChatConfig only when present.
        try {
            val root = File(Utils.getApp().cacheDir.parentFile, "shared_prefs")
            if (root.exists()) {
                val chatFile = File(root, "LiveChat.xml")
                if (chatFile.exists()) {
                    val store = SPUtils.getInstance("LiveChat")
                    val pref = store.a
                    if (pref.contains("isChat_" + AppUtils.getUserId())) {
                        ChatConfig.isChatted = pref.getBoolean("isChat_" + AppUtils.getUserId(), false)
                        store.e("isChat_" + AppUtils.getUserId())
                    }

                    if (pref.contains("msgNum_" + AppUtils.getUserId())) {
                        ChatConfig.msgCount = pref.getInt("msgNum_" + AppUtils.getUserId(), 0)
                        store.e("msgNum_" + AppUtils.getUserId())
                    }
                }
            }
        } catch (ignore: Exception) {
        }

        //android11兼容处理
        try {
            // Moves the public CAG folder into Music/CAG and the .SEQUENCE folder at the storage
            // root into Documents/.SEQUENCE. Each move happens only if the source exists, and both
            // run on a background coroutine.
            if (AppUtils.isAndroid11()) {
                //旧路径下的数据转到公共目录下
                GlobalScope.launch {
                    val count = StoragePathHelper.cachedPath
                    val path = Environment.getExternalStoragePublicDirectory("CAG").absolutePath
                    val oldFile = File(path)
                    if (oldFile.exists()) {
                        val absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath.plus("/CAG")
                        FileUtils.move(oldFile, File(absolutePath))
                    }

                    Environment.getExternalStorageDirectory().absolutePath.plus("/.SEQUENCE").let {
                        val file = File(it)
                        if (file.exists()) {
                            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath.plus("/.SEQUENCE")
                            FileUtils.move(file, File(path))
                        }
                    }
                }

            }
        } catch (ignore: Exception) {
            // A failure here is printed and ignored, so app start-up continues.
            ignore.printStackTrace()
        }
    }


    /**
     * Returns the installed versionCode of the package. It returns -1 when the name is blank or
     * whitespace per StringUtils.isSpace, or when the package is not found.
     */
    private fun getVersionCode(packageName: String): Int {
        var appVersionCode: Int = -1
        if (!StringUtils.isSpace(packageName)) {
            try {
                val packageInfo = Utils.getApp().packageManager.getPackageInfo(packageName, 0)
                appVersionCode = packageInfo?.versionCode ?: -1
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return appVersionCode
    }
}
