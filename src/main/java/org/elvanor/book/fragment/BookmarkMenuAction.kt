package org.elvanor.book.fragment

import app.util.CommonUtils
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.dao.BookDatabase
import razerdp.basepopup.BasePopupWindow

internal class BookmarkMenuAction(private val adapter: ScreenListAdapter<Bookmark>,
  private val holder: ScreenViewHolder)
    : (Int, String) -> Unit {
  override fun invoke(menuType: Int, title: String) {
    // menuType is ignored: the menu's one choice (delete) deletes the item at the holder's
    // current layoutPosition.
    BookDatabase.dbInstance.bookmarkDao.delete(listOf(adapter.getItem(holder.layoutPosition)))
  }
}
