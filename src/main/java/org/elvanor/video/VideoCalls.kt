package org.elvanor.video

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import carbon.custom.RotateButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.arch.view.DialogToolbar

// Short call forms that the video screens use for the refresh layout, the category arrow and the
// toolbar, and the screens that VideoFragment's own click listener names.

/** Ends a page load; more pages may follow. */
internal fun SmartRefreshLayout.i() {
    finishLoadMore()
}

/** Ends a page load after the last page. */
internal fun SmartRefreshLayout.k() {
    finishLoadMoreWithNoMoreData()
}

/** Loads the next page when the list is pulled up at its end. */
internal fun SmartRefreshLayout.t(listener: OnLoadMoreListener) {
    setOnLoadMoreListener(listener)
}

/** Turns the group arrow towards the expanded (true) or collapsed state. */
internal fun RotateButton.j(expanded: Boolean) = animateRotation(expanded)

/** On a pad the toolbar loses its back icon and pads its title, as a dialog's toolbar does. */
internal fun DialogToolbar.adaptForPad() = postDeferredSetup()

/** The popup choice on a custom playlist row (rename or delete). */
internal typealias PlaylistOptionListener = PlaylistMenuListener

internal typealias SearchActivity = VideoSearchActivity
internal typealias MainActivityV2 = org.elvanor.cag.app.MainActivity

internal object App {
    @JvmStatic
    fun isMainActivity(activity: Activity?): Boolean = activity is MainActivityV2
}

/** The custom playlists of the video tab. */
internal fun MainActivityV2.showPlaylistFragment() =
    startActivity(Intent(this, CustomPlaylistHomeActivity::class.java))

/** A dialog with a text field is closed by its buttons only. */
internal fun AlertDialog.Builder.a(): AlertDialog.Builder = setCancelable(false)

internal fun AlertDialog.Builder.d(listener: DialogInterface.OnCancelListener?): AlertDialog.Builder = setOnCancelListener(listener)

internal fun AlertDialog.Builder.e(listener: DialogInterface.OnDismissListener?): AlertDialog.Builder = setOnDismissListener(listener)

/** Pauses the player. */
internal fun com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer.b() = pause()

/** Turns the back-press handling on or off. */
internal fun androidx.activity.OnBackPressedCallback.b(enabled: Boolean) {
    isEnabled = enabled
}
