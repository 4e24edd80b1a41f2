/*
 * Hosts the music service connection for a screen and relays player events to other code. onCreate
 * starts MusicService and binds to it, recording the binder in PlaybackController.weakRefs under a
 * ContextWrapper. onDestroy reverses that, and clears PlaybackController.service once no binding
 * is left. Lifecycle callbacks such as onRefresh and onPause2 are fanned out to the companion's
 * listeners, which every instance shares. Two receiver paths exist side by side:
 * registerPlayerListener maps three broadcast actions onto PlayerStateListener methods, while
 * registerStateReceiver, run from onRefresh, hands a z_2 and a six-action filter to d0_2.f0,
 * guarded by receiverRegistered.
 */
package org.elvanor.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.z_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.d0_2
import com.service.MusicService
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import logging.Logger
import org.elvanor.arch.base.BaseMainActivity
import org.elvanor.arch.base.LifecycleCallbacks
import app.music.MusicServiceConnection
import app.music.PlaybackController

abstract class AudioBaseMainActivity : BaseMainActivity(), LifecycleCallbacks, PlayerStateListener
{
    // Set by onCreate only when bindService returned true; onDestroy reads its c field back as the
    // ContextWrapper to unbind, so null means there is nothing to unbind.
    var serviceBinding: j_2? = null

