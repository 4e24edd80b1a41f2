/*
 * One player listener class serving several screens. kind picks the target's type and which
 * callbacks react, and any callback a kind doesn't handle falls through to the base listener.
 * Kinds 5 and 6 pass the end of a video to a list activity's controller. Kind 2 drives a player
 * view's loading indicator and thumbnail, and kind 1 keeps a WebUiControllerView's icon, seek bar,
 * times and replay counter in step with the player. Kind 0 shows a view on pause or end and
 * re-arms a delayed runnable on play, while kinds 3 and 4 handle errors, retrying an unknown error
 * once per video id.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.blankj.utilcode.util.d0_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import player.PlayerIcons
import java.util.Locale
import java.util.regex.Pattern
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.AboutUsActivity
import org.elvanor.more.thumbnailView
import org.elvanor.video.player.videoId
import org.elvanor.video.player.BaseVideoPlayerActivity
import org.elvanor.video.player.CustomListVideoPlayerActivity
import org.elvanor.video.player.ListVideoPlayerActivity
import screen.ScreenStyle
import timeformat.formatTime
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as YouTubePlayerWrapper

/**
 * target's class must match kind, or the cast in the matching branch throws ClassCastException.
 */
class YouTubePlayerEventListener(val target: Any, val kind: Int) : AbstractYouTubePlayerListener() {
    override fun onStateChange(youTubePlayer: YouTubePlayerWrapper, state: PlayerState) {
        when(kind) {
            6 -> {
                if (state == PlayerState.ENDED) {
                    (target as ListVideoPlayerActivity).controller.onVideoEnded()
                }
            }
            5 -> {
                if (state == PlayerState.ENDED) {
                    (target as CustomListVideoPlayerActivity).controller.onVideoEnded()
                }
            }
            2 -> {
                val playerView = target as YouTubePlayerView
                playerView.setLastState(state)
                // d is set when c is shown for buffering; the first later state of any other kind
                // hides c and clears it.
                val _isBuffering = playerView.d
                val buffering = playerView.c

                if (_isBuffering && state !== PlayerState.BUFFERING) {
                    buffering.visibility = View.GONE

                    playerView.d = false
                }

                // The thumbnail fades out on PLAYING while still visible, and the frame's
                // foreground is dropped with it; once alpha reaches 0, later PLAYING states skip
                // this.
                if (state === PlayerState.PLAYING && playerView.thumbnailView.alpha > 0.0f) {
                    playerView.thumbnailView.animate().alpha(0.0f)
                    (playerView.thumbnailView.parent as FrameLayout).foreground = null
                } else if (state === PlayerState.BUFFERING) {
                    playerView.d = true

                    buffering.visibility = View.VISIBLE
                } else if (state == PlayerState.ENDED) {
                    buffering.visibility = View.GONE
                    // On end, the entry keyed by the current video id is removed through e's
                    // editor.
                    playerView.e.edit().remove(playerView.videoId).apply()
                }
            }
            1 -> {
                val playerView = target as WebUiControllerView
                when (state) {
                    PlayerState.PLAYING -> playerView.isPlaying = true
                    PlayerState.PAUSED -> playerView.isPlaying = false
                    PlayerState.ENDED -> {
                        // Ids made only of digits, such as "12345", reset the controls on the
                        // first ENDED. Other ids need two: with replayCount 1, the first ENDED
                        // only raises it to 2 and playback counts as still going, and the next
                        // ENDED resets it to 1, sets isPlaying false and rewinds the bar to 0. A
                        // position at or past max, or a release at max, already sets 2, so one
                        // ENDED then resets.
                        if (playerView.youTubePlayerView?.videoId != null && Pattern.matches(
                                "^[0-9]+$",
                                playerView.youTubePlayerView!!.videoId
                            )
                        ) {
                            playerView.replayCount = 1
                            playerView.isPlaying = false
                            playerView.seekBar.progress = 0
                        } else {
                            if (playerView.replayCount < 2) {
                                playerView.replayCount++
                            } else {
                                playerView.replayCount = 1
                                playerView.isPlaying = false
                                playerView.seekBar.progress = 0
                            }
                        }
                    }
                    else -> { }
                }

                // The icon is rebuilt on every state change, and setImageResource brings an
                // untinted drawable, so the stored tint is applied again.
                val resId = if (playerView.isPlaying) PlayerIcons.pause else PlayerIcons.play
                playerView.ivPlayPause.setImageResource(resId)
                WebUiControllerView.applyTint(playerView.ivPlayPause.drawable, playerView.currentTintColor)
                // Any state change lifts the seek gate, so position updates are accepted again
                // even if the player never reported the exact target second.
                playerView.seekTarget = -1
            }
            0 -> {
                val playerProvider = target as g_2
                when (state) {
                    PlayerState.ENDED -> {
                        // On ENDED and PAUSED, when c is true, a is faded fully in, g(true) is
                        // called, and any pending post of d on e is removed; b is cleared whether
                        // or not c holds.
                        if (playerProvider.c) {
                            playerProvider.a.animate().alpha(1f)
                            playerProvider.g(true)
                            playerProvider.e.removeCallbacks(playerProvider.d)
                        }
                        playerProvider.b = false
                    }
                    PlayerState.PAUSED -> {
                        if (playerProvider.c) {
                            playerProvider.a.animate().alpha(1f)
                            playerProvider.g(true)
                            playerProvider.e.removeCallbacks(playerProvider.d)
                        }
                        playerProvider.b = false
                    }
                    PlayerState.PLAYING -> {
                        // Removing d before posting it again keeps a single pending post and
                        // restarts the 4000 ms delay on every PLAYING; b is set either way.
                        if (playerProvider.c) {
                            playerProvider.e.removeCallbacks(playerProvider.d)
                            playerProvider.e.postDelayed(
                                playerProvider.d,
                                4000L
                            )
                        }
                        playerProvider.b = true
                    }
                    else -> { }
                }
            }
            else -> super.onStateChange(youTubePlayer, state)
        }
    }

