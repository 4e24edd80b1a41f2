/*
 * Runs as an Android service that owns one ExoPlayer-backed player, a queue of tracks and a media
 * session, and turns play, pause, skip, rewind and stop requests into player calls. Heavier work
 * leaves the service as numbered messages to PlaybackHandler on its own thread, as messages to a
 * queue-save handler on a second thread, or as runnables posted to the main thread. State changes
 * funnel into handleAction under one of three action strings (meta, play state, queue), which
 * refreshes the notification and the media session and stores the queue index and the offset in
 * the track. onCreate must run before anything else, since the handlers, player, session and
 * notification provider it builds are dereferenced with !! throughout, and onDestroy stops
 * playback before releasing them.
 */
package com.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.appcompat.app.k_2
import androidx.appcompat.app.z_2
import androidx.recyclerview.widget.e

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.service.playback.CachingAudioPlayer

import java.util.ArrayList

import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2

import app.callbacks.ActionRunnable
import app.callbacks.AudioFocusListener
import com.service.ErrorStepRunnable
import app.callbacks.MediaSessionCallback
import app.callbacks.MusicBinder
import app.callbacks.PlaybackHandler
import app.callbacks.PlaybackTask
import app.callbacks.StoreObserver
import org.elvanor.audio.config.AudioDataConfig
import app.music.PlayStateSink
import app.notification.BaseNotificationProvider
import app.notification.MusicNotificationManager
import app.notification.MusicNotificationProvider
import services.AudioService
import app.tasks.TaskHolder

import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.serviceProvider.AudioServiceImpl

class MusicService : Service() {

    /**
     * Returned by onBind, so every bound client gets this same instance.
     */
    val binder = MusicBinder(this)

    /**
     * Both threads are started in onCreate and quit in onDestroy, and they are null before
     * onCreate runs.
     */
    var playbackThread: HandlerThread? = null
    var queueThread: HandlerThread? = null

    /**
     * Set by the pendingquitservice action and cleared by quitservice and stop.
     */
    var isQuitScheduled: Boolean = false
    /**
     * Lets play register the noisy receiver at most once, and lets onDestroy unregister it only if
     * it was registered.
     */
    var isReceiverRegistered: Boolean = false
    /**
     * Marks a metadata update that is held back until playback starts; play fires metachanged once
     * and clears it, and openTrack clears it after firing its own.
     */
    var shouldUpdateMetadata: Boolean = false

    /**
     * Counts errors that handleError shows; the third shown error in a row resets it to 0 and
     * stops playback instead of showing a message.
     */
    var errorOccurredCount: Int = 0
    /**
     * Errors arriving within 300 ms of the last shown one are dropped without touching the count.
     */
    var lastErrorMessageTime: Long = 0

    /**
     * isPlaying and currentPosition treat a null player or a null exoPlayer as stopped at offset
     * 0.
     */
    var player: CachingAudioPlayer? = null
    /**
     * position indexes this list; getTrack turns any index outside it, including -1, into an empty
     * Track.
     */
    var playingQueue: ArrayList<Track> = ArrayList()
    var originalPlayingQueue: ArrayList<Track> = ArrayList()

    /**
     * -1 means no track is open; openTrack stores whatever index it gets, including -1.
     */
    var position: Int = -1
    var pausedByTransientLossOfFocus: Boolean = false

    var currentAlbumId: String? = null
    var currentAlbumTitle: String? = null

    var playbackHandler: PlaybackHandler? = null

    var mediaSession: MediaSessionCompat? = null

    /**
     * Is sent message 0 on each queue change after any pending 0 is removed, so a burst of changes
     * collapses into one message.
     */
    var queueSaveHandler: k_2? = null

    /**
     * getNextIndex treats 1 and every other value except 2 alike (wrap to the start), and treats 2
     * as staying on the current track unless the skip is manual; handleError also blocks the
     * automatic skip when it is 2.
     */
    var repeatMode: Int = 0
    var shuffleMode: Int = 0
    var enableGapless: Boolean = false
    var ignoreMediaStoreChanges: Boolean = false

    var metadataHandler: Handler? = null

    var notificationHelper: BaseNotificationProvider? = null

    var audioManager: AudioManager? = null
    /**
     * The same instance is passed to every focus request and to abandonAudioFocus, which releases
     * focus only for the listener it was requested with.
     */
    val audioFocusListener: AudioFocusListener = AudioFocusListener(this)

