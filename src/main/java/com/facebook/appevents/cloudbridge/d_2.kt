package com.facebook.appevents.cloudbridge

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton

/**
 * App helpers merged under one name: drawables and theme colours, and the views that screens
 * look up by id.
 */
object d_2 {
    /** A drawable resource. */
    @JvmStatic
    fun s(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /** The colour a theme attribute names. */
    @JvmStatic
    fun r(attr: Int, theme: Resources.Theme): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) theme.resources.getColor(value.resourceId, theme) else value.data
    }

    private fun <V : View> Fragment.find(id: Int): V? = view?.findViewById(id)

    @JvmStatic
    fun A(holder: RecyclerView.ViewHolder): CustomThumbnailView =
        holder.itemView.findViewById(org.elvanor.video.R.id.iv_thumbnail)

    @JvmStatic
    fun D(fragment: Fragment): LoadingLayout? = fragment.find(org.elvanor.video.R.id.loading_layout)

    @JvmStatic
    fun E(activity: Activity): RadioButton = activity.findViewById(org.elvanor.audio.R.id.rb_external)

    @JvmStatic
    fun F(activity: Activity): RadioButton = activity.findViewById(org.elvanor.audio.R.id.rb_sdCard)

    @JvmStatic
    fun G(fragment: Fragment): SmartRefreshLayout? = fragment.find(org.elvanor.video.R.id.refresh_layout)

    @JvmStatic
    fun H(fragment: Fragment): RecyclerView? = fragment.find(org.elvanor.video.R.id.rv_list)

    @JvmStatic
    fun J(activity: Activity): ExpandTextInputLayout = activity.findViewById(org.elvanor.more.R.id.til_ensure_pwd)

    @JvmStatic
    fun K(activity: Activity): ExpandTextInputLayout = activity.findViewById(org.elvanor.more.R.id.til_new_pwd)

    @JvmStatic
    fun L(activity: Activity): ExpandTextInputLayout = activity.findViewById(org.elvanor.more.R.id.til_old_pwd)

    @JvmStatic
    fun N(fragment: Fragment): TextView? = fragment.find(org.elvanor.video.R.id.tv_title)

    @JvmStatic
    fun O(holder: RecyclerView.ViewHolder): carbon.widget.TextView = holder.itemView.findViewById(org.elvanor.home.R.id.tv_number)

    @JvmStatic
    fun P(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(org.elvanor.home.R.id.tv_title)

    @JvmStatic
    fun o(activity: Activity): LoadButton = activity.findViewById(org.elvanor.more.R.id.btn_load)

    @JvmStatic
    fun q(holder: RecyclerView.ViewHolder): CheckBox = holder.itemView.findViewById(org.elvanor.video.R.id.cb_select)

    @JvmStatic
    fun u(activity: Activity): EditText = activity.findViewById(org.elvanor.more.R.id.et_ensure_pwd)

    @JvmStatic
    fun v(activity: Activity): EditText = activity.findViewById(org.elvanor.more.R.id.et_new_pwd)

    @JvmStatic
    fun w(activity: Activity): EditText = activity.findViewById(org.elvanor.more.R.id.et_old_pwd)

    @JvmStatic
    fun x(fragment: Fragment): TextView? = fragment.find(org.elvanor.plan.R.id.et_reminder_label)

    // The gallery's controls, which fade out while it turns its pages by itself.
    @JvmStatic
    fun B(activity: org.elvanor.more.GalleryActivity): View = activity.findViewById(org.elvanor.more.R.id.layout_toolbar)

    @JvmStatic
    fun z(activity: org.elvanor.more.GalleryActivity): View = activity.findViewById(org.elvanor.more.R.id.tv_progress)

    @JvmStatic
    fun y(activity: org.elvanor.more.GalleryActivity): View = activity.findViewById(org.elvanor.more.R.id.iv_grid)

    /** The reminder screen's week row stub. */
    @JvmStatic
    fun S(fragment: Fragment): android.view.ViewStub? = fragment.find(org.elvanor.plan.R.id.view_stub)

    /** The reminder screen's time picker. */
    @JvmStatic
    fun M(fragment: Fragment): org.elvanor.plan.ReminderTimePicker? = fragment.find(org.elvanor.plan.R.id.tp_choose_time)

    /** The whole body of a response as UTF-8 text (gunzipped when needed); the body stays readable. */
    @JvmStatic
    fun n(response: okhttp3.Response): String = AppHelpers.readResponseBody(response)

    /** The 504 answer for a request that the network could not serve and no cache holds. */
    @JvmStatic
    fun t(request: okhttp3.Request): okhttp3.Response = AppHelpers.createCacheOnlyResponse(request)

    /** A 200 JSON answer made from a cached body, or the 504 answer when that body is blank. */
    @JvmStatic
    fun p(request: okhttp3.Request, body: String): okhttp3.Response = AppHelpers.createResponse(request, body)

    /** The instrument report stored in [file] (crash, shield, thread-check, analysis or ANR log). */
    @JvmStatic
    fun U(file: java.io.File) = AppHelpers.parseLogFile(file)

    /** The downloadable-font EmojiCompat configuration, or null where no font provider exists. */
    @JvmStatic
    fun j(context: Context) = AppHelpers.createEmojiCompatConfig(context)

    /** Opens the videos of the playlist [playlistId] under [title]; [isHome] marks the home tab's lists. */
    @JvmStatic
    fun c0(title: String?, playlistId: String?, isHome: Boolean) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(
            android.os.Bundle().apply {
                putString("title", title)
                putString("playlistId", playlistId)
                putBoolean("isHome", isHome)
            },
            org.elvanor.video.VideoPlaylistActivity::class.java
        )
    }
}
