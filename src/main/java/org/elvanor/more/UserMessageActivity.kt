/*
 * Shows the current user's messages in a list fed by a LiveData query on
 * UserMessageRepository.userMessageDao, keyed by API language, user id and device sequence. It
 * switches between a browse mode and a multi-select delete mode. The activity is a
 * SelectionListener registered on the adapter, so taps, selections and count changes from
 * UserMessageAdapter come back here and update the select-all box, the delete button and the mode
 * toggle. All mode changes go through setMultiSelectMode, and a back press leaves multi-select
 * before it leaves the screen. MsgDiff compares message lists by id and by the fields shown in
 * each row.
 */
package org.elvanor.more

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.identity.DeviceSequenceStore
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.d_2
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.UserMessage
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.BaseSelectAdapter
import org.elvanor.arch.base.SelectionListener
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserMessageRepository
import org.elvanor.more.util.MoreUtils
import views.getChooseAllCheckBox
import views.getDeleteImageView
import views.getLoadingLayout
import views.getMultiSelectImageView

class UserMessageActivity : BaseActivity(), SelectionListener {

    /**
     * The adapter is built lazily on first access, which is in initData when it is attached to the
     * list and given this activity as its listener.
     */
    val adapter by lazy { UserMessageAdapter() }

    override fun getLayoutId() = R.layout.activity_user_message
    override fun initViews() {}

    override fun initData() {

        if (AppUtils.isTablet()) {
            // move the empty-state icon higher
            val params =
                getLoadingLayout().getChildAt(1).findViewById<ImageView>(org.elvanor.arch.R.id.nothing_icon).layoutParams as ConstraintLayout.LayoutParams
            params.verticalBias = 0.21f
        }

        // Each header control gets its own UserMessageClickListener, holding this activity and a
        // distinct code from 0 to 4.
        getMultiSelectImageView().setOnClickListener(UserMessageClickListener(this,
            0))
        getChooseAllCheckBox().setOnClickListener(UserMessageClickListener(
            this, 1))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(UserMessageClickListener(
            this, 2))
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(UserMessageClickListener(
            this, 3))
        getDeleteImageView().setOnClickListener(
            UserMessageClickListener(this,
                4))

        findViewById<RecyclerView>(R.id.rv_list).let {
            it.adapter = adapter
        }
        adapter.selectListener = this
        // The loading state is shown before the query starts. The LiveData is observed with this
        // activity as lifecycle owner, so MessageListObserver receives results only while the
        // activity is active and is removed when it is destroyed.
        getLoadingLayout().showLoading()
        val userId = UserContext.userId
        val sequence = DeviceSequenceStore.getInstance().sequence
        val apiLang = AppUtils.getApiLang()
        UserMessageRepository.userMessageDao
            .query(apiLang, userId, sequence).observe(this, MessageListObserver(this))
    }

    /**
     * Entering multi-select advances the ViewSwitcher, resets the count display to zero and
     * disables delete until something is chosen. Leaving it steps back a view and sets the toggle
     * by whether any items remain. Both directions set delete visibility, push the flag into the
     * adapter and rebind every row.
     */
    fun setMultiSelectMode(multiSelect: Boolean) {
        if (multiSelect) {
            findViewById<ViewSwitcher>(R.id.view_switcher).showNext()
            updateSelectedCount(0)
            getDeleteImageView().isEnabled = false
            AppUtils.trackPage("用户消息多选页")
        } else {
            d0_2.i0(getMultiSelectImageView(), adapter.items.size > 0, 0.4f)
            findViewById<ViewSwitcher>(R.id.view_switcher).showPrevious()
            AppUtils.trackPage("用户消息列表页")
        }
        findViewById<View>(R.id.delete_line).visibility = if (multiSelect) View.VISIBLE else View.GONE
        getDeleteImageView().visibility = if (multiSelect) View.VISIBLE else View.GONE
        adapter.multiSelect = multiSelect
        adapter.notifyDataSetChanged()
        // The selection is emptied only when leaving, so the next entry into multi-select starts
        // with nothing chosen.
        if (!multiSelect) {
            adapter.selectedItems.clear()
        }
        // A swipe menu left open in SwipeMenuLayout's shared cache is closed, so no row stays
        // swiped open across the mode switch.
        if (SwipeMenuLayout.getViewCache() != null) {
            SwipeMenuLayout.getViewCache().smoothClose()
        }
    }

    fun updateSelectedCount(count: Int) {
        // The box is checked exactly when the count equals the list size. For example, 3 of 3
        // checks it and 2 of 3 clears it; with an empty list, 0 equals 0, so it is checked.
        getChooseAllCheckBox().isChecked = count == adapter.items.size
        getChooseAllCheckBox().text =
            org.elvanor.arch.util.AppUtils.getPluralText(org.elvanor.arch.R.plurals.audio_select, count)
        d0_2.i0(getMultiSelectImageView(), count > 0, 0.4f)
    }