    /**
     * Its c field holds the PlayStateSink that gets onPlay or onPause on every play state change,
     * and the object itself is the lock for those calls.
     */
    val stateSync: j_2

    init {
        val sync = j_2(7, false)
        sync.c = PlayStateSink()
        Track()
        stateSync = sync
    }

    /**
     * The filter and receiver are registered together in play and unregistered in onDestroy.
     */
    val becomingNoisyReceiverIntentFilter: IntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    val becomingNoisyReceiver: z_2 = z_2(this, 7)

    /**
     * Registered in onCreate on ten MediaStore URIs; the single unregister call in onDestroy
     * removes it from all of them.
     */
    lateinit var contentObserver: StoreObserver
    /**
     * seekTo calls its a() after every seek.
     */
    var metaChangeHandler: e? = null

    /**
     * Bound to the main looper in onCreate; handleError posts its retry and error steps through
     * it.
     */
    lateinit var uiHandler: Handler

    companion object {
        const val UNSET: Int = 0
    }

    /**
     * Example with 5 tracks: at position 4 modes 0 and 1 give 0, at position 2 they give 3; in
     * mode 2 an automatic step from 2 stays at 2. An empty queue with position -1 counts as the
     * last track, so the result is 0, which getTrack maps to an empty Track.
     */
    fun getNextIndex(manual: Boolean): Int {
        val next = position + 1
        return when (repeatMode) {
            1 -> if (isLastTrack) 0 else next
            // Mode 2 stays on the current track unless the skip was requested manually
            2 -> if (!manual) position else if (isLastTrack) 0 else next
            else -> if (isLastTrack) 0 else next
        }
    }

    /**
     * Out-of-range indexes give a new empty Track rather than null, and callers detect it by an
     * empty rowId.
     */
    fun getTrack(position: Int): Track =
        playingQueue.getOrNull(position) ?: Track()

