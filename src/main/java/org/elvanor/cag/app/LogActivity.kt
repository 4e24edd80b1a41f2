/*
 * Shows the whole debug log file in an EditText built in code rather than from a layout. The
 * layout-id hooks are stubbed out, and onCreate sets the EditText as the content view.
 */
package org.elvanor.cag.app

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.EditText
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.DebugLog

class LogActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * This Int overload does nothing, so any call with a layout id, such as the 0 above, sets no
     * content. Only the View overload used in onCreate sets the screen.
     */
    override fun setContentView(layoutResId: Int) {
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val et = EditText(this@LogActivity)
        et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        et.setTextColor(ContextCompat.getColor(this@LogActivity, R.color.text1))
        // readText loads the whole file into memory. If DebugLog has no file, content is null and
        // the field shows "Log:\n null".
        val content: String? = DebugLog.instance.file?.readText()
        et.setText(SpannableStringBuilder("Log:\n $content"))
        setContentView(et)
    }
}