    override fun onError(youTubePlayer: YouTubePlayerWrapper, error: PlayerError) {
        when(kind) {
            4 -> {
                // For these three errors, setOrientation is called with 1 only when in landscape,
                // then the screen is reset and restyled and touch is disabled; no retry is made.
                val videoTimeErrors = arrayOf(
                    PlayerError.VIDEO_NOT_FOUND,
                    PlayerError.INVALID_PARAMETER_IN_REQUEST,
                    PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
                )
                val containsVideoTimeError = videoTimeErrors.contains(error)
                val activity = target as BaseVideoPlayerActivity
                if (containsVideoTimeError) {
                    if (AppUtils.isLandscape()) {
                        AppUtils.setOrientation(activity, 1)
                    }
                    AppUtils.resetScreen(activity)
                    ScreenStyle.forActivity(activity).applyStyle()
                    activity.isTouchDisabled = true
                } else {
                    // An UNKNOWN error passes the current video id to the player's n once. items
                    // records the ids already tried, so a second UNKNOWN for the same id, or an
                    // empty id, skips the retry and falls through to the ProgressBar loop. The
                    // return keeps that loop from running after a retry.
                    if (error == PlayerError.UNKNOWN) {
                        if (!activity.getPlayer().videoId.isNullOrEmpty() && !activity.items.contains(activity.getPlayer().videoId)) {
                            activity.getPlayer().n(activity.getPlayer().videoId)
                            activity.items.add(activity.getPlayer().videoId)
                            return
                        }
                    }
                    val group: ViewGroup = activity.getPlayer()
                    // Every direct child that is a ProgressBar goes to d0_2.E with true; nested
                    // bars are not reached.
                    for (index in 0 until group.childCount) {
                        val child = group.getChildAt(index)
                        if (child is ProgressBar) {
                            d0_2.E(child, true)
                        }
                    }
                }
            }
            3 -> {
                // Same once-per-id retry as kind 4, but with no fallback: other errors, and
                // repeats, are ignored.
                if (error == PlayerError.UNKNOWN) {
                    val activity = target as AboutUsActivity
                    if (!activity.getPlayer().videoId.isNullOrEmpty() && !activity.items.contains(activity.getPlayer().videoId)) {
                        activity.getPlayer().n(activity.getPlayer().videoId)
                        activity.items.add(activity.getPlayer().videoId)
                        return
                    }
                }
            }
            else -> super.onError(youTubePlayer, error)
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayerWrapper, videoId: String) {
        when(kind) {
            1 -> {
                super.onVideoId(youTubePlayer, videoId)
                val playerView = target as WebUiControllerView
                // A new video disables the bar until onCurrentSecond reports a second above zero.
                playerView.seekBar.isEnabled = false
            }
            else -> super.onVideoId(youTubePlayer, videoId)
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayerWrapper, duration: Float) {
        when(kind) {
            1 -> {
                val playerView = target as WebUiControllerView
                // The max is the duration truncated to whole seconds, e.g. 125.7 gives 125, while
                // the text uses the exact value.
                playerView.seekBar.max = duration.toInt()
                playerView.tvDuration.text = formatTime(Locale.US, duration)
            }
            else -> super.onVideoDuration(youTubePlayer, duration)
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayerWrapper, second: Float) {
        when(kind) {
            1 -> {
                val playerView = target as WebUiControllerView
                // Updates are dropped while the user drags and, after a seek, until the reported
                // second truncates to seekTarget; e.g. releasing at 90 while at 30 ignores 30.5
                // and accepts 90.2.
                if (!playerView.isTracking) {
                    if (playerView.seekTarget <= 0 || second.toInt() == playerView.seekTarget) {
                        // Reaching the bar's max sets replayCount to 2, so the next ENDED resets
                        // the controls; any earlier second sets it back to 1.
                        playerView.replayCount =
                            if (second >= playerView.seekBar.max) {
                                2
                            } else {
                                1
                            }
                        playerView.seekTarget = -1
                        // The change listener is detached around this progress change so
                        // onProgressChanged doesn't rewrite the time text; the exact second is
                        // written just after.
                        playerView.seekBar.setOnSeekBarChangeListener(null)
                        playerView.seekBar.progress = second.toInt()
                        playerView.seekBar.setOnSeekBarChangeListener(playerView)
                        playerView.tvCurrentTime.text = formatTime(Locale.US, second)
                        // The bar is first enabled once playback passes second 0, and stays
                        // enabled until the next video id.
                        if (second > 0 && !playerView.seekBar.isEnabled) {
                            playerView.seekBar.isEnabled = true
                        }
                    }
                }
            }
            2 -> {
                val playerView = target as YouTubePlayerView
                val buffering = playerView.c
                // Every position tick hides c, whatever d holds.
                buffering.visibility = View.GONE
            }
            else -> super.onCurrentSecond(youTubePlayer, second)
        }
    }
}