    companion object
    {
        // Shared by all instances; each forwarding callback below walks it in insertion order, so
        // a listener added twice is called twice, and removeListener drops only its first
        // occurrence.
        @JvmField
        val listeners = ArrayList<LifecycleCallbacks>()

        @JvmStatic
        fun addListener(listener: LifecycleCallbacks)
        {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: LifecycleCallbacks)
        {
            listeners.remove(listener)
        }

        // Holds at most one receiver per activity; the entry, and with it the activity, stays in
        // the map until unregisterPlayerListener is called for it.
        private val playerReceivers = HashMap<AudioBaseMainActivity, BroadcastReceiver>()

        /** Passes the music service's state broadcasts to [activity] until it is unregistered. */
        @JvmStatic
        fun registerPlayerListener(activity: AudioBaseMainActivity)
        {
            // A second call for the same activity returns here, so receivers never stack up.
            if (playerReceivers.containsKey(activity)) return
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // playstatechanged goes to onPlayStateChanged, queuechanged to
                    // onPlaylistChanged and metachanged to onPlaybackPrepared; onPlaybackStopped
                    // and onPlaybackError are never called from here.
                    when (intent.action) {
                        "org.ElvaNor.CAG.playstatechanged" -> activity.onPlayStateChanged()
                        "org.ElvaNor.CAG.queuechanged" -> activity.onPlaylistChanged()
                        "org.ElvaNor.CAG.metachanged" -> activity.onPlaybackPrepared()
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("org.ElvaNor.CAG.playstatechanged")
            filter.addAction("org.ElvaNor.CAG.queuechanged")
            filter.addAction("org.ElvaNor.CAG.metachanged")
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the
            // receiver.
            ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            playerReceivers[activity] = receiver
        }

        @JvmStatic
        fun unregisterPlayerListener(activity: AudioBaseMainActivity)
        {
            // remove yields null for an activity that was never registered, so the call then does
            // nothing.
            playerReceivers.remove(activity)?.let { activity.unregisterReceiver(it) }
        }
    }

    // Assigned only in registerStateReceiver; reading it earlier throws, which is why every
    // unregister path checks receiverRegistered first.
    lateinit var stateReceiver: z_2
    var receiverRegistered = false

    fun registerStateReceiver()
    {
        if (!receiverRegistered)
        {
            stateReceiver = z_2(this)
            // Listens for six actions, three more than registerPlayerListener: shuffle mode,
            // repeat mode and media store changes.
            val f = IntentFilter()
            f.addAction("org.ElvaNor.CAG.playstatechanged")
            f.addAction("org.ElvaNor.CAG.shufflemodechanged")
            f.addAction("org.ElvaNor.CAG.repeatmodechanged")
            f.addAction("org.ElvaNor.CAG.metachanged")
            f.addAction("org.ElvaNor.CAG.queuechanged")
            f.addAction("org.ElvaNor.CAG.mediastorechanged")
            d0_2.f0(this, stateReceiver, f)
            receiverRegistered = true
        }
    }

    override fun onCreate2()
    {
        listeners.forEach { it.onCreate2() }
    }

    override fun onServiceDisconnected()
    {
        // The receiver registered in onRefresh lasts only until the next onServiceDisconnected or
        // onDestroy.
        // The flag is cleared so that onDestroy does not unregister it a second time.
        if (receiverRegistered)
        {
            unregisterReceiver(stateReceiver)
            receiverRegistered = false
        }
        listeners.forEach { it.onServiceDisconnected() }
    }

    override fun onMetaChangeReceived()
    {
        listeners.forEach { it.onMetaChangeReceived() }
    }

    override fun onPause2()
    {
        listeners.forEach { it.onPause2() }
    }

    override fun onPlayStateChangeReceived()
    {
        listeners.forEach { it.onPlayStateChangeReceived() }
    }

    override fun onQueueChangeReceived()
    {
        listeners.forEach { it.onQueueChangeReceived() }
    }

    override fun onRefresh()
    {
        // Runs before the listeners are told, so the receiver exists by the time they react;
        // repeated refreshes reuse it because of the flag.
        registerStateReceiver()
        listeners.forEach { it.onRefresh() }
    }

    /** The base part of onRefresh, for screens that override it. */
    fun refreshBaseViews() {
        registerStateReceiver()
        listeners.forEach { it.onRefresh() }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val service = PlaybackController.service
        val connection: AudioServiceConnection = AudioServiceConnection(this)
        var serviceBinding: j_2? = null
        // Uses the parent activity when this one is embedded, otherwise this activity; that
        // wrapper is the key in weakRefs and the context later unbound.
        val contextWrapper = ContextWrapper(parent ?: this)
        try
        {
            // Starting the service before binding lets it keep running after this screen unbinds.
            contextWrapper.startService(Intent(contextWrapper, MusicService::class.java))
            val binder = MusicServiceConnection(connection)
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not already
            // running.
            val res: Boolean =
                contextWrapper.bindService(
                    Intent().setClass(contextWrapper, MusicService::class.java), binder,
                    1
                )
            if (res)
            {
                // Only a successful bind records the binder and builds the j_2, so a false result
                // leaves serviceBinding null and onDestroy skips unbinding.
                PlaybackController.weakRefs[contextWrapper] = binder
                serviceBinding = j_2(18, false)
                serviceBinding!!.c = contextWrapper
            }
        }
        catch (e: IllegalStateException)
        {
            // An IllegalStateException from starting or binding is logged with a location tag,
            // device model, OS release and app version, then recorded; the screen still opens,
            // without a binding.
            e.printStackTrace();
            Logger.getInstance().log("位置：MusicPlayerRemote")
            Logger.getInstance().log("机型：" + Build.MODEL)
            Logger.getInstance().log("系统：" + Build.VERSION.RELEASE)
            Logger.getInstance().log("app版本：" + com.blankj.utilcode.util.AppUtils.getAppVersionName())
            Logger.getInstance().recordException(Throwable("startForegroundService"))
        }

        // The local of the same name shadows this field up to here.
        this.serviceBinding = serviceBinding

    }

    override fun onDestroy()
    {
        val service = PlaybackController.service
        serviceBinding?.let { binding ->
            val contextWrapper: ContextWrapper = binding.c as ContextWrapper
            // Unbinds only when this wrapper still has an entry, and clears the shared service
            // once the last entry is gone; with two screens bound, the first onDestroy leaves one
            // entry and keeps the service, and the second empties the map.
            PlaybackController.weakRefs.remove(contextWrapper)?.let {
                contextWrapper.unbindService(it as android.content.ServiceConnection)
                if (PlaybackController.weakRefs.isEmpty())
                {
                    PlaybackController.service = null
                }
            }
        }
        try
        {
            // Any exception from unregistering is swallowed, so it cannot stop super.onDestroy
            // below.
            if (receiverRegistered)
            {
                unregisterReceiver(stateReceiver)
                receiverRegistered = false
            }
        }
        catch (e: Exception)
        {
        }
        super.onDestroy()
    }

}

/** The player states a screen of the audio player follows; each does nothing unless overridden. */
interface PlayerStateListener
{
    // The empty defaults let a screen override only the events it needs.
    fun onPlaybackPrepared() {}

    fun onPlaybackStopped() {}

    fun onPlaybackError() {}

    fun onPlayStateChanged() {}

    fun onPlaylistChanged() {}
}
