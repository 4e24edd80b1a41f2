/*
 * On every global layout pass, enables the view returned by T only while the view returned by H
 * shows child 0, and does nothing when H returns null.
 */
package org.elvanor.more.user

import android.view.ViewTreeObserver

class FindPwd2LayoutListener(
    private val activity: FindPwd2Activity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (com.bumptech.glide.c_2.H(activity) != null) {
            // 仅在显示第一页时允许输入验证码
            com.bumptech.glide.c_2.T(activity).isEnabled =
                com.bumptech.glide.c_2.H(activity).displayedChild == 0
        }
    }

}
