/*
 * Subclasses draw with paint into rectF. setAlpha and setColorFilter change only that shared
 * paint, so any other Paint a subclass creates ignores them. Opacity is always reported as
 * translucent.
 */
package com.syratix.wyjk.ui.drawable

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Base of the app's code-drawn shapes: one anti-aliased paint, and rectF kept at the bounds.
 */
abstract class BaseDrawable : Drawable() {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val rectF = RectF()

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        // A null bounds returns early and leaves rectF at its previous value.
        rectF.set(bounds ?: return)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
