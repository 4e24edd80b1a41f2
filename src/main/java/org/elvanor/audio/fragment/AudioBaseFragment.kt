/*
 * Base class for audio screens that forwards playback callbacks to an optional music controller
 * view in the layout. The callbacks cover meta, play state, queue and refresh. The lifecycle
 * follows a set order. onAttach stores the host as AudioBaseMainActivity, and onViewCreated finds
 * the controller and adds this fragment as a listener. onDestroyView removes the listener, and
 * onDetach clears the host. EventBus registration spans onStart to onDestroy, so a stopped
 * fragment still receives events.
 */
package org.elvanor.audio.fragment

import android.content.Context
import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.elvanor.arch.base.LifecycleCallbacks
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.R
import org.elvanor.base.BaseFragment
import app.music.PlaybackController

open abstract class AudioBaseFragment : BaseFragment(), LifecycleCallbacks {

    /**
     * Set in onViewCreated and null when the layout has no controller view.
     */
    var musicController: AudioMusicController? = null

    /**
     * Non-null only between onAttach and onDetach. It guards adding and removing the listener.
     */
    var mainActivity: AudioBaseMainActivity? = null

    override fun onCreate2() {}

    override fun onServiceDisconnected() {}

    override fun onMetaChangeReceived() {
        musicController?.onMetaChangeReceived()
    }

    override fun onPause2() {
    }

    override fun onPlayStateChangeReceived() {
        musicController?.onPlayStateChangeReceived()
    }

    override fun onQueueChangeReceived() {
        // A queue change only refreshes the song info shown. It does not reload the playback
        // state.
        musicController?.updateSongInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that is not an AudioBaseMainActivity fails the cast, and the exception is
        // rethrown with the host's class name.
        try {
            mainActivity = context as AudioBaseMainActivity
        } catch (e: Exception) {
            throw RuntimeException(context::class.java.simpleName + " must be an instance of AudioBaseMainActivity")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because registration happens in onStart. If the fragment was never
        // started, there is nothing to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mainActivity != null) {
            // Removal is gated on mainActivity like the add in onViewCreated, so the listener set
            // stays balanced.
            AudioBaseMainActivity.removeListener(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        mainActivity = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads album art for the current track, so art changed while paused is
        // shown.
        musicController?.loadAlbumArt(PlaybackController.getCurrentTrack())
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every restart. The check keeps the fragment from being registered twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = this.view?.findViewById<Toolbar>(R.id.toolbar)
        // The audio tab's layout names its controller music_controller, the others audio_music_controller. This is null
        // when the layout has no controller. Every use goes through ?., so such screens skip the controller work.
        musicController = view.findViewById(R.id.audio_music_controller) ?: view.findViewById(R.id.music_controller)
        if (mainActivity != null) {
            AudioBaseMainActivity.addListener(this)
        }
    }

    override fun onRefresh() {
        musicController?.updateSongInfo()
    }
}
