/*
 * Shows a contact screen with three swipeable pages: a leave-message form, a third-party page and
 * a hotline page. initView wires the toolbar, builds the three fragments once and serves them
 * through a FragmentStateAdapter. It then binds the pager to three string-resource titles and adds
 * a page listener. When screen adaptation is on, a tab helper is adapted and registered first.
 * Leaving the first page hides the soft keyboard so it does not stay open over the other pages.
 */
package org.elvanor.more

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager3.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.KeyboardUtils
import org.lorsavan.screenadapt.applyScreenAdapt
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import views.findMessageField

class ContactUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_us
    }

    override fun initData() {
    }

    override fun initView() {
        if (AppUtils.isScreenAdaptEnabled()) {
            val tabLayout = com.bumptech.glide.e.y(this)
            val tabAdapt = ContactUsTabAdapter(this, tabLayout).also {
                it.adapt()
            }
            applyScreenAdapt {
                register(tabAdapt)
            }
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(DispatchClickListener(this, 1))
        // The fragments are created once, and the adapter returns these same instances, so
        // onPageSelected can cast fragments[0] to LeaveMessageFragment; reordering this list
        // breaks that cast.
        val fragments = listOf(
            LeaveMessageFragment(),
            ThreePartyFragment(),
            GospelHotlineFragment(),
        )
        // With three pages no page is more than two away, so a limit of 3 keeps every page alive
        // while switching.
        com.bumptech.glide.e.C(this).offscreenPageLimit = 3
        com.bumptech.glide.e.C(this).adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            // Three items, matching the three titles bound below in the same order.
            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // 绑定到 TabLayout
        com.bumptech.glide.e.y(this).v(
            com.bumptech.glide.e.C(this), listOf(
                resources.getString(ArchR.string.contact_us_message),
                resources.getString(ArchR.string.contact_us_method),
                resources.getString(ArchR.string.contact_us_hotline),
            )
        )
        com.bumptech.glide.e.y(this).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting page 1 or 2 hides the keyboard from the message field, if found, and
                // from the activity window; returning to page 0 does nothing.
                if (position != DEFAULT_TAB) {
                    val leaveMessageFragment = fragments[0] as LeaveMessageFragment
                    findMessageField(leaveMessageFragment)?.let { KeyboardUtils.hideSoftInput(it) }
                    leaveMessageFragment.activity?.let { KeyboardUtils.hideSoftInput(it) }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    companion object {

        /**
         * Index of the message page, which is also fragments[0].
         */
        const val DEFAULT_TAB = 0
    }
}
