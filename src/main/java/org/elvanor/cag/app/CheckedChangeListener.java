/*
 * Switch handler that, when the checked state differs from e.H(), applies night mode, reapplies
 * the ReadSettings theme and calls notifyThemeChanged.
 */
package org.elvanor.cag.app;

import android.widget.CompoundButton;

import app.reader.settings.ReadSettings;
import nightmode.NightModeManager;
import nightmode.ThemeManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == com.bumptech.glide.e.H()) return;
        // Past the check, !e.H() always equals isChecked.
        NightModeManager.applyNightMode(!com.bumptech.glide.e.H());
        // 应用主题
        ThemeManager.applyTheme(ReadSettings.instance.getThemeResId());
        ReadSettings.notifyThemeChanged();
    }
}
