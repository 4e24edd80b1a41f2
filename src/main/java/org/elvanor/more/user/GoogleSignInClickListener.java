/*
 * Starts a Google sign-in from a dialog button. It shows the activity's progress dialog and makes
 * sure a view-less SocialLoginFragment is attached under a fixed tag with the PopupRequest as its
 * listener. It then caches that fragment on the request and launches the sign-in intent from it
 * with request code 99. The PopupRequest is shared state: its loginFragment is filled on the first
 * click and reused afterwards.
 */
package org.elvanor.more.user;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import signin.PopupRequest;

import org.lorsavan.sociallogin.SocialLoginFragment;

public final class GoogleSignInClickListener implements DialogInterface.OnClickListener {
    public final MainLoginActivity activity;
    public final PopupRequest loginInfo;

    public GoogleSignInClickListener(MainLoginActivity mainLoginActivity, PopupRequest popupRequest) {
        this.activity = mainLoginActivity;
        this.loginInfo = popupRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainLoginActivity.getProgressDialog(this.activity).show();
        PopupRequest popupRequest = this.loginInfo;
        // Only a click with no cached fragment looks one up or creates it; later clicks go
        // straight to the cached one.
        if (popupRequest.loginFragment == null) {
            FragmentManager fragmentManager = popupRequest.fragmentManager;
            Fragment fragment = fragmentManager.findFragmentByTag("SocialLoginFragment");
            if (fragment == null) {
                SocialLoginFragment socialLoginFragment = new SocialLoginFragment();
                fragment = socialLoginFragment;
                socialLoginFragment.listener = popupRequest;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Added without a container, so the fragment has no view.
                transaction.add(fragment, "SocialLoginFragment");
                // commitNow attaches the fragment before this method goes on, so
                // startActivityForResult below is called on an added fragment.
                transaction.commitNow();
            } else {
                try {
                    ((SocialLoginFragment) fragment).listener = popupRequest;
                    if (!fragment.isAdded()) {
                        FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                        transaction2.add(fragment, "SocialLoginFragment");
                        transaction2.commitNow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            popupRequest.loginFragment = (SocialLoginFragment) fragment;
        }
        // Because the intent is started from the fragment, the result for code 99 is delivered to
        // that fragment's onActivityResult.
        popupRequest.loginFragment.startActivityForResult(popupRequest.googleSignInClient.getSignInIntent(), 99);
    }
}
