/*
 * Handles a click in two unrelated places and reads its untyped fields differently depending on
 * fileType. With 0 it closes the bottom dialog held in parent and asks for a playlist name for the
 * tracks in anchorId, with pieceId as the activity and holder as the sheet dialog. With any other
 * value it handles a table-of-contents row. A row without anchors opens its chapter. A row with
 * anchors opens its chapter only if the cached chapter file has paragraphs; otherwise it may
 * toggle the row's rotate button and expand child items.
 */
package org.elvanor.audio.SongHelper

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.jsoup.Jsoup
import app.lifecycle.AppHelper
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.audio.AudioRoom.NodeVisitorAdapter
import org.elvanor.book.view.TocAdapter
import org.jsoup.select.Elements
import org.jsoup.select.NodeTraversor
import dialog.SheetDialog
import org.jsoup.select.QueryParser
import toc.TocItem
import util.CommonUtils
import java.io.Serializable

class TocItemClickListener(
    val parent: Any?,
    val adapter: Any?,
    val pieceId: Any?,
    val anchorId: Serializable?,
    val holder: Any?,
    val fileType: Int
) : View.OnClickListener {
    override fun onClick(v: View){
        when(fileType){
            0 -> {

                val dialog = parent as AudioBaseBottomDialog
                val items = anchorId as ArrayList<Track>

                dialog.dismiss()
                AudioMethodUtil.showPlaylistNameDialog(
                    pieceId as Activity, items,
                    holder as SheetDialog?
                )
            }
            else -> {
                // In this branch parent is the row's anchor list, pieceId the chapter id, anchorId
                // an optional anchor and holder the row's view holder; the locals shadow the
                // fields with these types.
                val tocAdapter = adapter as TocAdapter
                val pieceId = this.pieceId as String
                val viewHolder = holder as RecyclerView.ViewHolder
                val anchors =  parent as List<String>?
                val anchorId = this.anchorId as String?
                val bookId = tocAdapter.bookId

                if (anchors != null && !anchors.isEmpty()) {
                    var hasChapter = false
                    // Any failure reading or parsing the file is printed and leaves hasChapter
                    // false, so the row falls through to the arrow handling.
                    try {
                        val file = AppHelper.getChapterFile(
                            Pair(bookId, pieceId)
                        )
                        if (file.exists()) {
                            // a cached chapter counts only if it has at least one <p> element
                            val document = Jsoup.parse(file, "UTF-8")
                            val elements = Elements()
                            CommonUtils.requireNonEmpty("p")
                            val overallSelector = QueryParser.parse("p")
                            CommonUtils.requireNonNull(overallSelector)
                            NodeTraversor.traverse(
                                NodeVisitorAdapter(document, 0x13, elements, overallSelector),
                                document
                            )
                            hasChapter = elements.size > 0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A cached chapter with paragraphs opens straight away and skips the arrow
                    // handling below.
                    if (hasChapter) {
                        tocAdapter.openChapter(pieceId, anchorId, null)
                        return
                    }
                    val tocRule = tocAdapter.tocRule
                    // With no rule every anchored row toggles; with a rule, only rows whose href
                    // is listed in arrows do. The rotate button is toggled, and recyclerView.w
                    // receives the row's layout position.
                    if (tocRule == null || tocRule.arrows?.contains(TocAdapter.toHref(pieceId, anchorId)) == true) {
                        val button =
                            CommonUtils.findRotateButton(viewHolder)
                        button.toggle()
                        if (tocAdapter.recyclerView != null) {
                            tocAdapter.recyclerView!!.w((viewHolder as ScreenViewHolder).layoutPosition)
                        }
                    }
                    // This check runs whether or not the toggle above happened. When the item at
                    // the row's position is expanded and has children, those children go through
                    // expandArrowedItems with the rule's arrows.
                    if (tocAdapter.tocRule != null && tocAdapter.tocRule!!.arrows != null) {
                        val tocItem = tocAdapter.visibleItems[(viewHolder as ScreenViewHolder).layoutPosition] as TocItem
                        if (tocItem.hasChildren() && tocItem.isExpanded()) {
                            tocAdapter.expandArrowedItems(
                                tocItem.getChildren(),
                                tocAdapter.tocRule!!.arrows!!,
                                false
                            )
                        }
                    }
                } else {
                    // A null or empty anchor list opens the chapter without looking at the cached
                    // file.
                    tocAdapter.openChapter(pieceId, anchorId, null)
                }
            }
        }

    }
}
