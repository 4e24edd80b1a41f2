package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Facebook SDK's internal StartActivityDelegate (machine-made name): s() the activity, and the start of a login activity for a result. */
public interface j0_2 {
    void startActivityForResult(Intent intent, int requestCode);

    Activity s();
}
