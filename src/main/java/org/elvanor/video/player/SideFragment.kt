/*
 * Fragment that only inflates fragment_side; the public attached flag is left for other code to
 * set.
 */
package org.elvanor.video.player

import org.elvanor.base.BaseFragment
import org.elvanor.video.R

class SideFragment : BaseFragment() {
    @JvmField
    var attached: Boolean = false
    override fun getLayoutResId(): Int = R.layout.fragment_side

    override fun initView() {}

    override fun initData() {}
}
