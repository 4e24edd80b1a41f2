package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.p_2
import androidx.core.view.MarginLayoutParamsCompat

import com.pierfrancescosoffritti.androidyoutubeplayer.R

import colors.PlayerColors
import androidx.core.content.ContextCompat as ColorResolver
import app.lifecycle.AppHelper
import listener.FullScreenListener

/**
 * Switches the player and controls between the inflated layout and a full-screen layout through
 * two constraint sets.
 */
class YouTubePlayerLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr), FullScreenListener {

    override fun onExitFullScreen() {
        val webUiControllerView = findViewById<WebUiControllerView>(R.id.controls)
        if (webUiControllerView != null) {
            webUiControllerView.setTintColor(ColorResolver.getColor(webUiControllerView.context, R.color.controller_tint));
            // Undoes the white tint and transparent background set in onEnterFullScreen.
            webUiControllerView.setBackgroundColor(ColorResolver.getColor(webUiControllerView.context, PlayerColors.controlsBackground));
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        startConstraintSet.b(this)

        val playerView = findViewById<YouTubePlayerView>(R.id.player_view)

        val controlsView = findViewById<WebUiControllerView>(R.id.controls)
        // These width resets come after startConstraintSet is applied to this layout, so they are
        // the final values.
        controlsView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.thumbnailView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        val playerViewlayoutParams = playerView.layoutParams
        playerViewlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerViewlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playerView.layoutParams = playerViewlayoutParams
    }

    override fun onEnterFullScreen() {

        val webUiControllerView = findViewById<WebUiControllerView>(R.id.controls)
        if (webUiControllerView != null) {
            webUiControllerView.setTintColor(Color.WHITE);
            webUiControllerView.setBackgroundColor(Color.TRANSPARENT);
        }
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        endConstraintSet.b(this)
        var controlsView: View? = findViewById<WebUiControllerView>(R.id.controls)
        controlsView?.let { controlsView ->
            val padding: Int = controlsView.getPaddingLeft()
            // Only adjusts controls that already have a left padding, such as the 48dp set in init
            // on screens of 720dp or wider.
            if (padding > 0) {
                var horizontalPadding: Int =
                    (130 * Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt() - padding
                var layoutParams = controlsView.getLayoutParams() as ViewGroup.MarginLayoutParams
                MarginLayoutParamsCompat.setMarginStart(layoutParams, horizontalPadding)
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, horizontalPadding)
                layoutParams.leftMargin = horizontalPadding
                layoutParams.rightMargin = horizontalPadding
                controlsView.requestLayout()
            }
        }
    }

    val startConstraintSet: p_2
    val endConstraintSet: p_2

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
        controls.d.setOnSeekBarChangeListener(controls)
        val playerColor = ColorResolver.getColor(context, PlayerColors.controlsBackground)
        val controlsView = findViewById<WebUiControllerView>(R.id.controls)
        controlsView.setBackgroundColor(playerColor)

        // This must run after inflate() and the setup above, since it is given this layout with
        // its children already present.
        startConstraintSet = p_2().apply { f(this@YouTubePlayerLayout) }

        endConstraintSet = p_2().apply {
            this.i(R.id.player_view).e.c = 0
            this.i(R.id.player_view).e.d = 0
            this.j(R.id.player_view).e.n = R.id.controls
            this.j(R.id.player_view).e.v = 0
            this.j(R.id.player_view).e.t = 0
            this.j(R.id.player_view).e.l = 0

            this.i(R.id.iv_back).c.b = View.GONE

            this.i(R.id.controls).e.c = ViewGroup.LayoutParams.MATCH_PARENT
            this.i(R.id.controls).e.d = ViewGroup.LayoutParams.WRAP_CONTENT
            // These 130dp values match the 130dp total used in onEnterFullScreen.
            this.j(R.id.controls).e.K = AppHelper.dpToPx(130f)
            this.j(R.id.controls).e.J = AppHelper.dpToPx(130f)
            this.j(R.id.controls).e.F = AppHelper.dpToPx(130f)
            this.j(R.id.controls).e.G = AppHelper.dpToPx(130f)
            this.j(R.id.controls).e.I = AppHelper.dpToPx(8f)
            this.j(R.id.controls).e.o = 0
            this.j(R.id.controls).e.v = 0
            this.j(R.id.controls).e.t = 0
        }
        controls?.apply {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        }
        youTubePlayerView?.b(this);
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(o_2(context, 0))
        val configuration = context.resources.configuration
        // On screens at least 720dp wide, the controls get 48dp side padding. The full-screen
        // margin later subtracts this padding.
        if (configuration.smallestScreenWidthDp >= 720) {
            findViewById<WebUiControllerView>(R.id.controls)?.apply {
                // top and bottom padding are taken from this layout, not from the controls
                setPadding(
                    AppHelper.dpToPx(48f),
                    this@YouTubePlayerLayout.getPaddingTop(),
                    AppHelper.dpToPx(48f),
                    this@YouTubePlayerLayout.getPaddingBottom()
                )
            }
        }
    }

    companion object {
        const val defaultPadding = 0
    }
}
