/*
 * Binds an editable label list whose last row is a blank add row, while every earlier row is an
 * existing label with a checkbox ticked when its flag is in selectLabelFlags. Row actions go
 * through listener and callback objects built on each bind from this adapter and the holder, and
 * createLabel settles name clashes before handing the final name to such a callback. The adapter
 * gets its RecyclerView and LinearLayoutManager only in onAttachedToRecyclerView, so focus and
 * dialog calls must come after attachment. When a focused field scrolls off, its position and text
 * are stashed and restored by the next bind of that position.
 */
package org.elvanor.book.view

import android.text.Editable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.InstrumentUtils
import app.listeners.DialogActionListener
import app.listeners.SwitchClickListener
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ReflectUtils
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import org.elvanor.book.fragment.EditLabelFragment
import org.elvanor.book.util.BookSyncQueue

class EditLabelAdapter(val noteFlag: String, internal val noteLabelMemo: BookSyncQueue, diffCallback: androidx.recyclerview.widget.DiffUtil.ItemCallback<Label>) : ScreenListAdapter<Label>(diffCallback) {

    lateinit var selectLabelFlags: ArrayList<String>//全部选中的标签的flag
    var onLabelChanged: ((Boolean) -> Unit)? = null
    var onLabelDismissed: Function0<*>? = null
    /**
     * Both are set in onAttachedToRecyclerView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: LinearLayoutManager
    lateinit var recyclerView: RecyclerView
    /**
     * Row to refocus on its next bind, -1 for none; pendingText holds that row's unsaved text.
     */
    internal var pendingFocusPosition = -1
    internal var pendingText = ""

    override fun getItemLayoutId(): Int {
        return R.layout.item_label
    }

    override fun onBind(holder: ScreenViewHolder?, item: Label) {
        val label = item
        if (holder == null) return

        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_delete).setOnClickListener(
            ItemClickListener(
                2, this@EditLabelAdapter, holder
            )
        )
        AppUtils.isRtl()
        InstrumentUtils.findItemRootMenu(holder)!!.c()
        // Listeners are reassigned on every bind because holders are reused across rows.
        InstrumentUtils.findLabelField(holder).setOnEditorActionListener(LabelEditorActionListener(this, holder, holder))
        InstrumentUtils.findLabelField(holder).setHorizontallyScrolling(false)
        InstrumentUtils.findLabelField(holder).maxLines = Int.MAX_VALUE
        InstrumentUtils.findLabelField(holder).onFocusChangeListener = LabelFocusChangeListener(this, holder)

