package org.elvanor

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.PreferencesDelegate
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloadMessageStation
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.more.user.UserHelper
import org.greenrobot.eventbus.EventBus
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import razerdp.basepopup.BasePopupInitializer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.BlockingQueue

/** What the process start gives the app before its screens: utilcode's app and the manifest's screen-adapt and popup-library providers, and no download messages of an earlier run. */
fun startApp(): Application {
    val app = RuntimeEnvironment.getApplication()
    Utils.init(app)
    Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
    // the popup library's own provider: without it a popup still shown by an earlier test crashes a later layout pass
    Robolectric.setupContentProvider(BasePopupInitializer::class.java, "com.github.razerdp.org.elvanor.cag.BasePopupInitializer")
    // EventBus may still await the main-thread delivery an earlier test posted, which that test's looper dropped: it then delivers none
    (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault()) as Handler).sendEmptyMessage(0)
    // FileDownloader hands its download messages to the main looper in batches, and none while one is out: a batch an earlier test's
    // looper dropped (the test ended first) would hold back every later download's messages, which a new process has not
    val station = FileDownloadMessageStation.getImpl()
    val field = { name: String -> FileDownloadMessageStation::class.java.getDeclaredField(name).apply { isAccessible = true }.get(station) }
    if (!(field("handler") as Handler).hasMessages(2)) {
        (field("disposingList") as ArrayList<*>).clear()
        (field("waitingQueue") as BlockingQueue<*>).clear()
    }
    // the shelf's view setting (grid or list) lives on in a static delegate that holds the preferences of the app it first read,
    // switched there by an earlier test (and the shelf then taps rows, not covers): it reads this app's, as a new process does
    PreferencesDelegate::class.java.getDeclaredField("preferences\$delegate").apply { isAccessible = true }
        .set(BookCaseAdapter.bookShelfSetting, lazyOf(app.getSharedPreferences("book_details_exported", 0)))
    return app
}

/** Closes every window a test left open (AppTestRunner, after each test) and stops telling its screens of the foreground and of the user's changes, so that a stand-in answer arriving later reaches no screen. */
fun closeScreens() {
    val windows = WindowManagerGlobal.getInstance()
    // a popup closes its own window when its screen's goes, so a name may have no window left
    windows.viewRootNames.forEach { name -> windows.getRootView(name)?.let { windows.removeView(it, true) } }
    // AppCompat would recreate their screens (windows gone) when a later test's app start changes the night mode: it forgets them
    (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    // their screens stay told when the app comes to the foreground, and would ask the stand-in again in a later test
    Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { c ->
        (c.getDeclaredField("mStatusListeners").apply { isAccessible = true }.get(c.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)) as MutableList<*>).clear()
    }
    // nor are they destroyed: a later sign-in or profile change would reach their user listeners (a plan's would show its started tip)
    UserHelper.observers.clear()
}

/** Waits (up to 10 s, idling the main looper) for a toast, as a screen shows one when its server call fails, and gives the toast's text. */
fun awaitToastText(): String {
    val end = System.currentTimeMillis() + 10_000
    while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()
}
