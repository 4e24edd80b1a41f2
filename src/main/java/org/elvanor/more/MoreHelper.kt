/*
 * Sets up the main screen's navigation drawer. The constructor shows a default avatar and builds
 * an app updater. It may show a rating prompt once enough opening days are counted. When the
 * activity is a LifecycleOwner, it also sets the toolbar nav icon and subscribes observers that
 * drive a dot on it. It then fills the profile header and gives each drawer row a click listener.
 * On destroy, the updater listener and the share dialog are dropped. closeAndStartActivity waits
 * for the drawer to finish closing before running an action.
 */
package org.elvanor.more

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.dao.TaggedDispatcher
import carbon.widget.ImageView
import carbon.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.c_2
import com.example.newbiechen.ireader.widget.page.f_2
import com.facebook.appevents.cloudbridge.d_2
import androidx.core.content.ContextCompat
import java.util.Calendar
import nightmode.nightModeObserver
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.sharedialog.ShareBottomDialog
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.app.AppUpdater
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.findMoreChatView
import org.elvanor.arch.util.findMoreRecommendList
import org.elvanor.arch.api.model.RecommendApp
import org.elvanor.arch.view.DotTextView
import org.elvanor.audio.AudioRoom.AuthStatusObserver
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.more.db.UserRepository
import org.elvanor.more.util.AppScoreManager
import org.elvanor.more.util.CancelOrFeedbackClickListener

/**
 * resultAction and loginAction are not stored; they only reach the AuthStatusObserver built in
 * init, so they are used only when the activity is a LifecycleOwner.
 */
