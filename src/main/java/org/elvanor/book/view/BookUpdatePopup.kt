/*
 * Popup built from popup_book_update; w shows it at an anchor view with placement chosen by screen
 * width. The obj argument must be a Context, or the constructor cast throws.
 */
package org.elvanor.book.view

import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.example.newbiechen.ireader.widget.NotePopupBgView
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import razerdp.basepopup.BasePopupWindow

class BookUpdatePopup(width: Int, height: Int, obj: Any?)
    : BasePopupWindow(obj as android.content.Context, width, height) {

  init {
    setContentView(b())
  }

  fun b(): View = createPopupById(R.layout.popup_book_update)

  /** The popup's background (the arrow shape draws its own). */
  fun setBackgroundDrawable(drawable: android.graphics.drawable.Drawable?) = setBackground(drawable)

  fun w(view: View) {
    if (AppUtils.isWideScreen()) {
      v(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
      d.D = SizeUtils.dp2px(-7f)
      d.E = SizeUtils.dp2px(-2f)
      // Wide screens measure the content and place the arrow 18dp in from its right edge: 600px
      // wide at density 3 gives 600 - 54 = 546; narrow screens use a fixed 18dp.
      contentView.findViewById<NotePopupBgView>(R.id.bg_view).setAnchorX(SizeUtils.measureView(contentView)[0] - SizeUtils.dp2px(18f))
    } else {
      v(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.RIGHT)
      d.D = -SizeUtils.dp2px(41f)
      d.E = SizeUtils.dp2px(-2f)
      contentView.findViewById<NotePopupBgView>(R.id.bg_view).setAnchorX(SizeUtils.dp2px(18f))
    }
    showPopupWindow(view)
  }
}
