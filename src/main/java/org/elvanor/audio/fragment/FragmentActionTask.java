/*
 * Reacts to AudioRoomProvider enter and leave callbacks by acting on the stored target according
 * to kind. For kind 0, entering refreshes the mine page's count, enables the ApiClient and
 * schedules an AudioHomeTask one second later. Leaving with kind 0 turns the audio page footer off
 * and refreshes the count again. For any other kind, entering turns on the sync switch and shows
 * the sync prompt with the user id on a new line below it, and leaving does nothing.
 */
package org.elvanor.audio.fragment;

import android.os.Handler;
import android.widget.TextView;

import api.ApiClient;

import app.events.AudioRoomProvider;
import app.events.InstrumentUtils;

import org.elvanor.more.PrivacyActivity;
import org.elvanor.more.R;
import org.elvanor.more.db.UserContext;

import kotlin.Lazy;

// kind 为 0 时 target 是 AudioHomeFragment，否则是 PrivacyActivity
public final class FragmentActionTask extends AudioRoomProvider {
    public final Object target;
    public final int kind;

    public FragmentActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEnter() {
        // The target is cast according to kind, so a target that does not match its kind throws
        // ClassCastException.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AudioHomeFragment audioHomeFragment = (AudioHomeFragment) obj;
                MineFragment mineFragment = audioHomeFragment.getMineFragment();
                // Each fragment update is skipped when its getter returns null.
                if (mineFragment != null) {
                    mineFragment.refreshCount(AudioRoomProvider.getInstance().getCount());
                }
                ApiClient.getInstance().setEnabled(true);
                // new Handler() binds to the calling thread's Looper, so onEnter must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new AudioHomeTask(audioHomeFragment, 2), 1000L);
                return;
            default:
                PrivacyActivity activity = (PrivacyActivity) obj;
                InstrumentUtils.findSyncSwitch(activity).setChecked(true);
                TextView view = (TextView) activity.findViewById(R.id.tv_page_sync_prompt);
                int zeroValue = PrivacyActivity.zeroValue;
                String value = activity.getSyncPrompt();
                Lazy lazyValue = UserContext.userDaoLazy;
                view.setText(value + "\n" + UserContext.INSTANCE.getUserId());
        }
    }

    @Override
    public void onLeave() {
        switch (this.kind) {
            case 0:
                AudioFragment audioFragment = ((AudioHomeFragment) this.target).getAudioFragment();
                if (audioFragment != null) {
                    audioFragment.refreshFooter(false);
                }
                MineFragment mineFragment = ((AudioHomeFragment) this.target).getMineFragment();
                if (mineFragment != null) {
                    mineFragment.refreshCount(AudioRoomProvider.getInstance().getCount());
                }
                return;
            default:
        }
    }
}
