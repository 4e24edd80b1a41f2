package org.elvanor.book

import android.view.View
import android.view.ViewGroup
import app.events.AudioRoomProvider
import app.reader.settings.TipPageSettings
import guide.SpotlightController
import org.elvanor.cag.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The main screen on its book tab (after startApp()), past the first start's guide and the tab's spotlight. */
internal fun openBookTab(): MainActivity {
    TipPageSettings().firstLaunchApp = false
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_book
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    SpotlightController.getSpotlightView()?.performClick()
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    return main
}

/** The book tab's menu sheet on a phone, opened from its menu button: its rows (view mode, all bookmarks, all notes, reading history). */
internal fun bookMenuRows(main: MainActivity): ViewGroup {
    main.findViewById<View>(R.id.iv_book_menu).performClick()
    return ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_view_mode).parent as ViewGroup
}
