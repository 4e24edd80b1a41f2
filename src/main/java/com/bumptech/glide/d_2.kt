package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout

/**
 * App helpers merged under one name: the screen-adapt context with its orientation and size
 * conversion, and the views that screens look up by id.
 */
open class d_2 {
    companion object {
        /** The application context, set when the screen-adapt provider starts. */
        @JvmField
        var appContext: Context? = null

        /** Whether the screen is in portrait. */
        @JvmStatic
        fun isPortrait(): Boolean = appContext!!.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

        /** A size in dp as pixels. */
        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * appContext!!.resources.displayMetrics.density + 0.5f).toInt()

        private fun <V : View> Fragment.find(id: Int): V? = view?.findViewById(id)

        /** Puts an app-event parameter where it belongs (custom bundle, operational data or both). */
        @JvmStatic
        fun b(
            type: com.facebook.appevents.OperationalDataEnum, key: String, value: String?,
            customParameters: android.os.Bundle?, operationalData: app.events.OperationalParams?
        ): Pair<android.os.Bundle?, app.events.OperationalParams?> =
            AppUtils.routeParameterWithDefaults(type, key, value, customParameters, operationalData)

        /** An app-event parameter, from the operational data first, else from the bundle. */
        @JvmStatic
        fun y(
            type: com.facebook.appevents.OperationalDataEnum, key: String,
            parameters: android.os.Bundle?, operationalData: app.events.OperationalParams?
        ): Any? = AppUtils.getParameter(type, key, parameters, operationalData)

        /** The "more" link of a plan home section (tablet and horizontal rows). */
        @JvmStatic
        fun findMoreLink(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(org.elvanor.plan.R.id.tv_more)

        /** The "more" link of a vertical plan home section on phones. */
        @JvmStatic
        fun findVerticalMoreLink(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(org.elvanor.plan.R.id.tv_more_vert)

        /** The player menu's copy-lyrics item. */
        @JvmStatic
        fun findCopyLyricsItem(dialog: android.app.Dialog): TextView = dialog.findViewById(org.elvanor.audio.R.id.tv_player_menu_lrc_copy)

        /** The player menu's update-lyrics item. */
        @JvmStatic
        fun findUpdateLyricsItem(dialog: android.app.Dialog): TextView = dialog.findViewById(org.elvanor.audio.R.id.tv_player_menu_lrc_update)

        /** The player menu's volume bar. */
        @JvmStatic
        fun findVolumeBar(dialog: android.app.Dialog): android.widget.SeekBar = dialog.findViewById(org.elvanor.audio.R.id.bar_player_menu_volume)

        @JvmStatic
        fun findListView(holder: RecyclerView.ViewHolder): RecyclerView = holder.itemView.findViewById(org.elvanor.plan.R.id.rv_list)

        @JvmStatic
        fun findListView(fragment: Fragment): RecyclerView? = fragment.find(org.elvanor.book.R.id.rv_list)

        @JvmStatic
        fun findRecommendList(activity: Activity) = activity.findViewById<RecyclerView>(org.elvanor.book.R.id.rv_recommend)

        @JvmStatic
        fun findScrollView(activity: Activity): NestedScrollView = activity.findViewById(org.elvanor.book.R.id.scroll_view)

        @JvmStatic
        fun findCacheDownloadSwitch(activity: Activity): androidx.appcompat.widget.SwitchCompat = activity.findViewById(org.elvanor.audio.R.id.switch_cache_download)

        @JvmStatic
        fun findContentText(activity: Activity): com.example.newbiechen.ireader.widget.HtmlTextView = activity.findViewById(org.elvanor.book.R.id.tv_content)

        @JvmStatic
        fun findTitleView(activity: Activity): TextView = activity.findViewById(org.elvanor.book.R.id.tv_title)

        @JvmStatic
        fun findChooseCheckBox(holder: RecyclerView.ViewHolder): CheckBox = holder.itemView.findViewById(org.elvanor.more.R.id.cb_choose)

        @JvmStatic
        fun findLabelEdit(view: View): EditText = view.findViewById(org.elvanor.book.R.id.et_label)

        @JvmStatic
        fun findLoadingLayout(fragment: Fragment): LoadingLayout? = fragment.find(org.elvanor.book.R.id.loading_layout)

        @JvmStatic
        fun findLoadingLayout(activity: Activity): LoadingLayout = activity.findViewById(org.elvanor.more.R.id.loading_layout)

        @JvmStatic
        fun findNothingView(activity: Activity) = activity.findViewById<View>(org.elvanor.audio.R.id.nothing_view)

        @JvmStatic
        fun findNothingView(fragment: Fragment): View? = fragment.find(org.elvanor.audio.R.id.nothing_view)
    }
}
