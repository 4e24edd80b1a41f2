package kotlin.reflect.jvm.internal.impl.builtins.jvm;

import android.view.animation.Animation;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;

import app.config.AppPrefs;
import app.epub.EpubEntry;
import app.identity.DeviceSequenceStore;
import app.music.PlayStateSink;
import app.search2.BookIndexer;
import org.apache.lucene.index.IndexWriter;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.RotationConfig;
import razerdp.util.animation.ScaleConfig;
import razerdp.util.animation.TranslationConfig;

/**
 * The app's small callbacks and holders, merged into one class; the number given at construction
 * selects the role. c holds what the role works on.
 * 7: play-state sync of the music service (c: PlayStateSink); 9: item style marker of the list popup;
 * 11: cache-download permission callback (c: the settings activity); 12: sticky-header listener
 * (c: MineFragment); 15: storage permission callback (c: MainActivity); 18: service binding
 * (c: the bound ContextWrapper); 21: popup animation builder; -1: book index visitor (c: BookIndexer,
 * d: the IndexWriter the pieces go to); 10: the sermon search's query (c: AudioSearchSermonActivity);
 * 16: the plan search's query (c: PlanSearchActivity); 27: the Facebook login's result (c: the login
 * screen's LoginRequest).
 */
public final class j_2 implements PermissionUtils.SimpleCallback, stickyheader.OnStickyChangeListener,
        com.lapism.searchview.SearchView.OnQueryTextListener,
        com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    public final int b;
    public Object c;
    public Object d;
    private AnimationHelper.AnimationBuilder builder;

    public j_2(int mode, boolean unused) {
        this.b = mode;
    }

    public j_2(Object target, int mode) {
        this.b = mode;
        this.c = target;
    }

    public j_2(Object indexer, Object writer) {
        this.b = -1;
        this.c = indexer;
        this.d = writer;
    }

    /** Mode 10: the sermon search shows the albums matching the new query. */
    @Override
    public void onQueryTextChange(String query) {
        if (b == 10) {
            ((org.elvanor.audio.AudioSearchSermonActivity) c).search(query);
        }
    }

    /** Mode 16: the plan search asks for the plans matching the submitted query. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (b != 16) {
            return false;
        }
        ((org.elvanor.plan.PlanSearchActivity) c).search(query);
        return true;
    }

    /** Mode 7: a new track starts, so its played time is counted afresh from now. */
    public void r() {
        PlayStateSink old = (PlayStateSink) c;
        PlayStateSink fresh = new PlayStateSink();
        if (old != null && old.isPlaying()) {
            fresh.onPlay();
        }
        c = fresh;
    }

    /** Index visitor: one piece (file) of a book goes into the writer. */
    public void F(Object entry) {
        File file = ((EpubEntry) entry).getFile();
        BookIndexer.indexBookPieces((IndexWriter) d, new EpubEntry(file));
    }

    /** Mode 21: adds an alpha, scale, translation or rotation step to the animation. */
    public j_2 l(BaseAnimationConfig<?> config) {
        if (builder == null) {
            builder = AnimationHelper.asAnimation();
        }
        if (config instanceof AlphaConfig) {
            builder.withAlpha((AlphaConfig) config);
        } else if (config instanceof ScaleConfig) {
            builder.withScale((ScaleConfig) config);
        } else if (config instanceof TranslationConfig) {
            builder.withTranslation((TranslationConfig) config);
        } else if (config instanceof RotationConfig) {
            builder.withRotation((RotationConfig) config);
        }
        return this;
    }

    /** Mode 21: the steps as a showing animation. */
    public Animation B() {
        return (builder == null ? AnimationHelper.asAnimation() : builder).toShow();
    }

    /** Mode 21: the steps as a dismissing animation. */
    public Animation z() {
        return (builder == null ? AnimationHelper.asAnimation() : builder).toDismiss();
    }

    @Override
    public void onGranted() {
        switch (b) {
            case 11:
                AppPrefs.Companion.setCacheDownload(true);
                return;
            case 15:
                DeviceSequenceStore.Companion.getInstance().onPermissionGranted();
                ((org.elvanor.cag.app.MainActivity) c).onStoragePermissionGranted();
                return;
            default:
        }
    }

    @Override
    public void onDenied() {
        if (b == 11) {
            // The dialog offers the permission page; cancelling turns the switch and the setting off.
            org.elvanor.audio.AudioSettingActivity activity = (org.elvanor.audio.AudioSettingActivity) c;
            new org.elvanor.arch.dialog.AlertDialogBuilder(activity, 0).setMessageRes(org.elvanor.arch.R.string.app_storage_permission_denied)
                    .setPositiveButtonRes(org.elvanor.arch.R.string.app_ensure, new org.elvanor.audio.AudioSettingDialogClickListener(activity, 1))
                    .setNegativeButtonRes(org.elvanor.arch.R.string.app_cancel, new org.elvanor.audio.AudioSettingDialogClickListener(activity, 2)).show();
        }
    }

    /** Mode 27: signed in to Facebook; the profile is asked for and goes to the login screen's callback. */
    @Override
    public void onSuccess(com.facebook.login.LoginResult result) {
        org.elvanor.audio.AudioRoom.LoginRequest request = (org.elvanor.audio.AudioRoom.LoginRequest) c;
        com.facebook.GraphRequest graphRequest = com.facebook.GraphRequest.newMeRequest(result.getAccessToken(), (profile, response) -> {
            if (request.getCallback() != null) request.getCallback().onFacebookProfile(profile);
        });
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,name");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    /** Mode 27: the user left the Facebook login; nothing changes. */
    @Override
    public void onCancel() {
    }

    /** Mode 27: the Facebook login failed; the callback's error path (onLoginFailure) shows it. */
    @Override
    public void onError(com.facebook.FacebookException error) {
        org.elvanor.audio.AudioRoom.LoginRequest request = (org.elvanor.audio.AudioRoom.LoginRequest) c;
        if (request.getCallback() != null) request.getCallback().onLoginFailure();
    }
}
