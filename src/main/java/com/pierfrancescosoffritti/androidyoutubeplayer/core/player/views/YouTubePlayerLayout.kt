/*
 * Hosts the player view and its web UI controls in a ConstraintLayout and switches them between an
 * inline and a full-screen arrangement. The init block inflates the layout and wires the controls
 * to the player. It then captures two constraint sets: startConstraintSet is cloned from the
 * inflated layout and endConstraintSet is built by hand. This layout is passed to the player view
 * as a FullScreenListener. onEnterFullScreen applies the end set with white-on-transparent
 * controls, and onExitFullScreen applies the start set and restores the controller colors and
 * full-width sizes.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MarginLayoutParamsCompat

import com.pierfrancescosoffritti.androidyoutubeplayer.R

import colors.PlayerColors
import androidx.core.content.ContextCompat
import app.lifecycle.AppHelper
import listener.FullScreenListener
import org.elvanor.more.thumbnailView

class YouTubePlayerLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr), FullScreenListener {

    /**
     * Undoes onEnterFullScreen: colors return to the values set in init, the layout wraps its
     * content again, and the inflated constraints come back.
     */
    override fun onExitFullScreen() {
        val webUiControllerView = findViewById<WebUiControllerView>(R.id.controls)
        if (webUiControllerView != null) {
            webUiControllerView.setTintColor(ContextCompat.getColor(webUiControllerView.context, R.color.controller_tint));
            webUiControllerView.setBackgroundColor(ContextCompat.getColor(webUiControllerView.context, PlayerColors.controlsBackground));
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        startConstraintSet.applyTo(this)

        val playerView = findViewById<YouTubePlayerView>(R.id.player_view)

        val controlsView = findViewById<WebUiControllerView>(R.id.controls)
        // After the start set is applied, the controls, thumbnail and player are forced to full
        // width and the player to wrap its height.
        controlsView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.thumbnailView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        val playerViewlayoutParams = playerView.layoutParams
        playerViewlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerViewlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reassigning layoutParams makes the player request a new layout.
        playerView.layoutParams = playerViewlayoutParams
    }

    override fun onEnterFullScreen() {

        val webUiControllerView = findViewById<WebUiControllerView>(R.id.controls)
        if (webUiControllerView != null) {
            webUiControllerView.setTintColor(Color.WHITE);
            webUiControllerView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The layout takes the parent's full height while the end set pins the controls to the
        // bottom.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        endConstraintSet.applyTo(this)
        var controlsView: View? = findViewById<WebUiControllerView>(R.id.controls)
        controlsView?.let { controlsView ->
            val padding: Int = controlsView.getPaddingLeft()
            if (padding > 0) {
                var horizontalPadding: Int =
                    (130 * Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt() - padding
                var layoutParams = controlsView.getLayoutParams() as ViewGroup.MarginLayoutParams
                MarginLayoutParamsCompat.setMarginStart(layoutParams, horizontalPadding)
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, horizontalPadding)
                // Left and right are set along with start and end, so the margins hold in either
                // layout direction.
                layoutParams.leftMargin = horizontalPadding
                layoutParams.rightMargin = horizontalPadding
                controlsView.requestLayout()
            }
        }
    }

    /**
     * Both are captured in init and applied by the full-screen callbacks.
     */
    val startConstraintSet: ConstraintSet
    val endConstraintSet: ConstraintSet

    init {
        inflate(context, R.layout.layout_youtube_player, this)

        setBackgroundColor(Color.BLACK)

        val controls = findViewById<WebUiControllerView>(R.id.controls)
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.player_view)

        controls.s = youTubePlayerView

        val autoHideControls = g_2(controls, youTubePlayerView)
        autoHideControls.h(false)

        controls.e.setOnClickListener(i_2(
            controls,
            youTubePlayerView,
            0))
        controls.g.setOnClickListener(i_2(
            controls,
            youTubePlayerView,
            1))

        val youTubePlayer = youTubePlayerView.legacyTubePlayerView.youTubePlayer
        youTubePlayer.a(
            d_2(
                controls,
                1
            )
        )
        youTubePlayerView.b(
            k_2(
                controls,
                autoHideControls
            )
        )
        // The controls view itself listens to its seek bar.
        controls.d.setOnSeekBarChangeListener(controls)
        val playerColor = ContextCompat.getColor(context, PlayerColors.controlsBackground)
        val controlsView = findViewById<WebUiControllerView>(R.id.controls)
        controlsView.setBackgroundColor(playerColor)

        // Must follow inflate so the clone holds the inflated constraints; exiting full screen
        // restores exactly these.
        startConstraintSet = ConstraintSet().apply { clone(this@YouTubePlayerLayout) }

        // Built from an empty set: the player fills from the top down to the controls, the back
        // button is hidden, and the controls sit 8dp above the bottom with 130dp on each side.
        endConstraintSet = ConstraintSet().apply {
            constrainWidth(R.id.player_view, 0)
            constrainHeight(R.id.player_view, 0)
            connect(R.id.player_view, ConstraintSet.BOTTOM, R.id.controls, ConstraintSet.TOP)
            connect(R.id.player_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

            setVisibility(R.id.iv_back, View.GONE)

            constrainWidth(R.id.controls, ViewGroup.LayoutParams.MATCH_PARENT)
            constrainHeight(R.id.controls, ViewGroup.LayoutParams.WRAP_CONTENT)
            setMargin(R.id.controls, ConstraintSet.START, AppHelper.dpToPx(130f))
            setMargin(R.id.controls, ConstraintSet.END, AppHelper.dpToPx(130f))
            setMargin(R.id.controls, ConstraintSet.LEFT, AppHelper.dpToPx(130f))
            setMargin(R.id.controls, ConstraintSet.RIGHT, AppHelper.dpToPx(130f))
            setMargin(R.id.controls, ConstraintSet.BOTTOM, AppHelper.dpToPx(8f))
            connect(R.id.controls, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(R.id.controls, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(R.id.controls, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }
        // The controls keep left-to-right order even under a right-to-left locale.
        controls?.apply {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        }
        // Passes this layout, as a FullScreenListener, to the player view.
        youTubePlayerView?.b(this);
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(o_2(context, 0))
        val configuration = context.resources.configuration
        // Screens of 720dp smallest width or more get 48dp side padding on the controls, and
        // onEnterFullScreen later subtracts it from the margins.
        if (configuration.smallestScreenWidthDp >= 720) {
            findViewById<WebUiControllerView>(R.id.controls)?.apply {
                // top and bottom padding are kept from the controls themselves
                setPadding(
                    AppHelper.dpToPx(48f),
                    getPaddingTop(),
                    AppHelper.dpToPx(48f),
                    getPaddingBottom()
                )
            }
        }
    }

    companion object {
        const val defaultPadding = 0
    }
}
