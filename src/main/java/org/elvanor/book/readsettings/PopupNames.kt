package org.elvanor.book.readsettings

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.PopupHelperNames

// The popup library's members under the short names this package's popups use.

/** The popup's settings (background, gravity, offsets, width). */
val BaseReadPopup.d: PopupHelperNames get() = PopupHelperNames(this)

/** The popup's view made from a layout. */
fun BaseReadPopup.j(layoutId: Int): android.view.View = createPopupById(layoutId)

/** The gravity, relative to the anchor as [mode] says. */
fun BaseReadPopup.v(mode: BasePopupWindow.GravityMode, gravity: Int): BasePopupWindow = setPopupGravity(mode, gravity)