        //不是最后一个条目（普通标签）
        if (holder.layoutPosition != itemCount - 1) {

            //显示复选框
            InstrumentUtils.findItemRootMenu(holder)?.setSwipeEnable(true)
            // Only label rows, at positions before itemCount - 1, reach here; the checkbox mirrors
            // whether this label's flag is selected.
            val cbCheck = holder.itemView.findViewById<CheckBox>(R.id.cb_check)
            if (cbCheck != null) {
                val reference = selectLabelFlags.contains(label.flag)
                // 禁用监听器，赋值，再重新开启监听器
                val listener = ReflectUtils.reflect(cbCheck).field("mOnCheckedChangeListener").get<Any?>() as CompoundButton.OnCheckedChangeListener?
                cbCheck.setOnCheckedChangeListener(null)
                // The prior listener is detached around this assignment so the programmatic check
                // does not fire it as a user toggle, then restored.
                cbCheck.isChecked = reference
                cbCheck.setOnCheckedChangeListener(listener)
                d0_2.w0(cbCheck)
            }

            //隐藏加号
            holder.itemView.findViewById<ImageView>(R.id.iv_add)?.let { d0_2.E(it, true) }

            //设置内容
            val findLabelField = InstrumentUtils.findLabelField(holder)
            findLabelField?.setText(Editable.Factory.getInstance().newEditable(label.name))
            //监听点击动作
            holder.itemView.findViewById<CheckBox>(R.id.cb_check)
                ?.setOnCheckedChangeListener(LabelCheckedChangeListener(this, holder))

        } else {

            //到列表底部，绑定item是最后一个条目
            InstrumentUtils.findItemRootMenu(holder)!!.d()
            //禁止滑动
            InstrumentUtils.findItemRootMenu(holder)?.setSwipeEnable(false)
            //隐藏复选框
            val cbCheck = holder.itemView.findViewById<CheckBox>(R.id.cb_check)!!
            val listener = ReflectUtils.reflect(cbCheck).field("mOnCheckedChangeListener").get<Any?>() as CompoundButton.OnCheckedChangeListener?
            cbCheck.setOnCheckedChangeListener(null)
            // The add row is forced unchecked with its listener detached, then its checkbox is
            // hidden.
            cbCheck.isChecked = false
            cbCheck.setOnCheckedChangeListener(listener)
            cbCheck.visibility = View.GONE
            //显示加号
            holder.itemView.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            //清空数据
            InstrumentUtils.findLabelField(holder)?.setText(Editable.Factory.getInstance().newEditable(""))
            //监听点击动作
            holder.itemView.findViewById<ImageView>(R.id.iv_add).setOnClickListener(SwitchClickListener(holder, 22))

        }
        //焦点
        if (pendingFocusPosition == holder.layoutPosition) {
            // The row that lost focus while off screen gets focus back and its stashed text,
            // unless the bound text already matches.
            focusPosition(pendingFocusPosition)
            pendingFocusPosition = -1
            if (InstrumentUtils.findLabelField(holder)?.text.toString() != pendingText)
                InstrumentUtils.findLabelField(holder)
                    ?.setText(Editable.Factory.getInstance().newEditable(pendingText))
            pendingText = ""
        }

    }

    fun createLabel(
        holder: ScreenViewHolder, flag: String, name: String?,
        callback: (String, String) -> Unit
    ) {
        // Labels the DAO returns for this name and the API language are the pool checked for
        // clashes.
        val existLabels = BookDatabase.instance.noteDao.selectLabels(name, AppUtils.getApiLang())
        val existNames = existLabels.map { it.name }
        var newName = name
        // A clash needs another flag with the same name, so a label keeping its own name is
        // untouched; if existNames holds Work and Work 1, the name Work becomes Work 2.
        val exist = existLabels.indexOfFirst { it.flag != flag && it.name == name }
        if (exist != -1) {
            //非自己，但有堆叠的名字
            if (existNames.contains(name)) {
                var index = 1
                newName = "$name 1"
                while (existNames.contains(newName)) {
                    index++
                    newName = "$name $index"
                }
            }
        }


        // Names over 100 characters, suffix included, show a dialog instead of calling back; a
        // null name counts as length 0 and then reaches newName!!, so callers must pass a non-null
        // name.
        if (newName?.length ?: 0 > 100) {
            AlertDialogBuilder(recyclerView.context, 0).let {
                it.title = AppUtils.getString(org.elvanor.arch.R.string.book_note_label_exist)
                it.setPositiveButtonRes(org.elvanor.arch.R.string.app_ensure, DialogActionListener(holder, 3))
                it.show()
            }
        } else {
            callback.invoke(flag, newName!!)
        }
    }

    fun setFocusPosition(position: Int) = focusPosition(position)

    /**
     * Focuses the row's edit field with the cursor at the end; if the row is not laid out yet, it
     * scrolls there and retries every 50 ms until it is.
     */
    fun focusPosition(position: Int) {
        val parent = layoutManager.findViewByPosition(position)
        if (parent != null) {
            val focusView = com.bumptech.glide.d_2.findLabelEdit(parent)
            if (focusView != null) {
                focusView.requestFocus()
                focusView.setSelection(focusView.length())
            }
        }else{
            layoutManager.scrollToPosition(position)
            recyclerView.postDelayed({ focusPosition(position) }, 50)
        }
    }

    /**
     * The cast requires a LinearLayoutManager; any other layout manager throws ClassCastException
     * here.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
    }

    /**
     * A focused field leaving the screen saves its position and text for onBind to restore, then
     * drops focus.
     */
    override fun onViewDetachedFromWindow(holder: ScreenViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // 屏幕外不需要保持焦点
        if (InstrumentUtils.findLabelField(holder).isFocused) {
            pendingFocusPosition = holder.layoutPosition
            pendingText = InstrumentUtils.findLabelField(holder).text.toString()
            InstrumentUtils.findLabelField(holder).clearFocus()
        }
    }

    /**
     * Recycled views drop focus so a reused holder does not carry it to another row.
     */
    override fun onViewRecycled(holder: ScreenViewHolder) {
        super.onViewRecycled(holder)
        if (InstrumentUtils.findLabelField(holder).isFocused) {
            InstrumentUtils.findLabelField(holder).clearFocus()
        }
    }
}
