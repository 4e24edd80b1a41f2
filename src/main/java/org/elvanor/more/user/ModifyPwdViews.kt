package org.elvanor.more.user

import android.widget.EditText
import com.facebook.appevents.cloudbridge.AppHelpers
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R

// Views of the "change password" screen, through the look-ups AppHelpers holds for it.
fun UserModifyPwdActivity.findContentLayout(): carbon.widget.LinearLayout = AppHelpers.findContentLayout(this)!!
fun UserModifyPwdActivity.findOldPwdLayout(): ExpandTextInputLayout = AppHelpers.findOldPwdLayout(this)!!
fun UserModifyPwdActivity.findOldPwdEditText(): EditText = AppHelpers.findOldPwdEditText(this)!!
fun UserModifyPwdActivity.findNewPwdLayout(): ExpandTextInputLayout = AppHelpers.findNewPwdLayout(this)!!
fun UserModifyPwdActivity.findNewPwdEditText(): EditText = AppHelpers.findNewPwdEditText(this)!!
fun UserModifyPwdActivity.findEnsurePwdLayout(): ExpandTextInputLayout = AppHelpers.findEnsurePwdLayout(this)!!
fun UserModifyPwdActivity.findEnsurePwdEditText(): EditText = AppHelpers.findEnsurePwdEditText(this)!!
fun UserModifyPwdActivity.findLoadButton(): LoadButton = AppHelpers.findLoadButton(this)!!
val UserModifyPwdActivity.toolBar: org.elvanor.arch.customSystemViews.CustomToolbar get() = findViewById(R.id.toolbar)

/** What a click on the button runs. */
fun LoadButton.onClick(block: (android.view.View) -> Unit) = setOnClickListener { block(it) }

/** The toolbar lies flat on the tablet's dialog-like screen. */
fun org.elvanor.arch.customSystemViews.CustomToolbar.hideShadow() {
    elevation = 0f
}

/** Follows the keyboard showing and hiding over this window. */
fun android.view.Window.setKeyboardListener(listener: com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener) =
    com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(this, listener)

/** The status bar takes the screen's theme colour again. */
fun android.view.Window.resetStatusBar() {
    (context as? org.elvanor.arch.base.BaseActivity)?.applyStatusBarColor()
}

/** Brings the bottom of the form, its button, into view. */
fun UserModifyPwdActivity.scrollToBottom() {
    findLoadButton().let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height)) }
}