class MoreHelper(val drawerLayout: DrawerLayout,
                 resultAction: () -> Unit,
                 loginAction: () -> Unit) : LifecycleObserver {

    /**
     * Set by ShareAppAction when the share dialog is shown and set to null again in destroy.
     */
    var shareDialog: ShareBottomDialog? = null
    /**
     * Untyped backing list for items; items reads it back with an unchecked cast, so elements are
     * only checked when used as RecommendApp.
     */
    var recommendApps: List<*>? = null

    /** The recommended apps the drawer lists. */
    @Suppress("UNCHECKED_CAST")
    var items: List<RecommendApp>?
        get() = recommendApps as List<RecommendApp>?
        set(value) {
            recommendApps = value
        }
    /**
     * Built in init against the resolved activity; destroy clears its listener.
     */
    val appUpdater: AppUpdater

    init {
        // The default avatar is set first; loadProfile further down may replace it with the user's
        // image.
        drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setImageResource(ArchR.drawable.ic_avatar)
        // Without a main activity, the result of ActivityUtils.getTopActivity() is used as the activity for the updater,
        // the rating dialog and lifecycle registration.
        val activity: Activity = AppUtils.getMainActivity() ?: ActivityUtils.getTopActivity()
        appUpdater = AppUpdater(activity).also {
            it.listener = TaggedDispatcher(28, activity, it)
        }
        // Skipped when there is no main activity. LiveData gives its latest value to observers
        // that attach later, so the MoreDotObserver added below for resultData still receives this
        // flag.
        AppUtils.getMainActivity()?.mainViewModel?.resultData?.setValue(appUpdater.settings.hasUpdate)
        // The rating logic is skipped only when the launching intent has both an open target and
        // an open extra; if either is missing it runs.
        if(!AppUtils.hasOpenTarget(activity.intent) || !AppUtils.hasOpenExtra(activity.intent)) {
            val scoreManager = AppScoreManager()
            // Once the user has rated, no open days are counted and no prompt is built.
            if(!scoreManager.hasRated) {
                val lastOpenTime = scoreManager.lastOpenTime
                // The calendar is moved back to midnight today, in the device's default time zone.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val todayStart = calendar.timeInMillis
                // count the first opening on each day
                if(lastOpenTime < todayStart || lastOpenTime >= todayStart + 86400000L) {
                    // Example: the last open was yesterday at 23:00, which is before todayStart,
                    // so openDays goes from 2 to 3. A second open today at 10:00 finds
                    // lastOpenTime inside [todayStart, todayStart + 86400000), so the count stays
                    // at 3.
                    scoreManager.openDays = scoreManager.openDays + 1
                }
                // The time is stored after the check, so the next construction compares against
                // this open.
                scoreManager.lastOpenTime = System.currentTimeMillis()
                // The forced flag shows the prompt whatever the day count is. Otherwise the prompt
                // appears once openDays reaches rateThreshold, and again on each later
                // construction while hasRated stays false.
                if(UserContext.isRatePromptForced() || scoreManager.openDays >= scoreManager.rateThreshold) {
                    val builder = AlertDialogBuilder(activity, 0)
                    builder.titleText = AppUtils.getString(ArchR.string.about_app_rate_title)
                    builder.setPositiveButton(ArchR.string.about_app_rate_score, f_2(5, scoreManager, activity))
                    // The listener with kind 0 goes on the cancel text and the one with kind 1 on
                    // the feedback button; both share this scoreManager.
                    val cancelListener = CancelOrFeedbackClickListener(scoreManager, 0)
                    val cancelText = AppUtils.styledText(AppUtils.getString(ArchR.string.app_cancel))
                    builder.a.l = cancelText
                    builder.a.m = cancelListener
                    builder.setNegativeButton(ArchR.string.about_app_rate_feedback, CancelOrFeedbackClickListener(scoreManager, 1))
                    // The created dialog is kept on scoreManager before it is shown.
                    builder.create().also { scoreManager.dialog = it }.show()
                }
            }
        }
        // All lifecycle-bound setup is skipped when the activity is not a LifecycleOwner: the
        // destroy hook, the nav icon, the dot observers and the auth observer. Profile loading and
        // the click listeners below still run.
        if(activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
            val toolbar = drawerLayout.findViewById<Toolbar>(R.id.toolbar)
            val navIcon = ArchR.drawable.ic_nav
            val context = Utils.getApp()
            // background attributes take a separate lookup path
            val nav: Drawable = if(navIcon != com.blankj.utilcode.R.attr.selectableItemBackground
                    && navIcon != com.blankj.utilcode.R.attr.actionBarItemBackground) {
                d_2.s(context, navIcon) as Drawable
            } else {
                d0_2.G0(context, navIcon)
            }
            toolbar.navigationIcon = nav
            // The navigation icon must be a LayerDrawable with layers carrying the dot and nav
            // ids; otherwise this cast throws.
            val dotDrawable = (toolbar.navigationIcon as LayerDrawable).findDrawableByLayerId(ArchR.id.dot)
            val navDrawable = (toolbar.navigationIcon as LayerDrawable).findDrawableByLayerId(ArchR.id.nav)
            // The callback puts the same drawable back on the toolbar and tints only its nav layer
            // with text1 using SRC_IN, so the dot layer keeps its own color.
            nightModeObserver(activity, {
                toolbar.navigationIcon = nav
                navDrawable.setColorFilter(ContextCompat.getColor(Utils.getApp(), ArchR.color.text1), PorterDuff.Mode.SRC_IN)
            })
            // Any exception while registering these observers is printed and swallowed. Observers
            // after the failing one are not registered, but the auth observer and the click
            // listeners below are still attached.
            try {
                UserRepository.userStatusLiveData.observe(activity, UserStatusObserver())
                // All dot observers share dotDrawable. Kinds 0, 1 and 2 are attached to the
                // message list, the update result and the chat model.
                val messageDotObserver = MoreDotObserver(drawerLayout, this, dotDrawable, 0)
                AppUtils.getMainActivity()?.let { mainActivity ->
                    if(UserMessageRepository.userMessageLiveData == null) {
                        UserMessageRepository.userMessageLiveData = MutableLiveData()
                    }
                    UserMessageRepository.refreshMessages()
                    UserMessageRepository.userMessageLiveData!!.observe(mainActivity, messageDotObserver)
                }
                AppUtils.getMainActivity()?.mainViewModel?.resultData?.observe(activity, MoreDotObserver(drawerLayout, this, dotDrawable, 1))
                ChatConfig.observe(activity, MoreDotRefresher(drawerLayout, this, dotDrawable))
                ChatAvailability.modelLiveData.observe(activity, MoreDotObserver(drawerLayout, this, dotDrawable, 2))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            c_2.W(activity, AuthStatusObserver(this, drawerLayout, resultAction, loginAction))
        }
        // Runs for every activity, after any observers above have been registered.
        loadProfile(drawerLayout)
        // Each of the eleven rows gets the same listener class, told apart only by a kind number;
        // kinds 0 to 10 are each used once.
        drawerLayout.findViewById<TextView>(ArchR.id.btn_login).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 5))
        drawerLayout.findViewById<LinearLayout>(ArchR.id.ll_more_message).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 6))
        drawerLayout.findViewById<LinearLayout>(ArchR.id.ll_more_chat).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 7))
        drawerLayout.findViewById<LinearLayout>(ArchR.id.ll_more_contact_us).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 8))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_more_language).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 9))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_more_settings).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 10))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_more_feedback).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 0))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_more_about_us).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 1))
        drawerLayout.findViewById<DotTextView>(ArchR.id.tv_more_about_app).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 2))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_more_share_app).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 3))
        drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_using_help).setOnClickListener(MoreDrawerClickListener(this, drawerLayout, 4))
        // Nested scrolling is turned off, so the recommended-app list does not send nested scroll
        // events to its parent.
        findMoreRecommendList(drawerLayout).isNestedScrollingEnabled = false
        if(!AppUtils.supportsUsingHelp()) d0_2.E(drawerLayout.findViewById<AppCompatTextView>(ArchR.id.tv_using_help), true)
    }

    /**
     * Runs only if init registered this observer. It clears the updater's listener, which was
     * built with the activity, and drops the share-dialog reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        appUpdater.listener = null
        shareDialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
    }

    /**
     * Closes the start-side drawer without waiting for it, unlike closeAndStartActivity.
     */
    fun closeDrawer(drawerLayout: DrawerLayout) = drawerLayout.closeDrawer(GravityCompat.START)

    /**
     * The signed-in header is shown when the user is verified, or when accountType is not -1 and
     * status is -1. Otherwise the header goes back to signed-out, but only if the switcher shows
     * child 1, so calls made while already signed out change nothing.
     */
    fun loadProfile(drawerLayout: View) {
        if(UserContext.isVerified || (UserContext.currentUser.accountType != -1 && UserContext.currentUser.status == -1)) {
            if(UserContext.currentUser.avatar.isNotEmpty()) {
                val avatarImageUrl = UserContext.currentUser.avatar
                // An avatar equal to this one fixed URL string is handled like an empty avatar and
                // gets the default image.
                if(avatarImageUrl != "https://api.example") { AppUtils.loadImage(drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar), avatarImageUrl, ArchR.drawable.ic_avatar) }
                else drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setImageResource(ArchR.drawable.ic_avatar)
            } else {
                drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setImageResource(ArchR.drawable.ic_avatar)
            }
            drawerLayout.findViewById<ViewSwitcher>(ArchR.id.vs_login).displayedChild = 1
            d0_2.w0(drawerLayout.findViewById<android.widget.ImageView>(ArchR.id.iv_avatar_edit))
            drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setOnClickListener(MoreProfileClickListener(this, 0))
            drawerLayout.findViewById<android.widget.ImageView>(ArchR.id.iv_avatar_edit).setOnClickListener(MoreProfileClickListener(this, 1))
            // Example: first "A" and last "B" give "A B", or "B A" when the last name comes first.
            // With both names null or empty, userId "x@y" gives "x". A missing single part leaves
            // a leading or trailing space.
            drawerLayout.findViewById<android.widget.TextView>(ArchR.id.tv_name).text = if((UserContext.currentUser.firstName ?: "").isEmpty() && (UserContext.currentUser.lastName ?: "").isEmpty()) {
                try {
                    UserContext.userId.split("@")[0]
                } catch(e:Exception) { "" }
            } else {
                if(AppUtils.isLastNameFirst()) "${UserContext.currentUser.lastName ?: ""} ${UserContext.currentUser.firstName ?: ""}"
                else "${UserContext.currentUser.firstName ?: ""} ${UserContext.currentUser.lastName ?: ""}"
            }
        } else {
            if(drawerLayout.findViewById<ViewSwitcher>(ArchR.id.vs_login).displayedChild == 1) {
                drawerLayout.findViewById<ViewSwitcher>(ArchR.id.vs_login).displayedChild = 0
                d0_2.E(drawerLayout.findViewById<android.widget.ImageView>(ArchR.id.iv_avatar_edit), false)
                drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setOnClickListener(null)
                drawerLayout.findViewById<ImageView>(ArchR.id.iv_avatar).setImageResource(ArchR.drawable.ic_avatar)
            }
        }
    }

    /**
     * Instance form that only passes its arguments on to the companion function.
     */
    fun updateNavigationAlpha(drawerLayout: DrawerLayout, dotDrawable: Drawable) =
        Companion.updateNavigationAlpha(drawerLayout, dotDrawable)

    companion object {
        // Adds a one-shot listener and then closes the drawer. The listener removes itself before
        // running action, so action runs once, after the drawer reports it is closed.
        fun closeAndStartActivity(drawerLayout: DrawerLayout, action: () -> Unit) {
            val listener = object: DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerClosed(drawerView: View) {
                    drawerLayout.removeDrawerListener(this)
                    action.invoke()
                }
            }
            drawerLayout.addDrawerListener(listener)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        fun updateNavigationAlpha(drawerLayout: DrawerLayout, dotDrawable: Drawable) {
            // The dot layer is fully opaque (255) if any of the message, chat or about-app entries
            // has a dot, and transparent (0) otherwise. For example, a dot on chat alone gives
            // 255.
            dotDrawable.alpha = if(drawerLayout.findViewById<DotTextView>(ArchR.id.tv_more_message).hasDot || drawerLayout.findMoreChatView().hasDot || drawerLayout.findViewById<DotTextView>(ArchR.id.tv_more_about_app).hasDot) 255 else 0
        }
    }
}
