/*
 * Draws a circular progress ring: a full background circle in progress_bg_color, then a white arc
 * starting at the top and sweeping in proportion to progress out of 100. Both are stroked 16dp
 * wide with round caps, and bounds changes keep a separate inset rectangle for the arc.
 */
package com.syratix.wyjk.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.support.v4.content.ContextCompat

import com.zenlavia.framework.utils.UICompat
import com.syratix.wyjk.AppContext
import com.syratix.wyjk.R
import com.syratix.wyjk.ui.drawable.BaseDrawable

class CircleProgressDrawable(private val progress: Int) : BaseDrawable() {
    private val bgColor = ContextCompat.getColor(AppContext.getContext(), R.color.progress_bg_color)
    private val arcRectF = RectF()

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = UICompat.dp2px(16).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        arcRectF.set(rectF)
        // The stroke is centered on the path, so insetting by half its width (8dp per side) keeps
        // the arc inside the bounds.
        arcRectF.inset(paint.strokeWidth / 2, paint.strokeWidth / 2)
    }

    override fun draw(canvas: Canvas) {
        paint.color = bgColor
        val radius = rectF.width() / 2f - paint.strokeWidth / 2
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, paint)

        paint.color = Color.WHITE
        // A start of -90 degrees is twelve o'clock; progress 25 gives 360 * 0.25 = 90 degrees. The
        // float division avoids integer truncation to zero.
        canvas.drawArc(arcRectF, -90f, 360 * (progress / 100.0f), false, paint)
    }
}
