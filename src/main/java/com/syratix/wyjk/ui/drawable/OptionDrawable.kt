/*
 * Draws one answer option as a circle with its label centred inside. When checked, the circle is
 * filled with the primary colour and the text is white; otherwise the circle is a thin outline and
 * the text keeps the colour set in init. The label and the checked state are fixed when the object
 * is built. The drawing uses paint and rectF inherited from BaseDrawable.
 */
package com.syratix.wyjk.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.widget.TextView

import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R

class OptionDrawable(private val option: String, private val optionChecked: Boolean) :
    BaseDrawable() {


    private val sw: Float = UICompat.dp2px(1).toFloat()
    private val strokeColor: Int = ContextCompat.getColor(AppContext.getContext(), R.color.strokeColor)
    private val fullColor: Int = ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary)
    /**
     * Taken from a TextView that is never shown, so it carries that view's text setup; TextView
     * reads 16 as sp and converts it to pixels for this paint.
     */
    private val textPaint: TextPaint

    init {
        val tv = TextView(AppContext.getContext())
        tv.textSize = 16f
        tv.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.textColorPrimary))
        textPaint = tv.paint
    }

    override fun draw(canvas: Canvas) {

        if (optionChecked) {

            paint.color = fullColor
            paint.style = Paint.Style.FILL
            canvas.drawCircle(
                rectF.centerX(),
                rectF.centerY(),
                rectF.width() / 2f,
                paint
            )
            textPaint.color = Color.WHITE
        } else {

            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            // The radius below subtracts twice this width. With sw of 3px and a 60px box the
            // radius is 24, and the stroke, half of which lies outside the path, ends at 25.5px,
            // inside the 30px half-width.
            paint.strokeWidth = sw
            canvas.drawCircle(
                rectF.centerX(),
                rectF.centerY(),
                rectF.width() / 2f - sw * 2,
                paint
            )
        }

        // center the text horizontally and vertically inside the circle
        val x = rectF.width() / 2f - textPaint.measureText(option) / 2
        // Putting the baseline at centerY minus the average of top and bottom centres the font's
        // full height: with top -40, bottom 10 and centerY 50 the baseline lands at 65.
        val y = rectF.centerY() - textPaint.fontMetrics.top / 2f - textPaint.fontMetrics.bottom / 2f
        canvas.drawText(option, x, y, textPaint)

    }

}
