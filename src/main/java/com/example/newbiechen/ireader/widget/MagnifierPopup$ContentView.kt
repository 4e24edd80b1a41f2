package com.example.newbiechen.ireader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import app.reader.settings.ReadSettings

/**
 * The magnifier's content: the page around the touched point of the selected line, drawn
 * enlarged and centred in the popup.
 */
@SuppressLint("ViewConstructor")
class `MagnifierPopup$ContentView`(private val popup: MagnifierPopup, context: Context) : View(context) {
    private var anchorX = 0f
    private var lineIndex = -1

    /** The touched x, measured from the page's left padding. */
    fun setAnchorX(x: Float) {
        anchorX = x
    }

    fun setLineSelecting(line: Int) {
        lineIndex = line
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MagnifierPopup.POPUP_WIDTH.toInt(), MagnifierPopup.POPUP_HEIGHT.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (lineIndex < 0) return
        val pageView = popup.pageView
        val loader = pageView.pageLoader
        val secondPage = loader.isTwoPageMode && loader.findPageByLine(lineIndex) % 2 == 1
        val offset = ReadSettings.defaultTopBarHeight() - loader.getPageYOffset(secondPage)
        val lineCentre = (loader.layout.getLineTop(lineIndex) + loader.layout.getLineBottom(lineIndex)) / 2f + offset
        canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), height.toFloat())
        canvas.translate(width / 2f, height / 2f)
        canvas.scale(MAGNIFICATION, MAGNIFICATION)
        canvas.translate(-(anchorX + ReadSettings.defaultMenuSize()), -lineCentre.toFloat())
        pageView.draw(canvas)
        canvas.restore()
    }

    companion object {
        private const val MAGNIFICATION = 1.25f
    }
}
