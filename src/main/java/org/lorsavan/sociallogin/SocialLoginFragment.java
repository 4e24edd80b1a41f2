/*
 * Fragment that forwards each activity result to listener, when one is set. It is kept across
 * activity recreation, so the listener field survives configuration changes.
 */
package org.lorsavan.sociallogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import signin.ActivityResultListener;

public class SocialLoginFragment extends Fragment {
    public ActivityResultListener listener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != listener) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so listener, when the host activity is recreated.
        setRetainInstance(true);
    }
}
