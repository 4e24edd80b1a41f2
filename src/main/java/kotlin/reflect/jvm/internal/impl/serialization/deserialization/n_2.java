package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermissionPageCallback;

import app.config.AppPrefs;
import app.identity.DeviceSequenceStore;

/**
 * The app's small callbacks and holders, merged into one class; the number given at construction
 * selects the role. c holds what the role works on.
 * 4: download component parameters (c: their maker); 9: back from the permission settings page
 * (c: the audio settings activity); 13: audio read permission callback (c: MainActivity);
 * 20: spotlight holder (c: its presenter); 10: the whole audio search's query (c: its fragment).
 */
public final class n_2 implements PermissionUtils.SimpleCallback, OnPermissionPageCallback, i_2,
        com.lapism.searchview.SearchView.OnQueryTextListener {
    public final int b;
    public Object c;

    /** As the class data finder TrackDao's merged kotlin-reflect copy types it with: it holds no class data. */
    @Override
    public h i(kotlin.reflect.jvm.internal.impl.name.ClassId classId) {
        return null;
    }

    public n_2(int mode) {
        this.b = mode;
    }

    public n_2(Object target, int mode) {
        this.b = mode;
        this.c = target;
    }

    @Override
    public void onGranted() {
        switch (b) {
            case 9:
                AppPrefs.Companion.setCacheDownload(true);
                return;
            case 13:
                DeviceSequenceStore.Companion.getInstance().onPermissionGranted();
                ((org.elvanor.cag.app.MainActivity) c).onStoragePermissionGranted();
                return;
            default:
        }
    }

    @Override
    public void onQueryTextChange(String query) {
        if (b == 10) {
            ((org.elvanor.audio.fragment.AudioWholeSearchFragment) c).onQueryChanged(query);
        }
    }

    @Override
    public void onDenied() {
        if (b == 9) {
            // Still not granted: the switch goes back off, which stores the setting as off.
            com.bumptech.glide.d_2.findCacheDownloadSwitch((android.app.Activity) c).setChecked(false);
        }
    }
}
