/*
 * Shows a bottom dialog for choosing the lyric highlight colour from eight swatches and for
 * stepping the lyric text size on a SongLrcView. Colour taps go through changeLrcColor, which
 * moves the check mark from the old index to the new one, stores "lrcColor" via put and applies
 * the matching colour from AppHelper to lrcView. The plus and minus buttons step the size within
 * the view's limits, store "lrcSize", re-run the view's layout calls at the current playback
 * index, and refresh the buttons' enabled state. The caller must assign lrcView and
 * currentColorIndex so the shown selection and the size limits match the live view.
 */
package org.elvanor.audio.popup

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SPUtils
import com.dralenor.lyricview.SongLrcView
import app.config.AppPrefs
import app.lifecycle.AppHelper
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.audio.R
import app.music.PlaybackController

class AudioLrcFontDialog(context: Context) : AudioBaseBottomDialog(context), View.OnClickListener {
    /**
     * When null, colour choices are still stored but not applied, and the size buttons change
     * nothing.
     */
    var lrcView: SongLrcView? = null
    /**
     * The default 0 matches no swatch, so the first change hides no previous check mark.
     */
    var currentColorIndex = 0

    companion object {
        @JvmStatic
        fun setCheckVisibility(b: Boolean, v: ImageView?){
            if (b) {
                d0_2.w0(v)
            } else {
                d0_2.E(v, true);
            }
        }
    }

    /**
     * Indexes outside 1 to 8 match no branch and leave every check mark unchanged.
     */
    fun setColorSelected(colorIndex: Int, selected: Boolean) {
        when (colorIndex) {
            1 -> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_yellow_selected));
            }
            2 -> {
                setCheckVisibility(selected, findViewById<ImageView>(R.id.iv_lrc_orange_selected));
            }
            3 -> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_pink2_selected ));
            }
            4-> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_green_selected));
            }
            5-> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_red_selected)) ;
            }
            6-> {
                setCheckVisibility(selected ,findViewById<ImageView>(R.id.iv_lrc_purple_selected ));
            }
            7-> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_pink_selected));
            }
            8-> {
                setCheckVisibility(selected,findViewById<ImageView>(R.id.iv_lrc_blue_selected));
            }
        }
    }
    fun changeLrcColor(prevColorIndex: Int, colorIndex: Int)
    {
        // Picking the current colour again does nothing and stores nothing; example: from 2,
        // tapping red calls changeLrcColor(2, 5), which clears the orange check, sets the red one
        // and stores 5.
        if (prevColorIndex != colorIndex) {
            setColorSelected(prevColorIndex, false)
            this.currentColorIndex = colorIndex
            setColorSelected(this.currentColorIndex, true)
            // ensure the config singleton exists
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            AppPrefs.instance as AppPrefs
            put( "lrcColor",this.currentColorIndex)
            if (this.lrcView !=null) {
                lrcView?.setHighLightTextColor(AppHelper.getLyricHighlightColor(this.currentColorIndex))
            }
        }
    }
    public override fun onClick (v: View?) {
        // A local val lets the compiler smart-cast the mutable property to non-null inside the
        // size branches.
        val lrcView = lrcView
        when(v?.id){
            R.id.iv_lrc_yellow->changeLrcColor(currentColorIndex, 1)
            R.id.iv_lrc_orange->changeLrcColor(currentColorIndex, 2)
            R.id.iv_lrc_pink2->changeLrcColor(currentColorIndex, 3)
            R.id.iv_lrc_green->changeLrcColor(currentColorIndex, 4)
            R.id.iv_lrc_red->changeLrcColor(currentColorIndex, 5)
            R.id.iv_lrc_purple->changeLrcColor(currentColorIndex, 6)
            R.id.iv_lrc_pink->changeLrcColor(currentColorIndex, 7)
            R.id.iv_lrc_blue->changeLrcColor(currentColorIndex, 8)
            R.id.btn_minus_lrc-> {
                if (lrcView != null) {
                    // The playback index is read before resizing so c can recompute J for the same
                    // position afterwards.
                    val position: Long = PlaybackController.currentIndex()
                    val lrcTextSize: Float = lrcView.d.getTextSize()
                    // The shrunk size must stay strictly above O; example: size 40 with N 4 and O
                    // 30 gives 36, which is allowed.
                    if (lrcView.d.getTextSize() - lrcView.N > lrcView.O) {
                        // ensure the config singleton exists
                        if (AppPrefs.instance == null) {
                            AppPrefs.instance = AppPrefs()
                        }
                        AppPrefs.instance as AppPrefs
                        // toInt truncates, so 36.8 becomes 36 for both the stored value and C.
                        val newSize = (lrcTextSize - lrcView.N).toInt()
                        put( "lrcSize",newSize)
                        // C is set before h and i run; the plus branch uses the same order.
                        lrcView.C = newSize
                        lrcView.h(false)
                        lrcView.i()
                        lrcView.J = lrcView.c(position)
                        lrcView.j(lrcView.J, 0L)
                    }
                }
                // Runs even when no resize happened, so the buttons always reflect the current
                // limits.
                updateLrcSizeButtons()
            }
            R.id.btn_plus_lrc-> {
                if (lrcView != null) {
                    val position: Long = PlaybackController.currentIndex()
                    val lrcTextSize: Float = lrcView.d.getTextSize()
                    // The grown size must stay strictly below P.
                    if (lrcView.d.getTextSize() + lrcView.N < lrcView.P) {
                        val newSize = (lrcTextSize + lrcView.N).toInt()
                        lrcView.C = newSize
                        // ensure the config singleton exists
                        if (AppPrefs.instance == null) {
                            AppPrefs.instance = AppPrefs()
                        }
                        AppPrefs.instance as AppPrefs
                        put( "lrcSize",newSize)
                        lrcView.h(false)
                        lrcView.i()
                        lrcView.J = lrcView.c(position)
                        lrcView.j(lrcView.J, 0L)
                    }
                }
                updateLrcSizeButtons()
            }

        }
    }
    /**
     * Each condition repeats the guard in onClick, so a button is passed true only when its next
     * press would resize; a null lrcView gives false for both.
     */
    fun updateLrcSizeButtons() {
        findViewById<ImageButton>(R.id.btn_plus_lrc).let {
            d0_2.i0(it,
                 lrcView != null && lrcView!!.d.textSize +
                     lrcView!!.N < lrcView!!.P, 0.5f
            )
        }
        findViewById<ImageButton>(R.id.btn_minus_lrc).let {
            d0_2.i0(it,
                lrcView != null && lrcView!!.d.textSize -
                    lrcView!!.N > lrcView!!.O, 0.5f
            )
        }
    }
}
