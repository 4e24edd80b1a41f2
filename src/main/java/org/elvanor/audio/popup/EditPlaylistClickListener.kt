/*
 * Turns a tap on a playlist row's popup menu entry into one of two dialogs: with type 0 a rename
 * dialog, with any other type a delete confirmation. Both paths dismiss the popup first and then
 * find the sheet through the row's view holder, so the pair's holder and view must still be bound
 * to that row. The actual rename or delete is left to the listeners handed to the dialog buttons.
 * The adapter, the sheet index and the raw position are passed to them.
 */
package org.elvanor.audio.popup

import android.content.DialogInterface
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.measurement.internal.StringResources
import androidx.core.content.ContextCompat
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.EditTextConfirmListener
import org.elvanor.audio.Adapter.InputDialogShowListener
import org.elvanor.audio.Adapter.SheetActionClickListener
import org.elvanor.audio.Adapter.SheetDeleteClickListener
import org.elvanor.audio.Adapter.SheetHolderViewPair
import org.elvanor.audio.Adapter.TitleTextWatcher
import org.elvanor.audio.R
import org.elvanor.arch.R as ArchR

class EditPlaylistClickListener(val popup: EditPlaylistPopup, val pair: SheetHolderViewPair, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                this.popup.dismiss()
                val moreView = this.pair.view.findViewById<ImageView>(R.id.iv_more)
                val holder = this.pair.holder
                // Adapter positions run three ahead of indexes into the adapter's sheets list, so
                // a row at layoutPosition 5 reads sheets[2].
                val sheetIndex = holder.layoutPosition - 3
                val dialogView = LayoutInflater.from(moreView.context).inflate(R.layout.dialog_enter_playlist_name_audio, null as ViewGroup?)
                val playlistNameEditText = dialogView.findViewById<EditText>(R.id.et_playlist_name)
                val sheets = holder.adapter.sheets
                val songSheet = sheets[sheetIndex]
                val sheet = songSheet as SongSheet
                val currentTitle = sheet.title
                playlistNameEditText.setText(currentTitle)
                // Puts the cursor after the last character of the current title; the !! throws if
                // the sheet has no title.
                playlistNameEditText.setSelection(sheet.title!!.length)
                val context = moreView.context
                val builder = AlertDialogBuilder(context, 0)
                // The show listener receives both the edit text and the more icon view that
                // anchors this dialog.
                val showListener = InputDialogShowListener(playlistNameEditText, moreView)
                builder.showListener = showListener
                val mainColor = moreView.resources.getColor(ArchR.color.main)
                builder.textColor = 1713669106
                builder.accentColor = mainColor
                val viewDialog = builder.setView(dialogView)
                val ensureText = StringResources.getString(ArchR.string.app_ensure, "activityOrAppContext.getString(resId)")
                // The positive button's listener gets the edit text, mode 0, the sheet being
                // renamed and the adapter that owns the sheets list.
                val clickListener = SheetActionClickListener(playlistNameEditText, 0, sheet, holder.adapter)
                val positiveDialog = viewDialog.setPositiveButton(ensureText, clickListener)
                val configuredDialog = positiveDialog.configure()
                val contentText = moreView.context.resources.getString(ArchR.string.app_cancel)
                val confirmListener = EditTextConfirmListener(playlistNameEditText, 0)
                val dialog = configuredDialog.setNegativeButton(contentText, confirmListener)
                // The watcher is attached only after the dialog is fully built, because it is
                // constructed with that dialog and with the title as it was before editing.
                val watcher = TitleTextWatcher(dialog, currentTitle)
                playlistNameEditText.addTextChangedListener(watcher)
                // On wide screens the dialog is given a fixed width of 288dp, converted to pixels
                // for the current display density.
                val sdkInt = AppUtils.isWideScreen()
                if (sdkInt) {
                    val alertBuilder = dialog as AlertDialogBuilder
                    alertBuilder.width = SizeUtils.dp2px(288.0f)
                }
                dialog.show()
            }
            else -> {
                this.popup.dismiss()
                val holder2 = this.pair.holder
                val position = holder2.layoutPosition
                // Both the raw position and the shifted sheet index are kept, since the delete
                // listener is given each of them separately.
                val sheetIndex2 = holder2.layoutPosition - 3
                // Unlike the rename path, this dialog is attached to the current top activity
                // rather than to the row's own context.
                val builder2 = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                val videoPlaylistDelete = ArchR.string.video_playlist_delete
                val msg = Utils.getApp().getString(videoPlaylistDelete)
                builder2.setMessage(msg)
                val warningTextColor = ContextCompat.getColor(Utils.getApp(), ArchR.color.warning)
                builder2.textColor = warningTextColor
                val deleteText = ArchR.string.app_delete
                val adapter = holder2.adapter
                val deleteClickListener = SheetDeleteClickListener(adapter, sheetIndex2, position)
                builder2.setPositiveButtonRes(deleteText, deleteClickListener)
                val cancelText = ArchR.string.app_cancel
                // The cancel button is given no listener of its own.
                builder2.setNegativeButtonRes(cancelText, null as DialogInterface.OnClickListener?)
                builder2.create().show()
            }
        }
    }
}
