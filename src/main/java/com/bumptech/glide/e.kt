package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.viewpager2.widget.ViewPager2
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.Utils
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Job
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.view.DialogToolbar
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.AudioMusicController
import org.elvanor.plan.PlanListActivity
import java.util.UUID

/**
 * App helpers merged under one name: night mode state, request launchers, ids, and the views
 * that screens look up by id.
 */
object e {
    /** The application context, set at start. */
    @JvmField
    var b: Context? = null

    /** Set once the app's callbacks are in place. */
    @JvmField
    var c = false

    /**
     * Gives a text view the app's own typeface when one is in use, keeping the view's text style
     * (bold, italic) that its attributes set.
     */
    @JvmStatic
    fun J(view: android.widget.TextView, attrs: android.util.AttributeSet?, defStyleAttr: Int) {
        if (org.elvanor.arch.util.AppUtils.usesCustomTypeface()) {
            view.setTypeface(org.elvanor.arch.util.AppUtils.getCustomTypeface(), view.typeface?.style ?: android.graphics.Typeface.NORMAL)
        }
    }

    /** Gives [activity] the app's current theme again, after the night mode changed. */
    @JvmStatic
    fun T(activity: Activity) {
        activity.setTheme(nightmode.ThemeManager.themeRes)
    }

    /** Whether the activity is the login screen, which keeps its own window background. */
    @JvmStatic
    fun I(activity: Activity): Boolean = activity is org.elvanor.more.user.MainLoginActivity

    /** Whether night mode is on. */
    @JvmStatic
    fun H(): Boolean = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("isNight", false)

    /** Builds a [Request] and starts it. */
    @JvmStatic
    fun <T, K : org.elvanor.arch.api.model.BaseModel<T>> N(block: Request<T, K>.() -> Unit): Job = Request<T, K>().apply(block).request()

    /** Builds a [RequestNoResult] and starts it. */
    @JvmStatic
    fun <T, K : T> O(block: RequestNoResult<T, K>.() -> Unit): Job = RequestNoResult<T, K>().apply(block).request()

    /** Builds a [UserRequest] and starts it. */
    @JvmStatic
    fun <T, K : org.elvanor.arch.api.model.BaseModel<T>> W(block: UserRequest<T, K>.() -> Unit): Job = UserRequest<T, K>().apply(block).request()

    /** A new random id. */
    @JvmStatic
    fun k(): String = UUID.randomUUID().toString()

    /** Runs one SQL statement of a migration. */
    @JvmStatic
    fun b(database: SupportSQLiteDatabase, sql: String) = database.execSQL(sql)

    /** Opens the plan list of a category. */
    @JvmStatic
    fun U(context: Context, categoryId: String?, title: String?) {
        context.startActivity(Intent(context, PlanListActivity::class.java).apply {
            putExtra("category", categoryId)
            putExtra("title", title)
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun <V : View> Fragment.find(id: Int): V? = view?.findViewById(id)

    /** The banner of a home news-banner row. */
    @JvmStatic
    fun m(holder: org.elvanor.home.viewholder.MZBannerVH): com.zhouwei.mzbanner.MZBannerView<org.elvanor.arch.api.model.HomeNormalModel.ListBean> =
        holder.itemView.findViewById(org.elvanor.home.R.id.banner)

    @JvmStatic
    fun B(activity: Activity): DialogToolbar = activity.findViewById(org.elvanor.arch.R.id.toolbar)

    @JvmStatic
    fun C(activity: Activity): androidx.viewpager3.widget.ViewPager3 = activity.findViewById(org.elvanor.more.R.id.view_pager)

    @JvmStatic
    fun D(fragment: Fragment): androidx.viewpager3.widget.ViewPager3? = fragment.find(org.elvanor.audio.R.id.viewpager)

    @JvmStatic
    fun l(fragment: Fragment): AudioMusicController? = fragment.find(org.elvanor.audio.R.id.music_controller)

    @JvmStatic
    fun n(activity: Activity): LoadButton = activity.findViewById(org.elvanor.more.R.id.btn_load)

    @JvmStatic
    fun p(activity: Activity): View = activity.findViewById(org.elvanor.more.R.id.ll_content)

    @JvmStatic
    fun q(activity: Activity): LoadingLayout = activity.findViewById(org.elvanor.plan.R.id.loading_layout)

    @JvmStatic
    fun r(fragment: Fragment): LoadingLayout? = fragment.find(org.elvanor.audio.R.id.loading_layout)

    @JvmStatic
    fun s(fragment: Fragment): LoadingLayout? = fragment.find(org.elvanor.video.R.id.loading_layout)

    @JvmStatic
    fun t(fragment: Fragment): RecyclerView? = fragment.find(org.elvanor.plan.R.id.rv_list)

    @JvmStatic
    fun u(fragment: Fragment): SmartRefreshLayout? = fragment.find(org.elvanor.video.R.id.refresh_layout)

    @JvmStatic
    fun v(fragment: Fragment): RecyclerView? = fragment.find(org.elvanor.audio.R.id.rv_list)

    @JvmStatic
    fun w(fragment: Fragment): RecyclerView? = fragment.find(org.elvanor.video.R.id.rv_list)

    @JvmStatic
    fun x(activity: Activity): SmartRefreshLayout = activity.findViewById(org.elvanor.plan.R.id.smart_refresh_layout)

    @JvmStatic
    fun y(activity: Activity): SlidingTabLayout = activity.findViewById(org.elvanor.more.R.id.tab_layout)

    @JvmStatic
    fun z(fragment: Fragment): SlidingTabLayout? = fragment.find(org.elvanor.audio.R.id.sliding_tab_layout)
}
