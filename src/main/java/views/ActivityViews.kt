package views

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bookinfo.BookNames
import carbon.custom.LoadingLayout
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.arch.view.LoadButton
import org.elvanor.audio.View.EqualizerView
import org.elvanor.book.fragment.TocFragment
import org.elvanor.more.user.FindPwd3Activity
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/** Views looked up by id in the screen, fragment or list holder that the caller hands in. */
object ActivityViews {
    @JvmStatic fun loadingLayout(fragment: TocFragment): LoadingLayout? =
        fragment.view?.findViewById(org.elvanor.book.R.id.loading_layout)
    @JvmStatic fun recyclerView(fragment: TocFragment): com.multilevelview.MultiLevelRecyclerView? =
        fragment.view?.findViewById(org.elvanor.book.R.id.rv_list)

    /** The name of the book with this id. */
    @JvmStatic fun getBookName(bookId: String) = BookNames.nameOf(bookId)

    @JvmStatic fun getViewEqualizer(holder: RecyclerView.ViewHolder): EqualizerView =
        holder.itemView.findViewById(org.elvanor.audio.R.id.view_equalizer)

    // the playlist rows of the multi-video pager
    @JvmStatic fun recyclerView(holder: ScreenViewHolder): RecyclerView =
        holder.itemView.findViewById(org.elvanor.video.R.id.rv_list)
    @JvmStatic fun ivActionMore(holder: ScreenViewHolder): ImageView =
        holder.itemView.findViewById(org.elvanor.video.R.id.iv_action_more)
    @JvmStatic fun tvVideoShowAll(holder: ScreenViewHolder): TextView =
        holder.itemView.findViewById(org.elvanor.video.R.id.tv_video_showAll)

    // the new password and its confirmation on the last page of "find password"
    @JvmStatic fun btnLoad(activity: FindPwd3Activity): LoadButton =
        activity.findViewById(org.elvanor.more.R.id.btn_load)
    @JvmStatic fun etResetPwd1(activity: FindPwd3Activity): EditText =
        activity.findViewById(org.elvanor.more.R.id.et_reset_pwd1)
    @JvmStatic fun etResetPwd2(activity: FindPwd3Activity): EditText =
        activity.findViewById(org.elvanor.more.R.id.et_reset_pwd2)
    @JvmStatic fun pwdInputLayout1(activity: FindPwd3Activity): ExpandTextInputLayout =
        activity.findViewById(org.elvanor.more.R.id.til_new_pwd)
    @JvmStatic fun pwdInputLayout2(activity: FindPwd3Activity): ExpandTextInputLayout =
        activity.findViewById(org.elvanor.more.R.id.til_renew_pwd)
    @JvmStatic fun findPwdEditText(activity: FindPwd3Activity): EditText = etResetPwd1(activity)
    @JvmStatic fun findEnsurePwdEditText(activity: FindPwd3Activity): EditText = etResetPwd2(activity)
    @JvmStatic fun findPwdLayout(activity: FindPwd3Activity): ExpandTextInputLayout = pwdInputLayout1(activity)
    @JvmStatic fun findEnsurePwdLayout(activity: FindPwd3Activity): ExpandTextInputLayout = pwdInputLayout2(activity)
    @JvmStatic fun findLoadButton(activity: FindPwd3Activity): LoadButton = btnLoad(activity)
}