    /**
     * Inside multi-select a back press only leaves that mode; a second press closes the screen.
     */
    override fun onBackPressed() {
        if (adapter.multiSelect) {
            setMultiSelectMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onItemClicked(item: Any?) {
        (item as UserMessage?)?.let {
            // The message is marked read before the detail screen opens. The whole message goes in
            // the bundle under "message", the key UserMsgDetailActivity reads back.
            UserMessageRepository.markMessageAsRead(it.id)

            val bundle = Bundle()
            bundle.putParcelable("message", it)
            ActivityUtils.startActivity(bundle, UserMsgDetailActivity::class.java)
        }
    }

    override fun onItemSelected(item: Any?) {
        (item as UserMessage?)?.let {
            // An item reported here is removed from the repository, first by id through
            // deleteByIds with a one-element list, then through deleteMessage with the object
            // itself.
            UserMessageRepository.deleteByIds(listOf(it.id))
            UserMessageRepository.deleteMessage(it)
        }
    }

    /**
     * When the adapter reports the selection cleared, the empty state is shown and the toggle is
     * set with false.
     */
    override fun onSelectionCleared() {
        getLoadingLayout().showEmpty()
        d0_2.i0(getMultiSelectImageView(), false, 0.4f)
    }

    override fun onSelectionCountChanged(count: Int) {
        updateSelectedCount(count)
        d0_2.i0(getDeleteImageView(), count > 0, 0.4f)
    }

    /**
     * Either list may be null. The size methods count a null list as empty.
     */
    class MsgDiff(
        private val newList: List<UserMessage>?,
        private val oldList: ArrayList<UserMessage>?
    ) :
        DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList!![oldItemPosition]
            val newItem = newList!![newItemPosition]
            // Contents match only if id, title, message, time and status all match.
            // TextUtils.equals treats two null texts as equal.
            return oldItem.id == newItem.id && TextUtils.equals(oldItem.title, newItem.title) &&
                    TextUtils.equals(oldItem.message, newItem.message) &&
                    TextUtils.equals(oldItem.time,  newItem.time) && oldItem.status == newItem.status
        }

        override fun getOldListSize(): Int {
            return if (oldList != null) oldList.size else 0
        }

        override fun getNewListSize(): Int {
            return if (newList != null) newList.size else 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldList != null && newList != null) {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                return oldItem.id == newItem.id
            }
            return oldList == null && newList == null
        }
    }

    class UserMessageAdapter : BaseSelectAdapter<UserMessage>() {
        override fun getLayoutId() = R.layout.item_user_msg

        /**
         * Clearing the selection is selectAll(false) from BaseSelectAdapter.
         */
        fun clearSelection() = selectAll(false)

        override fun bindItem(holder: ScreenViewHolder?, item: UserMessage) {
            holder!!.itemView.findViewById<TextView>(R.id.tv_msg_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.tv_msg_content).text = item.message
            holder.itemView.findViewById<TextView>(R.id.tv_msg_date).text =

                MoreUtils.formatDateOrRaw(item.time)
            // Status 0 sends the dot image to d0_2.w0. Any other status sends it to d0_2.E with
            // false.
            if (item.status == 0) {
                d0_2.w0(holder.itemView.findViewById<carbon.widget.ImageView>(R.id.iv_dot))
            } else {
                d0_2.E(holder.itemView.findViewById<carbon.widget.ImageView>(R.id.iv_dot), false)
            }
            holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_item_root).run {
                AppUtils.isRtl()
            }

            // Rows are recycled, so every bind sets the swipe state in both branches. In
            // multi-select the choose box mirrors whether selectedItems holds this item.
            if (multiSelect) {
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_item_root).setSwipeEnable(false)
                d0_2.w0(d_2.findChooseCheckBox(holder))
                d_2.findChooseCheckBox(holder).isChecked = selectedItems.contains(item)
            } else {
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.sml_item_root).setSwipeEnable(true)
                d0_2.E(d_2.findChooseCheckBox(holder), true)
            }

            // New listeners are set on every bind, with the adapter, holder, item and code 0 for
            // the row body or 1 for delete. A recycled row therefore never keeps an earlier item.
            holder.itemView.findViewById<ConstraintLayout>(R.id.main_content)
                .setOnClickListener(
                    MessageItemClickListener(this,
                        holder, item, 0))
            holder.itemView.findViewById<TextView>(R.id.tv_delete)
                .setOnClickListener(
                    MessageItemClickListener(this,
                        holder, item, 1))
        }

    }
}
