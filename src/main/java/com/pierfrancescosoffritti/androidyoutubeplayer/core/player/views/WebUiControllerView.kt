/*
 * A player control row: current time, duration, a seek bar, and play/pause and full-screen
 * buttons, inflated from a layout and styled from XML attributes. The YouTubePlayerEventListener
 * of kind 1 writes into its public fields as the player reports state, duration and position,
 * while this view's own seek-bar callbacks send the user's chosen position back to the player.
 * isPlaying, isTracking, seekTarget and replayCount are the state both sides share.
 * youTubePlayerView must be set before the user releases the seek bar.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.R
import player.PlayerIcons
import java.util.Locale
import timeformat.formatTime
import youtube.PlayerFloatCommand

class WebUiControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    val tvCurrentTime: TextView
    val tvDuration: TextView
    val seekBar: SeekBar
    val ivPlayPause: ImageView
    val ivFullscreen: ImageView
    /**
     * Set by the player listener from PLAYING, PAUSED and ENDED; picks the play or pause icon.
     */
    var isPlaying = false
    /**
     * True between touch start and stop; during that time, position updates from the player are
     * not written to the bar.
     */
    var isTracking = false
    var fullScreenFromManual = false
    var youTubePlayerView: YouTubePlayerView? = null
    /**
     * Second the user last released the bar at while playing; -1 or 0 means no pending seek.
     * Updates for any other second are skipped until the player reports this one or a state change
     * resets it to -1.
     */
    var seekTarget = -1
    /**
     * Stays -1 until setTintColor runs; the listener reapplies it to each new play/pause drawable.
     */
    var currentTintColor = -1
    /**
     * Starts at 1. When it is 2 or more, an ENDED state resets the controls; below that, ENDED
     * only raises it. Reaching the end, by playback or by releasing the bar at max, sets it to 2.
     */
    var replayCount = 1

    // The player view, the seek bar and the play and full-screen buttons under the short names the
    // player layout wires them by.
    var s: YouTubePlayerView?
        get() = youTubePlayerView
        set(value) {
            youTubePlayerView = value
        }
    val d: SeekBar get() = seekBar
    val e: ImageView get() = ivPlayPause
    val g: ImageView get() = ivFullscreen

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Shows the bar's whole-second position as text while it moves; the listener's per-second
        // update detaches this listener first and writes the exact second itself.
        tvCurrentTime.text = formatTime(Locale.US, progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Only while playing is the release point kept as seekTarget, holding back later position
        // updates until the player reaches it.
        if (isPlaying) {
            seekTarget = seekBar.progress
        }
        // Releasing at the very end counts as reaching it, so the next ENDED resets the controls
        // instead of only counting.
        if (seekBar.progress == seekBar.max) {
            replayCount++
        }
        // Throws if youTubePlayerView was never set. The whole-second progress goes to the player
        // as a PlayerFloatCommand of kind 2, posted through the player's d.
        val player = youTubePlayerView!!.legacyTubePlayerView.youTubePlayer
        val progress = seekBar.progress.toFloat()
        player.d.post(PlayerFloatCommand(player, progress, 2))
        isTracking = false
    }

    /**
     * Tints the text, both icons, and the bar's track and thumb with SRC_IN, so each drawable
     * keeps its shape but takes the one colour. The colour is stored for later icon swaps.
     */
    fun setTintColor(color: Int) {
        tvCurrentTime.setTextColor(color)
        tvDuration.setTextColor(color)
        applyTint(ivFullscreen.drawable, color)
        ivFullscreen.invalidate()
        applyTint(ivPlayPause.drawable, color)
        ivPlayPause.invalidate()
        applyTint(seekBar.progressDrawable, color)
        applyTint(seekBar.thumb, color)
        seekBar.invalidate()
        currentTintColor = color
    }

    companion object {
        /**
         * Replaces any colour filter the drawable already had.
         */
        fun applyTint(drawable: Drawable, color: Int) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        const val DEFAULT_VALUE = 0
    }

    /**
     * Runs after the field initializers above, so a tint applied here stays in currentTintColor
     * rather than being reset to -1.
     */
    init {
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.ayp_web_ui_controller, this)
        tvCurrentTime = findViewById(R.id.tv_current_time)
        tvDuration = findViewById(R.id.tv_duration)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.progressDrawable = ContextCompat.getDrawable(context, PlayerIcons.progress)
        ivPlayPause = findViewById(R.id.iv_play_pause)
        ivPlayPause.setImageResource(PlayerIcons.play)
        ivFullscreen = findViewById(R.id.iv_fullscreen)
        ivFullscreen.setImageResource(PlayerIcons.fullscreen)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebUiControllerView)
        // 12 dp in pixels, rounded: at density 2.0, 12 × 2 + 0.5 = 24.5, truncated to 24. Used
        // only when the textSize attribute is absent.
        val defaultTextSize = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val textSize = typedArray.getDimension(R.styleable.WebUiControllerView_textSize, defaultTextSize.toFloat())
        tvCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Without this attribute the drawables keep their own colours and currentTintColor stays
        // -1.
        if (typedArray.hasValue(R.styleable.WebUiControllerView_tintColor)) {
            setTintColor(typedArray.getColor(R.styleable.WebUiControllerView_tintColor, -0xcccccd))
        }
        if (typedArray.hasValue(R.styleable.WebUiControllerView_fontFamily)) {
            val customFont = ResourcesCompat.getFont(context,
                typedArray.getResourceId(R.styleable.WebUiControllerView_fontFamily, -1))
            tvCurrentTime.typeface = customFont
            tvDuration.typeface = customFont
        }
        // recycle must come after the last read from typedArray.
        typedArray.recycle()
        // The bar stays disabled until the player reports a second above zero.
        seekBar.isEnabled = false
    }
}
