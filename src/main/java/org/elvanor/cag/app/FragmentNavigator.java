/*
 * Holds an indexed fragment list and shows one fragment at a time in R.id.frame_content.
 * switchToFragment hides the current fragment, or whatever the container holds when none is
 * tracked, adds or shows the target, commits, and then records the target as current. A failed
 * commit is rebuilt as a state-loss commit. activity and fragments must be set before any call.
 */
package org.elvanor.cag.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import org.elvanor.base.BaseFragment;
import org.elvanor.cag.R;
import org.elvanor.home.HomeFragment;

public final class FragmentNavigator {
    public AppCompatActivity activity;
    /**
     * Position in this list is the index used by getFragment and switchToFragment; null adds are
     * dropped.
     */
    public ArrayList<Fragment> fragments;
    public Fragment currentFragment;

    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragments.add(fragment);
    }

    public Fragment current() {
        return currentFragment;
    }

    public Fragment getFragment(int index) {
        // With an empty list size() - 1 is -1, so every index returns null.
        if (index < 0 || index > fragments.size() - 1) {
            return null;
        }
        return fragments.get(index);
    }

    /** The home tab's fragment, as the link handling asks for it. */
    public HomeFragment homeFragment() {
        return getHomeFragment();
    }

    public HomeFragment getHomeFragment() {
        // Only index 0 counts as home, and only when it holds a HomeFragment.
        if (getFragment(0) instanceof HomeFragment) {
            return (HomeFragment) getFragment(0);
        }
        return null;
    }

    public void switchToFragment(int index) {
        if (index < 0 || index > fragments.size() - 1) return;
        Fragment fromFragment = currentFragment;
        Fragment toFragment = fragments.get(index);
        // Reselecting the shown fragment returns before any transaction.
        if (fromFragment == toFragment) return;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != fromFragment) {
            transaction.hide(fromFragment);
        } else {
            // 当前 fragment 为空时改用容器中已有的 fragment
            Fragment systemFragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
            if (systemFragment != null) {
                transaction.hide(systemFragment);
            }
        }
        if (!toFragment.isAdded()) {
            // The simple class name is the tag, so two fragments of one class share it.
            transaction.add(R.id.frame_content, toFragment, toFragment.getClass().getSimpleName());
            if (toFragment instanceof BaseFragment) {
                // Called directly, before the commit runs, since adding a fragment does not
                // trigger onHiddenChanged.
                toFragment.onHiddenChanged(false);
            }
        } else {
            transaction.show(toFragment);
        }

        try {
            // commit throws IllegalStateException once the activity has saved its state, which the
            // catch handles.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // 提交失败时重建事务并再次提交
            FragmentManager fm = activity.getSupportFragmentManager();
            transaction = fm.beginTransaction();
            if (null != fromFragment) {
                transaction.hide(fromFragment);
            } else {
                Fragment systemFragment = fm.findFragmentById(R.id.frame_content);
                if (systemFragment != null) {
                    transaction.hide(systemFragment);
                }
            }
            if (!toFragment.isAdded()) {
                // No second onHiddenChanged call here, since the first attempt already made it.
                transaction.add(R.id.frame_content, toFragment, toFragment.getClass().getSimpleName());
            } else {
                transaction.show(toFragment);
            }
            // The retry allows state loss and has no fallback. If it throws, currentFragment keeps its
            // old value.
            transaction.commitAllowingStateLoss();
        }
        currentFragment = toFragment;
    }
}