    /**
     * The player offset in milliseconds, truncated to Int; 0 when there is no player or exoPlayer,
     * or when reading it throws.
     */
    val currentPosition: Int
        get() = try {
            player?.exoPlayer?.currentPosition?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    /**
     * Runs the local handling first and then broadcasts the same action string, so other
     * components hear about the change after the notification and the session are updated.
     */
    fun notifyAction(action: String) {
        handleAction(action)
        sendBroadcastAction(action)
    }

    /** The error count, action handling and notification under the names the posted error step uses. */
    var errorCount: Int
        get() = errorOccurredCount
        set(value) { errorOccurredCount = value }

    /**
     * Like notifyAction but without the broadcast.
     */
    fun updateForAction(action: String) = handleAction(action)

    /** The shuffle mode under the name the main screen restores it by. */
    var lastState: Int
        get() = shuffleMode
        set(value) {
            shuffleMode = value
        }

    /**
     * Throws if read before onCreate has set the provider.
     */
    val notifier: BaseNotificationProvider
        get() = notificationHelper!!

    /** The queue, its unshuffled order, the shuffle mode and the queue's playlist id and title under the names PlaybackController uses. */
    var playlist: ArrayList<Track>
        get() = playingQueue
        set(value) { playingQueue = value }

    var history: ArrayList<Track>
        get() = originalPlayingQueue
        set(value) { originalPlayingQueue = value }

    var lastAction: String?
        get() = currentAlbumId
        set(value) { currentAlbumId = value }

    var lastKey: String?
        get() = currentAlbumTitle
        set(value) { currentAlbumTitle = value }

    /** Whether the queue plays local (offline) media; kept in the preferences as isMediaControlLocal. */
    var isMediaControlLocal: Boolean = false

    var autoPlay: Boolean
        get() = isMediaControlLocal
        set(value) { isMediaControlLocal = value }

    /** Whether the saved queue has been restored once (PlaybackTask 0). */
    var shuffleEnabled: Boolean = false

    /** Metadata deferred until playback starts, and the transient focus loss flag, under the names PlaybackTask uses. */
    var metaPending: Boolean
        get() = shouldUpdateMetadata
        set(value) { shouldUpdateMetadata = value }

    var ignoreFocus: Boolean
        get() = pausedByTransientLossOfFocus
        set(value) { pausedByTransientLossOfFocus = value }

    fun handleAction(action: String) {
        when (action) {
            "org.ElvaNor.CAG.metachanged" -> {
                // The notification is only refreshed when a real track sits at position; an empty
                // rowId means the index is out of range.
                if (notificationHelper != null && !getTrack(position).rowId.isEmpty()) {
                    notificationHelper!!.update()
                }
                updateMediaSessionMetadata()
                ensureAudioDataConfig()
                // The queue index and the offset in the track are stored under keys with the same
                // AppUtils suffix, so both can be read back together.
                put( "track_index" + AppUtils.keySuffix(),position)
                savePosition()
                getTrack(position)
                stateSync.r()
            }

            "org.ElvaNor.CAG.playstatechanged" -> {
                updateMediaSessionPlaybackState()
                if (notificationHelper != null && !getTrack(position).rowId.isEmpty()) {
                    notificationHelper!!.update()
                }
                val isPlaying = isPlaying
                // A 0 offset, which is also what a missing player or a failed read yields, leaves
                // the previously saved offset untouched.
                if (!isPlaying && currentPosition > 0) {
                    savePosition()
                }
                // Locking stateSync keeps onPlay and onPause calls from different threads from
                // interleaving on the sink.
                synchronized(stateSync) {
                    if (isPlaying) (stateSync.c as PlayStateSink).onPlay() else (stateSync.c as PlayStateSink).onPause()
                }
            }

            "org.ElvaNor.CAG.queuechanged" -> {
                updateMediaSessionMetadata()
                // The pending save is dropped before a new one is sent, so only one save runs per
                // burst of queue changes.
                queueSaveHandler!!.removeMessages(0)
                queueSaveHandler!!.sendEmptyMessage(0)
                ensureAudioDataConfig()
                put( "track_index" + AppUtils.keySuffix(),position)
                savePosition()
                // A non-empty queue hands message 4 to the playback thread, again replacing a
                // pending one; an empty queue takes the notification down.
                if (playingQueue.size > 0) {
                    playbackHandler!!.removeMessages(4)
                    playbackHandler!!.obtainMessage(4).sendToTarget()
                } else {
                    notificationHelper!!.stop()
                }
            }
        }
    }

    /** Keeps a playback value in the app's default store. */
    private fun put(key: String, value: Int) = SPUtils.getInstance("").put(key, value)

    /**
     * prepareTrack uses this to clear a track's lyrics before handing the track to the player.
     */
    private fun Track.setLrcEntryList(entries: List<org.elvanor.arch.api.entity.LrcEntry>?) {
        lrcEntryList = entries
    }

    /** Asks for the audio focus; true when it was granted. */
    fun requestAudioFocus(): Boolean {
        // The AudioManager is fetched on first use; play and stopPlayback fetch it the same way.
        if (audioManager == null) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        }
        return audioManager!!.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Creates the shared config on first use; it is called before each write of saved playback
     * state.
     */
    private fun ensureAudioDataConfig() {
        if (AudioDataConfig.instance == null) {
            AudioDataConfig.instance = AudioDataConfig()
        }
    }

    /**
     * Also true when position is -1 and the queue is empty, because -1 equals 0 - 1.
     */
    val isLastTrack: Boolean
        get() = position == playingQueue.size - 1

    val isPlaying: Boolean
        get() = player?.isPlaying() == true

    /**
     * Trace: "no internet" never counts; it only schedules ActionRunnable after 3 s. Other errors
     * more than 300 ms apart: the first and second each raise the count, show a toast and then
     * either step on after 3 s (ErrorStepRunnable 1) or post step 2 and stop; the third resets the
     * count, posts step 0 and stops.
     */
    fun handleError(error: String, track: Track?) {
        var playNext = false
        if (error == "no internet") {
            uiHandler.postDelayed(ActionRunnable(0, this, track), 3000)
        } else {
            val ct = System.currentTimeMillis()
            if (ct - lastErrorMessageTime > 300) {
                lastErrorMessageTime = ct
                if (errorOccurredCount > 1) {
                    errorOccurredCount = 0
                    uiHandler.post(ErrorStepRunnable(this, 0))
                    handleAction("org.ElvaNor.CAG.playstatechanged")
                    sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
                    notificationHelper!!.stop()
                } else {
                    errorOccurredCount++
                    val message = when (error) {
                        "off shelf" -> {
                            // An off-shelf track is skipped only when repeat mode is not 2 and
                            // there is another track to go to; a one-track queue stops instead.
                            playNext = repeatMode != 2 && playingQueue.size >= 2
                            Utils.getApp().getString(R.string.audio_offShelf, track?.title)
                        }
                        "no local path" -> {
                            playNext = true
                            getString(R.string.audio_have_no_local)
                        }
                        else -> {
                            playNext = true
                            getString(R.string.audio_stream_error)
                        }
                    }
                    ToastUtils.showLong(message)
                    if (playNext) {
                        uiHandler.postDelayed(ErrorStepRunnable(this, 1), 3000)
                    } else {
                        // Stopping publishes the paused state locally and by broadcast before the
                        // notification is removed.
                        uiHandler.post(ErrorStepRunnable(this, 2))
                        handleAction("org.ElvaNor.CAG.playstatechanged")
                        sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
                        notificationHelper!!.stop()
                    }
                }
            }
        }
    }

    /**
     * Holds the service lock while clearing the track's lyrics and loading it into the player; the
     * result is setDataSource's result, and any exception gives false.
     */
    fun prepareTrack(): Boolean {
        return synchronized(this) {
            try {
                val track = getTrack(position)
                track.setLrcEntryList(null)
                player!!.setDataSource(track)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Sets position even to -1, which returns false without a metachanged. Any other index fires
     * metachanged whether or not loading worked, then clears the held-back flag because metadata
     * has just been published.
     */
    fun openTrack(audio: Int): Boolean {
        synchronized(this@MusicService) {
            position = audio
            if (audio != -1) {
                val shouldOpen = prepareTrack()
                if (shouldOpen) {
                    isNextTrackValid()
                }
                notifyAction("org.ElvaNor.CAG.metachanged")
                shouldUpdateMetadata = false
                return shouldOpen
            }
        }
        return false
    }

    /**
     * Hands the pause to PlaybackTask step 1 on the main thread.
     */
    fun pausePlayback() {
        ThreadUtils.runOnUiThread(PlaybackTask(this, 1))
    }

    /**
     * Starts only if focus is granted, a player exists and it is not already playing. An
     * uninitialized player is not started here; the index is reopened through the playback thread,
     * and its message handling takes over.
     */
    fun play() {
        synchronized(this@MusicService) {
            if (audioManager == null) {
                audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            }
            val status = audioManager!!.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && player != null && !isPlaying) {
                if (!player!!.isInitialized) {
                    openIndex(position, false)
                } else {
                    try {
                        // If setting playWhenReady throws, the error is ignored and the state
                        // updates below still run.
                        player!!.exoPlayer?.playWhenReady = true
                    } catch (e: Exception) {
                        // no-op
                    }
                    if (!isReceiverRegistered) {
                        d0_2.f0(this, becomingNoisyReceiver, becomingNoisyReceiverIntentFilter)
                        isReceiverRegistered = true
                    }
                    if (shouldUpdateMetadata) {
                        handleAction("org.ElvaNor.CAG.metachanged")
                        shouldUpdateMetadata = false
                    }
                    handleAction("org.ElvaNor.CAG.playstatechanged")
                    sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
                    // Any pending message 7 is dropped before message 8 is sent to the playback
                    // thread.
                    playbackHandler!!.removeMessages(7)
                    playbackHandler!!.sendEmptyMessage(8)
                }
            }
        }
    }

    /**
     * Steps back one track and wraps from the first to the last, e.g. position 0 in a 5-track
     * queue gives 4; the open is sent as not manual.
     */
    fun previous() {
        val previousIndex = when (repeatMode) {
            1 -> if (position - 1 < 0) playingQueue.size - 1 else position - 1
            2 -> if (position - 1 < 0) playingQueue.size - 1 else position - 1
            else -> if (position - 1 < 0) playingQueue.size - 1 else position - 1
        }
        openIndex(previousIndex, isManual = false)
    }

    /**
     * Message 3 carries the index in arg1 and the manual flag as 1 or 0 in arg2; a pending open is
     * dropped first, so only the latest request is handled.
     */
    fun openIndex(position: Int, isManual: Boolean) {
        playbackHandler!!.removeMessages(3)
        playbackHandler!!.obtainMessage(3, position, if (isManual) 1 else 0).sendToTarget()
    }

    /**
     * Checks the automatic next index, so in repeat mode 2 this checks the current track; any
     * exception gives false.
     */
    fun isNextTrackValid(): Boolean {
        return synchronized(this@MusicService) {
            try {
                val next = getNextIndex(false)
                val nextTrack = getTrack(next)
                !nextTrack.rowId.isEmpty()
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * The playback thread must be running before PlaybackHandler takes its looper, and the player
     * gets this service before any track is opened.
     */
    override fun onCreate() {
        super.onCreate()
        uiHandler = Handler(mainLooper)
        playbackThread = HandlerThread("PlaybackHandler").apply { start() }
        playbackHandler = PlaybackHandler(this, playbackThread!!.looper)
        player = CachingAudioPlayer().apply { service = this@MusicService }
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mediaButtonReceiverComponentName = ComponentName(applicationContext, MediaButtonIntentReceiver::class.java)
        mediaButtonIntent.component = mediaButtonReceiverComponentName
        // Media button presses reach the session through a broadcast to MediaButtonIntentReceiver,
        // wrapped in a PendingIntent with AppUtils' flags.
        val mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(
            applicationContext, 0, mediaButtonIntent, AppUtils.pendingIntentFlags(0)
        )
        mediaSession = MediaSessionCompat(this, "Phonograph", mediaButtonReceiverComponentName, mediaButtonReceiverPendingIntent)
        mediaSession!!.setCallback(MediaSessionCallback(this))
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSession!!.setMediaButtonReceiver(mediaButtonReceiverPendingIntent)
        val priority = 10
        queueThread = HandlerThread("QueueSaveHandler", priority).apply { start() }
        queueSaveHandler = k_2(this, queueThread!!.looper)
        // Handler() with no looper argument binds to the calling thread's looper, which is the
        // main thread in onCreate.
        metadataHandler = Handler()
        // The provider class depends on the API level, with N as the dividing line.
        val notification: BaseNotificationProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MusicNotificationProvider()
        } else {
            MusicNotificationManager()
        }
        notificationHelper = notification
        // Service and NotificationManager are set under the provider's lock, and a channel is
        // created only from API level O, where notifications need one.
        synchronized(notification) {
            notification.service = this
            notification.notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification.createNotificationChannel()
            }
        }
        // The observer and metaChangeHandler share the playback thread's handler, so their work is
        // queued with the player's messages.
        contentObserver = StoreObserver(this, playbackHandler!!)
        metaChangeHandler = e(22, this, playbackHandler!!)
        // Each registration includes descendant URIs, for media, albums, artists, genres and
        // playlists on both external and internal storage.
        contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Albums.INTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Artists.INTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Genres.INTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Playlists.INTERNAL_CONTENT_URI, true, contentObserver)
        // The session is made active only after everything above is wired, and then the creation
        // broadcast goes out.
        mediaSession!!.isActive = true
        sendBroadcast(Intent("org.ElvaNor.CAG_MUSIC_SERVICE_CREATED"))
    }

    override fun onDestroy() {
        // Unregistering a receiver that is not registered throws, hence the flag check.
        if (isReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver)
            isReceiverRegistered = false
        }
        mediaSession!!.isActive = false
        // Runs while player is still set, because stopPlayback dereferences it.
        stopPlayback()
        // Pending messages are removed before each thread quits, so none of them runs against the
        // released player.
        playbackHandler!!.removeCallbacksAndMessages(null)
        playbackThread!!.quitSafely()
        queueSaveHandler!!.removeCallbacksAndMessages(null)
        queueThread!!.quitSafely()
        // The ExoPlayer is released, its listener removed, and the wrapper marked with state 7 and
        // uninitialized before the reference is dropped.
        val audioPlayer = player!!
        audioPlayer.exoPlayer?.release()
        audioPlayer.exoPlayer?.removeListener(audioPlayer.listener)
        audioPlayer.state = 7
        audioPlayer.exoPlayer = null
        audioPlayer.isInitialized = false
        player = null
        mediaSession!!.release()
        contentResolver.unregisterContentObserver(contentObserver)
        sendBroadcast(Intent("org.ElvaNor.CAG.MUSIC_SERVICE_DESTROYED"))
    }

    /**
     * Every intent with an action first runs PlaybackTask step 0 on the main thread; intents
     * without an action only refresh the notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            synchronized(this@MusicService) {
                ThreadUtils.runOnUiThread(PlaybackTask(this, 0))
            }
            when (intent.action) {
                "org.ElvaNor.CAG.pendingquitservice" -> isQuitScheduled = true

                "org.ElvaNor.CAG.quitservice",
                "org.ElvaNor.CAG.stop" -> {
                    isQuitScheduled = false
                    stopPlayback()
                }
                "org.ElvaNor.CAG.rewind" -> if (currentPosition > 5000) {
                    seekTo(0)
                } else {
                    previous()
                }

                "org.ElvaNor.CAG.skip" -> openIndex(getNextIndex(true), false)
                "org.ElvaNor.CAG.togglepause" -> if (isPlaying) pausePlayback() else play()
                "org.ElvaNor.CAG.pause" -> pausePlayback()
                "org.ElvaNor.CAG.play" -> play()
                "org.ElvaNor.CAG.intenttoplayer" -> {
                    // This action is only acted on below API level S.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        intentToPlayer()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
        // Runs for every start command, including ones with a null intent or an unknown action;
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        notificationHelper!!.refresh(false)
        return Service.START_NOT_STICKY
    }

    /**
     * Without a main activity, the main screen and the player are started as one stack with the
     * player on top; otherwise only the player is started.
     */
    private fun intentToPlayer() {
        if (AppUtils.getMainActivity() == null) {
            TaskHolder.lookupInstance<AudioService>(AudioService::class.java) as AudioServiceImpl
            val playerIntent = Intent(Utils.getApp(), AudioPlayerActivity::class.java)
            playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val mainIntent = Intent(Utils.getApp(), MainActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivities(arrayOf(mainIntent, playerIntent))
        } else {
            TaskHolder.lookupInstance<AudioService>(AudioService::class.java) as AudioServiceImpl
            val playerIntent = Intent(Utils.getApp(), AudioPlayerActivity::class.java)
            playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(playerIntent)
        }
    }

    /**
     * Refreshes the notification with true when the app's task is removed, before the default
     * handling.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        notificationHelper!!.refresh(true)
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Pauses, removes the notification, broadcasts the end of the audio effect session (id -1 when
     * there is no ExoPlayer), gives up focus and asks the system to stop the service.
     */
    fun stopPlayback() {
        pausePlayback()
        notificationHelper!!.stop()
        val audioEffectsIntent = Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player!!.exoPlayer?.audioSessionId ?: -1)
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
        sendBroadcast(audioEffectsIntent)
        if (audioManager == null) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        }
        audioManager!!.abandonAudioFocus(audioFocusListener)
        stopSelf()
    }

    /**
     * Stores the offset in milliseconds under the suffixed key; a missing player stores 0.
     */
    fun savePosition() {
        ensureAudioDataConfig()
        val pos = currentPosition
        put( "SAVED_POSITION_IN_TRACK" + AppUtils.keySuffix(),pos)
    }

    /**
     * Returns the requested offset, or -1 if the seek threw IllegalStateException or anything else
     * failed; with no ExoPlayer nothing is sought but the offset is still returned.
     */
    fun seekTo(position: Int): Int {
        synchronized(this) {
            try {
                var rePosition = position
                try {
                    player!!.exoPlayer?.seekTo(rePosition.toLong())
                } catch (e: IllegalStateException) {
                    rePosition = -1
                }
                metaChangeHandler!!.a()
                return rePosition
            } catch (re: Exception) {
                re.printStackTrace()
                return -1
            }
        }
    }

    fun sendBroadcastAction(what: String) {
        sendBroadcast(Intent(what))
    }

    /**
     * Message 5 carries what in arg1, and a pending 5 is replaced.
     */
    fun scheduleAction(what: Int) {
        playbackHandler!!.removeMessages(5)
        playbackHandler!!.obtainMessage(5, what, 0).sendToTarget()
    }

    /**
     * Clears the session metadata when no track is at position; otherwise publishes title, album
     * and duration.
     */
    fun updateMediaSessionMetadata() {
        val track = getTrack(position)
        if (track.rowId.isEmpty()) {
            mediaSession!!.setMetadata(null)
            return
        }
        val metaData = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.albumTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.albumTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.duration.toLong() * 1000)
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (position + 1).toLong())
        metaData.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playingQueue.size.toLong())
        mediaSession!!.setMetadata(metaData.build())
    }

    /**
     * Publishes a fixed set of allowed actions and the playing or paused state at the current
     * offset with speed 1; failures are only printed.
     */
    fun updateMediaSessionPlaybackState() {
        try {
            mediaSession!!.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP or
                                PlaybackStateCompat.ACTION_SEEK_TO
                    )
                    .setState(
                        if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                        currentPosition.toLong(),
                        1f
                    )
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
