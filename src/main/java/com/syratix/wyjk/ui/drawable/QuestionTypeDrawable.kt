/*
 * Draws a small rounded badge in a semi-transparent primary colour with white label text. The
 * constructor measures the label and sets the bounds once, so the badge's size fits its text
 * before it is drawn.
 */
package com.syratix.wyjk.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.widget.TextView

import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R

class QuestionTypeDrawable(private val typeText: String) : BaseDrawable() {

    private val textPaint: TextPaint
    private val r: Float

    init {
        val tv = TextView(AppContext.getContext())
        tv.setTextColor(Color.WHITE)
        tv.textSize = 12f
        textPaint = tv.paint
        val sw = textPaint.measureText(typeText)

        // size the badge to the text width plus padding
        val rect = Rect()
        // Width is the measured label plus 10dp, which leaves about 5dp on each side once the text
        // is centred; the rect starts at 0,0 and the height is a fixed 20dp.
        rect.right = (sw + UICompat.dp2px(10)).toInt()
        rect.bottom = UICompat.dp2px(20)
        bounds = rect

        paint.color = ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary_70)
        paint.style = Paint.Style.FILL

        // Used as both the x and y corner radius in draw.
        r = UICompat.dp2px(2).toFloat()
    }


    override fun draw(canvas: Canvas) {

        canvas.drawRoundRect(rectF, r, r, paint)
        textPaint.color = Color.WHITE
        val x = rectF.width() / 2f - textPaint.measureText(typeText) / 2f
        // The baseline is shifted so that the midpoint of the font's top-to-bottom span sits on
        // centerY.
        val y = rectF.centerY() - textPaint.fontMetrics.top / 2f - textPaint.fontMetrics.bottom / 2f
        canvas.drawText(typeText, x, y, textPaint)
    }

}
