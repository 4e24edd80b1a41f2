/*
 * Handles clicks for the table-of-contents list and for the label editor, choosing its action by
 * kind. Kinds 0 and 1 toggle a contents row's rotate button and call the list's w with the row's
 * position. Kind 0 also expands the arrowed children of an expanded row when the contents rule has
 * arrows. Any other kind deletes a label: it marks or removes the stored label, then rewrites or
 * marks the note links to that label, and finally drops the row from the list, hides the keyboard
 * and calls onLabelDismissed.
 */
package org.elvanor.book.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ActivityUtils
import androidx.room.util.getColumnIndexOrThrow
import app.dao.FlagStatusKey
import app.dao.MultiEntityDeleteUpdateAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.TocRule
import org.elvanor.arch.util.AppUtils
import roomdb.QueryRunner
import toc.TocItem
import app.events.InstrumentUtils
import app.util.CommonUtils

class ItemClickListener : View.OnClickListener {
  /**
   * For kinds 0 and 1, first is the row holder and second is the TocAdapter; for other kinds,
   * first is the EditLabelAdapter and second is the holder. onClick casts both according to kind.
   */
  val first : Any?
  val second : Any?
  val kind : Int

  constructor(kind: Int, first: Any?, second: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  /**
   * Shorthand for kind 1.
   */
  constructor(second: TocAdapter, first: RecyclerView.ViewHolder) {
    this.kind = 1
    this.first = first
    this.second = second
  }

  override fun onClick(view: View?) {
    when (kind) {
      0     -> {
        val holder = first as RecyclerView.ViewHolder
        val tocAdapter = second as TocAdapter
        CommonUtils.findRotateButton(holder).toggle()
        val recyclerView = tocAdapter.recyclerView
        recyclerView?.w(holder.layoutPosition)
        val tocRule : TocRule? = tocAdapter.tocRule
        // Expansion runs only when the rule has arrows and the clicked item is expanded and has
        // children.
        if (tocRule != null && tocRule.arrows != null) {
          val items = tocAdapter.items as List<*>
          var data: TocItem = items[holder.layoutPosition] as TocItem
          if (data.hasChildren() && data.isExpanded) {
            tocAdapter.expandArrowedItems(data.children, tocAdapter.tocRule!!.arrows!!, false)
          }
        }
      }

      1     -> {
        val tocAdapter = second as TocAdapter
        val holder : RecyclerView.ViewHolder = first as RecyclerView.ViewHolder
        val recyclerView = tocAdapter.recyclerView
        recyclerView?.w(holder.layoutPosition)
        val rotateButton = CommonUtils.findRotateButton(holder)
        rotateButton.toggle()
      }

      else -> {
        val adapter = first as EditLabelAdapter
        val holder = second as ScreenViewHolder
        // Clicks that arrive while the list is computing layout are ignored.
        if (!adapter.recyclerView.isComputingLayout) {
          val label = adapter.getItem(holder.layoutPosition) as Label
          InstrumentUtils.findItemRootMenu(holder).close()
          InstrumentUtils.findLabelField(holder).clearFocus()
          val database = BookDatabase.instance
          val labelDao = database.getNoteDao()
          val flag = label.flag
          val storedLabel = labelDao.findLabel(flag)
          if (storedLabel != null) {
            val storedFlag = storedLabel.flag
            // A missing or blank stored flag skips all database work, but the row is still removed
            // from the list below.
            if (storedFlag != null && !storedFlag.isBlank()) {
              val syncEnabled = AppUtils.isSyncEnabled()
              val labelDb: RoomDatabase = labelDao.database as RoomDatabase
              // Worked cases: with sync on and status 0, the label is marked through reasonCode;
              // with sync on and status 2, nothing is written; with sync off, or with status 3,
              // the row is deleted through deletionAdapter.
              if (syncEnabled && storedLabel.status != 3) {
                if (storedLabel.status != 2) {
                  val statusKey = FlagStatusKey(flag)
                  labelDb.assertNotMainThread()
                  labelDb.beginTransaction()
                  // The change commits only if handle returns normally; endTransaction in finally
                  // closes the transaction in either case.
                  try {
                    (labelDao.reasonCode as MultiEntityDeleteUpdateAdapter).handle(statusKey)
                    labelDb.setTransactionSuccessful()
                  } finally {
                    labelDb.endTransaction()
                  }
                }
              } else {
                val deletedLabel = Label(flag)
                labelDb.assertNotMainThread()
                labelDb.beginTransaction()
                try {
                  (labelDao.deletionAdapter as MultiEntityDeleteUpdateAdapter).handle(deletedLabel)
                  labelDb.setTransactionSuccessful()
                } finally {
                  labelDb.endTransaction()
                }
              }

              val recentReadDao = database.getRecentReadDao()
              // Loads every note_label row that points at this label; null text columns become
              // empty strings in the NoteLabel objects.
              val query = RoomSQLiteQuery.acquire("select * from note_label where label_flag=?", 1)
              query.bindString(1, flag)
              val noteLabelDb: RoomDatabase = recentReadDao.database as RoomDatabase
              noteLabelDb.assertNotMainThread()
              val cursor = QueryRunner.query(noteLabelDb, query)
              val labels = try {
                val noteFlagIndex = getColumnIndexOrThrow(cursor, "note_flag")
                val labelFlagIndex = getColumnIndexOrThrow(cursor, "label_flag")
                val langIndex = getColumnIndexOrThrow(cursor, "lang")
                val flagIndex = getColumnIndexOrThrow(cursor, "flag")
                val statusIndex = getColumnIndexOrThrow(cursor, "status")
                val rows = ArrayList<NoteLabel>(cursor.count)
                while (cursor.moveToNext()) {
                  val noteFlag = if (cursor.isNull(noteFlagIndex)) null else cursor.getString(noteFlagIndex)
                  val labelFlag = if (cursor.isNull(labelFlagIndex)) null else cursor.getString(labelFlagIndex)
                  val lang = if (cursor.isNull(langIndex)) null else cursor.getString(langIndex)
                  val itemFlag = if (cursor.isNull(flagIndex)) null else cursor.getString(flagIndex)
                  val status = cursor.getInt(statusIndex)
                  rows.add(NoteLabel(noteFlag ?: "", labelFlag ?: "", lang ?: "", itemFlag ?: "", status))
                }
                rows
              } finally {
                // The cursor and the acquired query are released even if reading a row throws.
                cursor.close()
                query.release()
              }
              // Sync is read again here. With sync off, all rows are written back through
              // insertLabels. With sync on, status 3 rows are inserted again, and any other row
              // not already at status 2 is set to 2 and passed to deleteLabel.
              if (!AppUtils.isSyncEnabled()) {
                recentReadDao.insertLabels(labels)
              } else {
                for (noteLabel in labels) {
                  if (noteLabel.status == 3) {
                    recentReadDao.insertLabel(noteLabel)
                    continue
                  }
                  if (noteLabel.status != 2) {
                    noteLabel.status = 2
                    recentReadDao.deleteLabel(noteLabel)
                  }
                }
              }
            }
          }
          // The flag leaves the selection whether or not a stored label was found.
          adapter.selectLabelFlags.remove(label.flag)
          val currentList = adapter.currentList
          val remaining: ArrayList<Label> = ArrayList(currentList)
          // A copy of the list is edited and submitted, e.g. removing position 2 from 5 labels
          // submits 4.
          remaining.removeAt(holder.layoutPosition)
          adapter.submitList(remaining)
          KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
          val onLabelDismissed = adapter.onLabelDismissed
          onLabelDismissed?.invoke()
        }
      }
    }
  }
}
