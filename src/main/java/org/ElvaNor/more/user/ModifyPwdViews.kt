package org.elvanor.more.user

import android.view.View
import android.widget.EditText
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R

// Views of the "change password" screen.
fun UserModifyPwdActivity.findContentLayout(): View = findViewById(R.id.ll_content)
fun UserModifyPwdActivity.findOldPwdLayout(): ExpandTextInputLayout = findViewById(R.id.til_old_pwd)
fun UserModifyPwdActivity.findOldPwdEditText(): EditText = findViewById(R.id.et_old_pwd)
fun UserModifyPwdActivity.findNewPwdLayout(): ExpandTextInputLayout = findViewById(R.id.til_new_pwd)
fun UserModifyPwdActivity.findNewPwdEditText(): EditText = findViewById(R.id.et_new_pwd)
fun UserModifyPwdActivity.findEnsurePwdLayout(): ExpandTextInputLayout = findViewById(R.id.til_ensure_pwd)
fun UserModifyPwdActivity.findEnsurePwdEditText(): EditText = findViewById(R.id.et_ensure_pwd)
fun UserModifyPwdActivity.findLoadButton(): LoadButton = findViewById(R.id.btn_load)
val UserModifyPwdActivity.toolBar: org.elvanor.arch.customSystemViews.CustomToolbar get() = findViewById(R.id.toolbar)
