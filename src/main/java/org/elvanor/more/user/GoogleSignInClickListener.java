package org.elvanor.more.user;

import android.content.DialogInterface;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import login.PopupRequest;

import org.lorsavan.sociallogin.SocialLoginFragment;

/**
 * Starts Google sign-in from a dialog button, reusing one headless SocialLoginFragment per
 * fragment manager.
 */
public final class GoogleSignInClickListener implements DialogInterface.OnClickListener {
    public final MainLoginActivity activity;
    public final PopupRequest loginInfo;

    public GoogleSignInClickListener(MainLoginActivity mainLoginActivity, PopupRequest popupRequest) {
        this.activity = mainLoginActivity;
        this.loginInfo = popupRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The progress dialog is shown before the fragment is found or added, so it covers the
        // whole start of sign-in.
        MainLoginActivity.getProgressDialog(this.activity).show();
        PopupRequest popupRequest = this.loginInfo;
        // The fragment is looked up only once per request. Later clicks reuse
        // popupRequest.loginFragment.
        if (popupRequest.loginFragment == null) {
            FragmentManager fragmentManager = popupRequest.fragmentManager;
            // Looking up by tag avoids adding a second copy when one is already registered under
            // this tag.
            Fragment fragment = fragmentManager.x("SocialLoginFragment");
            if (fragment == null) {
                SocialLoginFragment socialLoginFragment = new SocialLoginFragment();
                fragment = socialLoginFragment;
                // The listener points at this request whether the fragment is new or reused.
                socialLoginFragment.listener = popupRequest;
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                // Container id 0 adds the fragment without a view.
                transaction.doAddOp(0, fragment, "SocialLoginFragment", 1);
                transaction.h();
            } else {
                try {
                    ((SocialLoginFragment) fragment).listener = popupRequest;
                    if (!fragment.isAdded()) {
                        BackStackRecord transaction2 = new BackStackRecord(fragmentManager);
                        transaction2.doAddOp(0, fragment, "SocialLoginFragment", 1);
                        transaction2.h();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            popupRequest.loginFragment = (SocialLoginFragment) fragment;
        }
        // Request code 99 is what comes back to the fragment's result callback.
        popupRequest.loginFragment.startActivityForResult(popupRequest.googleSignInClient.getSignInIntent(), 99);
    }
}
