/*
 * Shows a note action popup with a row of style choices and four icon buttons, each reporting an
 * action code through actionCallback. Construction inflates the layout, fixes the width, wires the
 * selection group and button listeners, and tints the divider. Closing is split: dismiss() only
 * starts dismissAnimator, dismissPopup closes the window at once, and dismissNow closes it and
 * cancels both animator sets.
 */
package com.example.newbiechen.ireader.widget

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import carbon.widget.ImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.e
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import ui.ChildSelectionGroup
import app.reader.settings.ReadSettings

class NotePopup(context: Context) : PopupWindow(context) {
	/**
	 * Both animator sets are built on first access, so a popup that never shows or hides never
	 * creates them.
	 */
	val showAnimator: AnimatorSet by lazy(NotePopupShowAnimator(this))
	val dismissAnimator: AnimatorSet by lazy(NotePopupDismissAnimator(this))
	/**
	 * Null when the context does not resolve to an activity with a window.
	 */
	val decorView = ActivityUtils.getActivityByContext(context)?.window?.decorView
	lateinit var rg: ChildSelectionGroup

	var note: Note? = null
	var actionCallback: ((Int, Note) -> Unit)? = null

	init {
		// Zero turns off the window's own transition, leaving the animator sets to do the
		// animating.
		setAnimationStyle(0);
		setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_note, null)
		width = POPUP_WIDTH
		
		rg = ChildSelectionGroup(contentView.findViewById<LinearLayout>(R.id.ll_book_styles))
		rg.onItemSelected = NotePopupItemSelected
		//设置选中的颜色
		val styleId = ReadSettings.instance.noteStyle2?.takeIf { note?.flag.isNullOrBlank() } ?: note!!.color.toInt()
		rg.select(styleId)
		rg.onItemClick = NotePopupItemClick(this)
		contentView.run {
			// Indexes 0 to 3 are mapped to action codes by NotePopupClickListener.
			findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener(NotePopupClickListener(this@NotePopup, 0))
			findViewById<AppCompatImageView>(R.id.iv_copy).setOnClickListener(NotePopupClickListener(this@NotePopup, 1))
			findViewById<AppCompatImageView>(R.id.iv_edit_note).setOnClickListener(NotePopupClickListener(this@NotePopup, 2))
			findViewById<AppCompatImageView>(R.id.iv_delete).setOnClickListener(NotePopupClickListener(this@NotePopup, 3))
			// The divider gets the first tint when e.H() returns true, else the second.
			findViewById<ImageView>(R.id.iv_red_line).setBackgroundColor(d0_2.h0(0.1f, 0xF9FAFB).takeIf { e.H() } ?: d0_2.h0(0.2f, 0xFFFFFF))
		}
	}

	/**
	 * Cancelling both sets after closing stops a running show or hide from acting on the closed
	 * window.
	 */
	fun dismissNow() {
		super.dismiss()
		dismissAnimator.cancel()
		showAnimator.cancel()
	}

	fun dismissPopup() {
		super.dismiss()
	}

	/** The dismiss animation ended (or was cancelled): the window closes. */
	fun dismissFromAnimator() = dismissPopup()

	/**
	 * Every ordinary dismiss() is animated; the window stays open until dismissPopup or dismissNow
	 * runs.
	 */
	override fun dismiss() {
		dismissAnimator.start()
	}
	companion object {
		/**
		 * For example, a 400dp-wide screen gets 310dp and a 320dp-wide screen gets 270dp,
		 * converted to pixels once when the companion loads.
		 */
		val POPUP_WIDTH = SizeUtils.dp2px(if(AppUtils.screenWidth() >= 360) 310f else 270f)
		val SHOW_HEIGHT = SizeUtils.dp2px(112f)
		val HIDE_HEIGHT = SizeUtils.dp2px(121f)
	}
}
