/*
 * Builds the privacy settings screen, all within initViews, since initData is empty. The analytics
 * and crash switches start from the values in PrivacyConfig.platformPrivacySP. Taps on each
 * switch's parent row go to PrivacySwitchClickListener with index 0 for crash, 1 for analytics and
 * 2 for sync. The privacy link text and the live-chat switch are set up only when
 * AppUtils.isPrivacyEnabled(); otherwise both are passed to d0_2.E. The sync prompt and sync
 * switch depend on the current user's status.
 */
package org.elvanor.more

import android.text.method.LinkMovementMethod
import android.view.View
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.more.user.UserHelper
import org.elvanor.more.util.MoreUtils
import views.findCollectAnalyticsSwitch
import views.findCollectCrashSwitch
import views.findSyncSwitch
import org.elvanor.arch.R as ArchR

class PrivacyActivity : FullScreenActivity() {
    companion object {
        const val zeroValue: Int = 0
    }

    /**
     * The lazy delegate reads the string resource on first access, so it is not read during
     * construction. getSyncPrompt and both sync-prompt assignments reuse the same string after
     * that.
     */
    private val syncPromptLazy: String by lazy {
        return@lazy resources.getString(ArchR.string.privacy_page_sync_book_prompt)
    }

    /** The sync prompt, read once. */
    fun getSyncPrompt(): String = syncPromptLazy

    val prefs: PrivacyConfig = PrivacyConfig.platformPrivacySP

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun initData() {
    }

    override fun initViews() {
        // Set title
        com.bumptech.glide.e.B(this).setTitle(resources.getString(ArchR.string.settings_privacy))

        // Set switch state
        findCollectAnalyticsSwitch(this).setChecked(prefs.allowCollectAnalytics)
        findCollectCrashSwitch(this).setChecked(prefs.allowCollectCrash)

        // Switch click listeners
        (findCollectCrashSwitch(this).parent as View).setOnClickListener(
            PrivacySwitchClickListener(this, 0)
        )
        (findCollectAnalyticsSwitch(this).parent as View).setOnClickListener(
            PrivacySwitchClickListener(this, 1)
        )

        if (AppUtils.isPrivacyEnabled()) {
            tv_privacy.text = MoreUtils.highlightMatch(
                this,
                ArchR.string.privacy_page_prompt,
                ArchR.string.privacy_page_privacy
            )
            // LinkMovementMethod is needed so that clickable spans in the highlighted privacy text
            // respond to taps.
            tv_privacy.movementMethod = LinkMovementMethod.getInstance()
            switch_collect_live_chat.setOnClickListener(SidebarClickListener(4))
        } else {
            com.blankj.utilcode.util.d0_2.E(tv_privacy, true)
            com.blankj.utilcode.util.d0_2.E(switch_collect_live_chat, true)
        }

        UserContext.userDaoLazy.apply {
            // A status of 1 or -1 fills the prompt with the user id and the stored sync choice
            // right away. Any other status starts the switch unchecked and gives c_2.W a block
            // that sets the same prompt and switch state.
            if (UserContext.currentUser.status == 1 || UserContext.currentUser.status == -1) {
                // The user id goes on its own line below the prompt.
                tv_page_sync_prompt.text = syncPromptLazy + "\n" + UserContext.userId
                findSyncSwitch(this@PrivacyActivity).isChecked = UserRepository.isAllowSync()
            } else {
                findSyncSwitch(this@PrivacyActivity).isChecked = false
                UserHelper.observers.apply {
                    com.bumptech.glide.c_2.W(this@PrivacyActivity) {
                        tv_page_sync_prompt.text =
                            syncPromptLazy + "\n" + UserContext.userId
                        findSyncSwitch(this@PrivacyActivity).isChecked = UserRepository.isAllowSync()
                    }
                }

            }
        }
        (findSyncSwitch(this).parent as View).setOnClickListener(PrivacySwitchClickListener(this, 2))
    }


}
