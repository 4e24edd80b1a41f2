/*
 * Lets the current user view and change their recovery email address. initData prefills the field
 * from UserContext and stores the saved value in originalEmail, and the load button's debounced
 * listener starts the save. The overridden finish compares the field with originalEmail to decide
 * whether to ask before closing. The activity is its own CoroutineScope, backed by MainScope and
 * cancelled in onDestroy.
 */
package org.elvanor.more.user

import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import org.elvanor.arch.R.string
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import app.room.cursor.ViewHelpers
import kotlin.coroutines.CoroutineContext

class RecoveryEmailActivity : FullScreenActivity(), CoroutineScope {
    var originalEmail: String? = null
    private val scope = MainScope()

    companion object {

        @JvmField
        val INITIAL_STATE: Int = 0
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getLayoutId(): Int = R.layout.activity_recovery_email

    override fun initViews() {}

    override fun initData() {
        if (AppUtils.isTablet()) {
            val lp = ViewHelpers.findContentLayout(this).layoutParams as ConstraintLayout.LayoutParams
            // Adds the horizontal padding so that the area inside it is 360dp wide. With 16px of
            // padding per side at density 2, the width is 720 + 32 = 752px.
            lp.width = SizeUtils.dp2px(360f) + ViewHelpers.findContentLayout(this).paddingLeft + ViewHelpers.findContentLayout(this).paddingRight
            d0_2.s0(SizeUtils.dp2px(32f), ViewHelpers.findContentLayout(this))
            com.bumptech.glide.e.B(this).applyTabletStyle()
        }

        com.bumptech.glide.e.B(this).setTitle(resources.getString(string.user_recovery_email))

        val userProfile = UserContext.currentUser
        // Prefills only a non-null, non-empty address and moves the cursor to its end.
        if ((userProfile.recoveryEmail?.length ?: 0) != 0) {
            ViewHelpers.findEmailEditText(this).setText(UserContext.currentUser.recoveryEmail)
            ViewHelpers.findEmailEditText(this).setSelection(ViewHelpers.findEmailEditText(this).length())
        }

        // Null becomes "", so an empty field with no saved address compares equal in finish and
        // the screen closes without a prompt.
        originalEmail = UserContext.currentUser.recoveryEmail ?: ""

        val button = ViewHelpers.findLoadButton(this)
        ClickUtils.applySingleDebouncing(button, ActionClickListener(button, this, 1))

        ThreadUtils.runOnUiThreadDelayed(ActivityUiRunnable(this, 3), 50L)
    }


    /**
     * Calls super.finish, which skips the unsaved-changes check. The dialog's confirm button uses
     * it, and so does finish when nothing changed.
     */
    fun hideKeyboardAndFinish() {
        KeyboardUtils.hideSoftInput(ViewHelpers.findEmailEditText(this))
        super.finish()
    }

    override fun finish() {
        // Ask before leaving when the entered address differs from the saved one
        if (!ViewHelpers.findEmailEditText(this).text?.trim().toString().equals(originalEmail, ignoreCase = true)) {
            val alertDialogBuilder = AlertDialogBuilder(this, 0)
            alertDialogBuilder.setMessage(getString(string.user_signature_unsaved))
            alertDialogBuilder.setPositiveButtonText(resources.getString(string.app_ensure)) { _, _ -> hideKeyboardAndFinish() }
            // A null listener only closes the dialog and leaves the activity open.
            alertDialogBuilder.setNegativeButtonText(resources.getString(string.app_cancel), null)
            alertDialogBuilder.create().show()
        } else {
            hideKeyboardAndFinish()
        }
    }

    /**
     * Routes back through finish so the unsaved-changes prompt applies.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInput(ViewHelpers.findEmailEditText(this))
        // Cancels the MainScope, which stops coroutines launched in this activity's scope.
        cancel()
        super.onDestroy()
    }
}
