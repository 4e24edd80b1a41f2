/*
 * Dialog button handler driven by the which value given at construction. A value of 0 sets the
 * login-benefit-prompted flag and opens MainLoginActivity; any other value only sets the flag.
 * Both paths set it, so the prompt counts as answered whichever button is pressed.
 */
package org.elvanor.more.util;

import android.content.DialogInterface;


import com.blankj.utilcode.util.ActivityUtils;
import kotlin.reflect.KProperty;

import org.elvanor.more.user.MainLoginActivity;

import app.reader.settings.TipPageSettings;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final TipPageSettings owner;

    public LogoutDialogClickListener(TipPageSettings tipPageSettings, int i) {
        this.which = i;
        this.owner = tipPageSettings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
                TipPageSettings tipPageSettings = this.owner;
                KProperty kProperty = TipPageSettings.properties[3];
                // The flag is set before the activity starts, so it is stored even if the user
                // leaves the login screen without logging in.
                tipPageSettings.setLoginBenefitPrompted(true);
                ActivityUtils.startActivity(MainLoginActivity.class);
                return;
            default:
                TipPageSettings tipPageSettings2 = this.owner;
                KProperty kProperty2 = TipPageSettings.properties[3];
                tipPageSettings2.setLoginBenefitPrompted(true);
                return;
        }
    }
}
