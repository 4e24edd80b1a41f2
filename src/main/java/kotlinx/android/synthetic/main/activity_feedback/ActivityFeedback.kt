package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.helper2.AppHelper
import carbon.widget.Button
import org.elvanor.more.FeedbackActivity
import org.elvanor.more.R

// Views of activity_feedback, looked up by id in the activity that shows it.
val Activity.btn_send: Button get() = AppHelper.getSendButton(this)
val Activity.et_message: EditText get() = AppHelper.getMessageField(this)
val FeedbackActivity.rg_feedback_type: RadioGroup get() = AppHelper.getFeedbackTypeGroup(this)
val Activity.rootView: View get() = findViewById(R.id.rootView)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_agree_privacy: TextView get() = findViewById(R.id.tv_agree_privacy)
