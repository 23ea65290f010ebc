package com.evratix.thinksnsplus.widget.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ProgressBar
import com.evratix.thinksnsplus.R

/**
 * The gold bar: how much of a goods' gold the user's gold covers, with the gold used written over
 * it on the left and the price left to pay on the right.
 */
class GoodsPriceFloatProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    var priceText = ""
        private set
    var goldText = ""
        private set
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mPaint.textSize = resources.getDimension(R.dimen.size_content_comment)
        mPaint.color = ContextCompat.getColor(context, R.color.black)
    }

    fun setProgress(percent: Int, priceText: String, goldText: String) {
        progress = percent
        this.priceText = priceText
        this.goldText = goldText
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val baseline = (height - mPaint.ascent() - mPaint.descent()) / 2
        canvas.drawText(goldText, paddingLeft.toFloat(), baseline, mPaint)
        canvas.drawText(priceText, width - paddingRight - mPaint.measureText(priceText), baseline, mPaint)
    }
}
