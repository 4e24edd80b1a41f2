package kotlinx.android.synthetic.main.popup_read_settings.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import app.helper2.AppHelper
import carbon.widget.CheckBox
import carbon.widget.SeekBar
import org.elvanor.book.R

// Views of popup_read_settings, looked up in the popup's content view.
val View.iv_font_size_minus: ImageView get() = findViewById(R.id.iv_font_size_minus)
val View.iv_font_size_add: ImageView get() = findViewById(R.id.iv_font_size_add)
val View.sb_brightness: SeekBar get() = AppHelper.getBrightnessSeekBar(this)
val View.brightnessCheckBox: CheckBox get() = AppHelper.getBrightnessCheckBox(this)
val View.rfbl_line_spacing: View get() = findViewById(R.id.rfbl_line_spacing)
val View.rfbl_theme: View get() = findViewById(R.id.rfbl_theme)
val View.child_page_anim: View get() = findViewById(R.id.child_page_anim)
val View.child_screen_save: LinearLayout get() = AppHelper.getChildScreenSaveLayout(this)
val View.animator_container: ViewFlipper get() = AppHelper.findViewFlipper(this)
val View.tv_page_anim: TextView get() = findViewById(R.id.tv_page_anim)
val View.tv_screen_save: TextView get() = findViewById(R.id.tv_screen_save)
val View.ll_page_anim: LinearLayout get() = findViewById(R.id.ll_page_anim)
val View.ll_screen_save: LinearLayout get() = findViewById(R.id.ll_screen_save)
val View.ll_read_settings: LinearLayout get() = findViewById(R.id.ll_read_settings)
