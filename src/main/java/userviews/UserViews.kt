package userviews

import android.widget.EditText
import android.widget.TextView
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R
import org.elvanor.more.user.EmailLoginActivity
import org.elvanor.more.user.FindPwd1Activity

// Views of the e-mail login screen.
val EmailLoginActivity.emailEditText: EditText get() = findViewById(R.id.et_email)
val EmailLoginActivity.emailInputLayout: ExpandTextInputLayout get() = findViewById(R.id.til_email)
val EmailLoginActivity.passwordEditText: EditText get() = findViewById(R.id.et_password)
val EmailLoginActivity.passwordInputLayout: ExpandTextInputLayout get() = findViewById(R.id.til_password)
val EmailLoginActivity.findPasswordView: TextView get() = findViewById(R.id.tv_find_pwd)
val EmailLoginActivity.loadButton: LoadButton get() = findViewById(R.id.btn_load)

// The button of the first "find password" page.
val FindPwd1Activity.loadButtonOther: LoadButton get() = findViewById(R.id.btn_load)
