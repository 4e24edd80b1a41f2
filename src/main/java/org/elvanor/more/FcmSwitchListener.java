/*
 * Writes a switch's checked state to one of seven notification preferences through
 * FcmPrefs.Companion, chosen by the index fixed at construction. Each instance serves a single
 * switch: indices 0 to 5 map to the article, book, hymn, sermon, video and new-plan settings, and
 * any other index maps to the news setting.
 */
package org.elvanor.more;

import android.widget.CompoundButton;

import org.elvanor.more.fcm.FcmPrefs;

public final class FcmSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Final and set only in the constructor, so a listener always targets the same preference for
     * its whole life.
     */
    public final int index;

    public FcmSwitchListener(int index) {
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each index writes its own setting; for example, index 3 writes sermonSetting.
        switch (index) {
            case 0:
                int i = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs = FcmPrefs.instance;
                // The value is written on every call with no comparison to the stored one, so a
                // repeated event with the same state simply rewrites it.
                FcmPrefs.Companion.setArticleSetting(isChecked);
                break;
            case 1:
                int j = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs2 = FcmPrefs.instance;
                FcmPrefs.Companion.setBookSetting(isChecked);
                break;
            case 2:
                int k = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs3 = FcmPrefs.instance;
                FcmPrefs.Companion.setHymnSetting(isChecked);
                break;
            case 3:
                int l = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs4 = FcmPrefs.instance;
                FcmPrefs.Companion.setSermonSetting(isChecked);
                break;
            case 4:
                int i1 = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs5 = FcmPrefs.instance;
                FcmPrefs.Companion.setVideoSetting(isChecked);
                break;
            case 5:
                int j1 = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs6 = FcmPrefs.instance;
                FcmPrefs.Companion.setPlanNewSetting(isChecked);
                break;
            // Catches 6 and any out-of-range index, including negatives. All of these write
            // through newsSetting.
            default:
                int k1 = FcmSettingsActivity.DEFAULT_INDEX;
                FcmPrefs fcmPrefs7 = FcmPrefs.instance;
                FcmPrefs.Companion.setNewsSetting(isChecked);
                break;
        }
    }
}
