/*
 * Supplies fragments to a ViewPager through FragmentStatePagerAdapter, which saves and drops
 * off-screen pages; item, count and title methods are final.
 */
package org.elvanor.arch.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * With this flag only the page on screen reaches the resumed state; other pages stop at
     * started.
     */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public final Fragment getItem(int position) {
        throw null;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        throw null;
    }

}
